/*
 * Stores arbitrary values under string keys, with get, put and remove operations.
 */
package app.ui;

public interface ValueStore {
    public abstract Object getValue(String key);

    public abstract void removeValue(String key);

    public abstract void putValue(String key, Object value);
}
