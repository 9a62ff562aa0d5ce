/*
 * Forwards hyperlink events from a label's text to a callback, wrapping each one as a
 * LabelHyperlinkEvent. The wrapper carries the label and takes its source from the captured
 * LabelEvent.
 */
package app.table;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkForwarder implements HyperlinkListener {
    private final HyperlinkListener val$callback;
    private final LabelEvent val$event;
    private final Node3 val$label;
    private final LabelLinkHandler this$0;

    HyperlinkForwarder(final LabelLinkHandler theHandler, final HyperlinkListener theCallback, final LabelEvent theEvent, final Node3 theLabel) {
        this.this$0 = theHandler;
        this.val$callback = theCallback;
        this.val$event = theEvent;
        this.val$label = theLabel;
    }

    /**
     * Event type, URL, description and source element are copied from e. Only the source changes,
     * and the label is added.
     */
    public void hyperlinkUpdate(final HyperlinkEvent e) {
        this.val$callback.hyperlinkUpdate(new LabelHyperlinkEvent(
                this.val$event.getSource(),
                e.getEventType(),
                e.getURL(),
                e.getDescription(),
                e.getSourceElement(),
                this.val$label));
    }
}
