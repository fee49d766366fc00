/*
 * Provides factory methods for new ArrayLists owned by the caller: an empty one, one filled from
 * varargs, or one copied from any Iterable.
 */
package com.belranix.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Creates mutable ArrayLists.
 */
public final class Lists {

    private Lists() {
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }

    /**
     * The list is presized to elements.length. Passing a null array throws NullPointerException.
     */
    public static <E> ArrayList<E> newArrayList(E... elements) {
        ArrayList<E> list = new ArrayList<E>(elements.length);
        Collections.addAll(list, elements);
        return list;
    }

    public static <E> ArrayList<E> newArrayList(Iterable<? extends E> elements) {
        // A Collection is copied in one step by the ArrayList copy constructor; any other Iterable
        // is copied element by element.
        if (elements instanceof Collection) {
            return new ArrayList<E>((Collection<? extends E>) elements);
        }
        ArrayList<E> list = new ArrayList<E>();
        for (E element : elements) {
            list.add(element);
        }
        return list;
    }
}
