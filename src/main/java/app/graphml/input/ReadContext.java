package app.graphml.input;

import app.graphml.output.SerializerCollection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * What the deserializers of a GraphML read share: services looked up by type (the
 * {@link SerializerCollection}, the {@link CreationManagerSupport}, ...). A child context answers
 * from its own entries first, then from its parent's.
 */
public class ReadContext {

    private final ReadContext parent;
    private final Map lookups = new HashMap();

    public ReadContext(ReadContext parent) {
        this.parent = parent;
    }

    public Object lookup(Class type) {
        Object value = lookups.get(type);
        return value != null || parent == null ? value : parent.lookup(type);
    }

    public void setLookup(Class type, Object value) {
        lookups.put(type, value);
    }

    /**
     * Offers the element to the deserializers of the {@link SerializerCollection}, highest
     * priority first, until one gives a result.
     *
     * @return that result, or null
     */
    public Object deserialize(Node element) throws GraphMLParseException {
        ReadEvent event = new ReadEvent(element, this);
        SerializerCollection handlers = (SerializerCollection) lookup(SerializerCollection.class);
        for (Iterator it = handlers.iterator(); it.hasNext() && event.getResult() == null;) {
            Object handler = it.next();
            if (handler instanceof ElementDeserializer) {
                ((ElementDeserializer) handler).readElement(event);
            }
        }
        return event.getResult();
    }
}
