package app.graphml.input;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the objects a GraphML reader has created by the ids the document gives them, so that
 * later elements can refer to them: a port by its node's id and its own id.
 */
public class CreationManagerSupport {

    private final Map objects = new HashMap();

    public void putObject(String nodeId, String id, Object object) {
        objects.put(nodeId + '\n' + id, object);
    }

    public Object getObject(ReadContext context, String nodeId, String id) {
        return objects.get(nodeId + '\n' + id);
    }
}
