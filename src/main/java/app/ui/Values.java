package app.ui;

import java.util.Arrays;

/**
 * Value comparison for editors; arrays compare by content.
 */
final class Values {

    private Values() {
    }

    /** Returns whether the two values differ; null equals only null. */
    static boolean changed(Object a, Object b) {
        if (a == b)
            return false;
        if (a == null || b == null)
            return true;
        if (a instanceof Object[] && b instanceof Object[])
            return !Arrays.equals((Object[]) a, (Object[]) b);
        return !a.equals(b);
    }
}
