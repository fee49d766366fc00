/*
 * Pairs a Long media ID with a String tag in private fields.
 */
package com.belranix.service;

public class MediaDTO {
    private Long mediaID;
    private String tag;
}
