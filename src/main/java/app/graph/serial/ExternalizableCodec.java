/*
 * Converts Externalizable values to and from a string. serialize writes the encoded class name and
 * then the object's external form into an object stream and encodes the bytes with ByteCodec, and
 * deserialize reverses those steps. One shared instance comes from getInstance, and
 * EdgeStyleWriter uses it for style property values that have no registered converter. Reading
 * goes through ValueInputStream, which limits nested objects to a few permitted classes.
 */
package app.graph.serial;

import app.graph.NameCodec;
import app.graph.codec.ByteCodec;
import app.util.AbstractConverter;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * Codec for objects implementing java.io.Externalizable.
 */
class ExternalizableCodec extends AbstractConverter {
    private static final ExternalizableCodec instance = new ExternalizableCodec();

    public static ExternalizableCodec getInstance() {
        return instance;
    }

    protected ExternalizableCodec()
    {
        super(Externalizable.class);
    }

    /**
     * Reads the encoded class name, instantiates that class and lets it
     * read its external form.
     */
    protected Object deserialize(String data) throws IllegalArgumentException {
        ByteArrayInputStream bais = null;
        ObjectInputStream inputstream = null;
        byte[] bytes = ByteCodec.decode(data);
        // Any stream or class failure, including the InvalidClassException thrown inside the inner
        // try, reaches the outer catch clauses and is reported as IllegalArgumentException.
        try {
            bais = new ByteArrayInputStream(bytes);
            inputstream = new ValueInputStream(bais);
            // The first object must be the class-name string written by serialize; strings are
            // stored without a class descriptor, so it is not checked by ValueInputStream.
            final String className = resolveClassName((String) inputstream.readObject());

            try {
                // The class is loaded without running its static initializer and checked to be
                // Externalizable before any instance exists. It is then created through its
                // no-argument constructor and reads the rest of the stream itself.
                Class cls = Class.forName(className, false, ExternalizableCodec.class.getClassLoader());
                if (!Externalizable.class.isAssignableFrom(cls)) {
                    throw new InvalidClassException(className, "not Externalizable");
                }
                Externalizable e = (Externalizable) cls.newInstance();
                e.readExternal(inputstream);
                return e;
            } catch (InstantiationException e) {
                throw new InvalidClassException(e.getMessage());
            } catch (IllegalAccessException e) {
                throw new InvalidClassException(e.getMessage());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("unable to parse Externalizable value");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("unable to parse Externalizable value");
        } finally {
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (IOException e) {
                    /* ignore */
                }
            }
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    /* ignore */
                }
            }
        }
    }

    /**
     * Writes the encoded class name followed by the object's external form.
     */
    protected String serialize(Object value) throws IllegalArgumentException {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream outputstream = null;
        try {
            baos = new ByteArrayOutputStream();
            outputstream = new ObjectOutputStream(baos);

            // The name is written before the type check, but a non-Externalizable value still ends
            // in IllegalArgumentException and no string is returned.
            outputstream.writeObject(encodeClassName(value.getClass().getName()));
            if (value instanceof Externalizable) {
                ((Externalizable) value).writeExternal(outputstream);
            } else {
                throw new IllegalArgumentException("Object must be Externalizable");
            }

            // Flushing before toByteArray moves buffered object-stream data into the byte array,
            // so the encoded string holds the whole external form.
            outputstream.flush();

            return ByteCodec.encode(baos.toByteArray());
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to write Externalizable value");
        } finally {
            if (outputstream != null) {
                try {
                    outputstream.close();
                    baos.close();
                } catch (IOException e) {
                    /* ignore */
                }
            }
        }

    }

    static String resolveClassName(final String className) {
        return NameCodec.decode(className);
    }

    static String encodeClassName(final String className) {
        return NameCodec.encode(className);
    }

    /**
     * Resolves only Externalizable classes and the colors and primitive arrays that their external
     * forms hold, so that a value's data can make no other class be loaded and filled.
     */
    private static final class ValueInputStream extends ObjectInputStream {
        ValueInputStream(ByteArrayInputStream in) throws IOException {
            super(in);
        }

        /**
         * Called for each class descriptor in the stream. The class is resolved first, then
         * rejected with InvalidClassException unless it passes the check, which makes deserialize
         * fail with IllegalArgumentException.
         */
        protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            Class cls = super.resolveClass(desc);
            if (!Externalizable.class.isAssignableFrom(cls) && cls != Color.class
                    && !(cls.isArray() && cls.getComponentType().isPrimitive())) {
                throw new InvalidClassException(desc.getName(), "not allowed in an Externalizable value");
            }
            return cls;
        }
    }
}
