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
        return new MapAdapter() {
            public Object get(Object key) {
                return value;
            }
        };
    }
}
