/*
 * An ArrayList of Product that adds no members or behavior.
 */
package com.belranix.znap.core.entity;

import com.belranix.mobile.rs.component.v4.Product;

import java.util.ArrayList;

public class ProductList extends ArrayList<Product> {

}
