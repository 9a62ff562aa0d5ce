package app.graphml.output;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The handlers of a GraphML reader or writer, {@link ElementSerializer}s and
 * {@link app.graphml.input.ElementDeserializer}s, in the order they are asked: higher priority
 * first, then in the order they were added.
 */
public class SerializerCollection {

    private final List handlers = new ArrayList();
    private final List priorities = new ArrayList();

    public void add(Object handler, int priority) {
        int i = 0;
        while (i < priorities.size() && ((Integer) priorities.get(i)).intValue() >= priority) {
            i++;
        }
        handlers.add(i, handler);
        priorities.add(i, new Integer(priority));
    }

    public Iterator iterator() {
        return handlers.iterator();
    }
}
