package app.graphml.input;

import org.w3c.dom.Node;

/**
 * Asks the deserializers to read one element; the one that reads it sets the result.
 */
public class ReadEvent {

    private final Node element;
    private final ReadContext context;
    private Object result;

    public ReadEvent(Node element, ReadContext context) {
        this.element = element;
        this.context = context;
    }

    public Node getElement() {
        return element;
    }

    public ReadContext getContext() {
        return context;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
