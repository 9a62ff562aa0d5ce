package app.graphml.table;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the columns and rows of a table being read by the ids they were written with.
 */
class ReadIdRegistry {

    private final Map elements = new HashMap();

    void put(String id, Object element) {
        elements.put(id, element);
    }

    /** Returns the column or row with the given id, or null. */
    Object get(String id) {
        return elements.get(id);
    }
}
