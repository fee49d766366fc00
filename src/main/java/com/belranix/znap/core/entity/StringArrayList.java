/*
 * An ArrayList of String with a fixed serialVersionUID and nothing else.
 */
package com.belranix.znap.core.entity;

import java.util.ArrayList;

public class StringArrayList extends ArrayList<String> {

    private static final long serialVersionUID = 1L;

}
