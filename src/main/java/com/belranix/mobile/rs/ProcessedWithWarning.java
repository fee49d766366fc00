/*
 * Marker type with no members; implementing it only makes a class testable with instanceof.
 */
package com.belranix.mobile.rs;

public interface ProcessedWithWarning {

}
