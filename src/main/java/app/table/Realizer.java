package app.table;

import java.util.ArrayList;

/**
 * What node and edge realizers share: their labels, the first of which holds their text, their
 * selection state, a state byte, the stroke of their line and the object the application keeps
 * with them. The selection event of a realizer names its node or edge.
 */
abstract class Realizer extends SelectableItem {

    final ArrayList labels = new ArrayList();
    byte state;
    private StrokeDefaults lineStroke = StrokeDefaults.BASIC;
    private Object attributes;

    /** Takes the selection state, state byte, stroke and attributes of the given realizer. */
    void assign(Realizer other) {
        state = other.state;
        selected = other.selected;
        lineStroke = other.lineStroke;
        attributes = other.attributes;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public StrokeDefaults getLineStroke() {
        return lineStroke;
    }

    public void setLineStroke(StrokeDefaults stroke) {
        lineStroke = stroke;
    }

    /** Returns the object the application keeps with this realizer; copies share it. */
    public Object getAttributes() {
        return attributes;
    }

    public void setAttributes(Object attributes) {
        this.attributes = attributes;
    }

    /** Returns the text of the first label, or an empty text when there is no label. */
    public String getText() {
        return labels.isEmpty() ? "" : ((Node3) labels.get(0)).getText();
    }

    /** Sets the text of the first label, adding a label when there is none. */
    public void setText(String text) {
        if (labels.isEmpty()) {
            addLabel(createLabel());
        }
        ((Node3) labels.get(0)).setText(text);
    }

    public int labelCount() {
        return labels.size();
    }

    /** Creates a label for this realizer; it is not added until {@link #addLabel} is called. */
    public abstract Node3 createLabel();

    /** Adds the label; it belongs to this realizer from then on. */
    public abstract void addLabel(Node3 label);

    public void removeLabel(int index) {
        labels.remove(index);
    }

    public void removeLabel(Node3 label) {
        labels.remove(label);
    }
}
