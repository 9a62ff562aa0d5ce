package app.util;

import java.util.Arrays;

/**
 * Makes keys from several objects: two keys are equal when they hold equal objects in the same
 * order.
 */
public final class KeyFactory {

    private KeyFactory() {
    }

    public static Object create(Object... parts) {
        return Arrays.asList(parts);
    }
}
