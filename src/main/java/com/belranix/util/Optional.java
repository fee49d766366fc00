package com.belranix.util;

/**
 * An immutable holder of either one non-null reference or nothing (absent).
 */
public final class Optional<T> {

    private static final Optional<Object> ABSENT = new Optional<Object>(null);

    private final T reference;

    private Optional(T reference) {
        this.reference = reference;
    }

    public static <T> Optional<T> of(T reference) {
        return new Optional<T>(Preconditions.checkNotNull(reference));
    }

    public static <T> Optional<T> fromNullable(T reference) {
        return reference == null ? Optional.<T>absent() : new Optional<T>(reference);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> absent() {
        return (Optional<T>) ABSENT;
    }

    public boolean isPresent() {
        return reference != null;
    }

    /**
     * @throws IllegalStateException if absent
     */
    public T get() {
        Preconditions.checkState(reference != null, "Optional.get() cannot be called on an absent value");
        return reference;
    }

    /**
     * Returns the contained reference if present, else the given default.
     */
    public T or(T defaultValue) {
        return reference != null ? reference : defaultValue;
    }

    public T orNull() {
        return reference;
    }
}
