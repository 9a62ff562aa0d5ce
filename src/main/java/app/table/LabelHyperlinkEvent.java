package app.table;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Element;

/**
 * A hyperlink event of the text of a label.
 */
public class LabelHyperlinkEvent extends HyperlinkEvent {

    public LabelHyperlinkEvent(Object source, EventType type, URL url, String description,
            Element sourceElement, Node3 label) {
        super(source, type, url, description, sourceElement);
    }
}
