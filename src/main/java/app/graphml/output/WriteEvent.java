package app.graphml.output;

/**
 * Asks the serializers to write one item; the one that writes it marks the event handled.
 */
public class WriteEvent {

    private final Object item;
    private final XmlWriter writer;
    private final WriteContext context;
    private boolean handled;

    public WriteEvent(Object item, XmlWriter writer, WriteContext context) {
        this.item = item;
        this.writer = writer;
        this.context = context;
    }

    public Object getItem() {
        return item;
    }

    public XmlWriter getWriter() {
        return writer;
    }

    public WriteContext getContext() {
        return context;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
