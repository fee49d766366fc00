package com.belranix.util;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;

/**
 * Null-safe field writing for Externalizable classes. A string is a presence flag and then
 * length-prefixed UTF-8, so it may be longer than writeUTF allows; a collection is its size (-1 for
 * null) and then its elements.
 */
public final class ExternalizableHelper {

    private static final String CHARSET = "UTF-8";

    private ExternalizableHelper() {
    }

    public static void WriteString(ObjectOutput out, String value) throws IOException {
        if (value == null) {
            out.writeBoolean(false);
        } else {
            out.writeBoolean(true);
            byte[] bytes = value.getBytes(CHARSET);
            out.writeInt(bytes.length);
            out.write(bytes);
        }
    }

    public static String ReadString(ObjectInput in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, CHARSET);
    }

    public static void WriteCollection(ObjectOutput out, Collection<?> values) throws IOException {
        if (values == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(values.size());
        for (Object value : values) {
            out.writeObject(value);
        }
    }

    /**
     * Reads what WriteCollection wrote into a new instance of collectionType, checking that each
     * element is an elementType.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <E, C extends Collection<E>> C ReadCollection(Class<E> elementType, Class<? extends Collection> collectionType,
            ObjectInput in) throws IOException, ClassNotFoundException {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        C values;
        try {
            values = (C) collectionType.newInstance();
        } catch (InstantiationException e) {
            throw new IOException(e);
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
        for (int i = 0; i < size; i++) {
            values.add(elementType.cast(in.readObject()));
        }
        return values;
    }

    public static void writeObject(ObjectOutput out, Object value) throws IOException {
        out.writeObject(value);
    }

    public static Object readObject(ObjectInput in) throws IOException, ClassNotFoundException {
        return in.readObject();
    }
}
