/*
 * A serializable ArrayList of Category objects with a fixed serial version id, adding no
 * behaviour.
 */
package com.belranix.znap.core.entity;

import com.belranix.mobile.rs.component.v4.Category;

import java.util.ArrayList;

public class CategoryArrayList extends ArrayList<Category> {

	private static final long serialVersionUID = 7316910132512776895L;

}
