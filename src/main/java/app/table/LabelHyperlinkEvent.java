package app.table;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Element;

/**
 * A hyperlink event of the text of a label, which it names.
 */
public class LabelHyperlinkEvent extends HyperlinkEvent {

    private final Node3 label;

    public LabelHyperlinkEvent(Object source, EventType type, URL url, String description,
            Element sourceElement, Node3 label) {
        super(source, type, url, description, sourceElement);
        this.label = label;
    }

    /** Returns the label whose text holds the link. */
    public Node3 getLabel() {
        return label;
    }
}
