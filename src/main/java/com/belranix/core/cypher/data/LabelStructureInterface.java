/*
 * Defines the minimal contract of a serializable label (its version, label text and type), plus
 * index and length constants for the version and type positions.
 */
package com.belranix.core.cypher.data;

import java.io.Serializable;

public abstract interface LabelStructureInterface
        extends Serializable {
    public static final int LABEL_VERSION_INDEX = 3;
    public static final int LABEL_VERSION_LENGTH = 1;

    public static final int LABEL_TXTYPE_INDEX = 4;
    public static final int LABEL_TXTYPE_LENGTH = 1;

    public abstract Integer getVersion();

    public abstract String getLabel();

    public abstract String getType();
}
