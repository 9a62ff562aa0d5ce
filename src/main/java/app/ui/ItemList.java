package app.ui;

/**
 * The values an editor offers, by index; index -1 (no selection) gives null.
 */
class ItemList {
    private Object[] values;

    ItemList(Object[] values) {
        this.values = values;
    }

    Object get(int index) {
        return index < 0 || values == null ? null : values[index];
    }

    /** Returns the index of the first equal value, or -1. */
    int indexOf(Object value) {
        for (int i = 0; values != null && i < values.length; i++)
            if (!Values.changed(values[i], value))
                return i;
        return -1;
    }

    Object[] toArray() {
        return values;
    }

    void set(Object[] values) {
        this.values = values;
    }
}
