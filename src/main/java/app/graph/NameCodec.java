package app.graph;

/**
 * Maps class names to the names written into files and back. Class names are written as they
 * are; this is the one place that would map them if classes were renamed.
 */
public final class NameCodec {

    private NameCodec() {
    }

    public static String encode(String className) {
        return className;
    }

    public static String decode(String name) {
        return name;
    }
}
