package app.graphml.output;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * What the serializers of a GraphML write share: services looked up by type (the
 * {@link SerializerCollection}, the {@link IdProvider}, ...) and named properties such as the
 * node and node realizer being written. A child context answers from its own entries first, then
 * from its parent's.
 */
public class WriteContext {

    /** Property: the node realizer being written. */
    public static final String CURRENT_NODE_REALIZER = "currentNodeRealizer";
    /** Property: the graph object being written. */
    public static final String CURRENT_OBJECT = "currentObject";

    private final WriteContext parent;
    private final Map lookups = new HashMap();
    private final Map properties = new HashMap();

    public WriteContext(WriteContext parent) {
        this.parent = parent;
    }

    public Object lookup(Class type) {
        Object value = lookups.get(type);
        return value != null || parent == null ? value : parent.lookup(type);
    }

    public void setLookup(Class type, Object value) {
        lookups.put(type, value);
    }

    public Object getProperty(String key) {
        Object value = properties.get(key);
        return value != null || parent == null ? value : parent.getProperty(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    public Object getCurrentObject() {
        return getProperty(CURRENT_OBJECT);
    }

    /**
     * Offers the item to the serializers of the {@link SerializerCollection}, highest priority
     * first, until one writes it.
     *
     * @return whether a serializer wrote the item
     */
    public boolean serialize(Object item, XmlWriter writer) throws GraphMLWriteException {
        WriteEvent event = new WriteEvent(item, writer, this);
        SerializerCollection serializers = (SerializerCollection) lookup(SerializerCollection.class);
        for (Iterator it = serializers.iterator(); it.hasNext() && !event.isHandled();) {
            Object handler = it.next();
            if (handler instanceof ElementSerializer) {
                ((ElementSerializer) handler).writeElement(event);
            }
        }
        return event.isHandled();
    }
}
