package app.graphml.table;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Gives the columns and rows of a table the ids they are written with, the same id each time.
 */
class WriteIdRegistry {

    private final Map ids = new IdentityHashMap();

    String getId(Object element) {
        String id = (String) ids.get(element);
        if (id == null) {
            id = "t" + ids.size();
            ids.put(element, id);
        }
        return id;
    }
}
