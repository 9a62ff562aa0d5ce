package app.util;

import app.graph.DataProvider;

/**
 * Ready-made data providers.
 */
public final class ValueProviders {

    private ValueProviders() {
    }

    /** Returns a provider that gives the same value for every key. */
    public static DataProvider constant(final Object value) {
        return new Constant(value);
    }

    /** A provider that gives the same value for every key. */
    private static final class Constant extends MapAdapter {
        private final Object value;

        Constant(Object value) {
            this.value = value;
        }

        public Object get(Object key) {
            return value;
        }
    }
}
