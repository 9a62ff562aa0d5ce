package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

/**
 * Runs an action on an element each time the value of one of its editors changes.
 */
final class ValueListener implements PropertyChangeListener {
    private final ActionKey action;
    private final Element2 element;
    private final Context context;
    private final Map editors;

    ValueListener(ActionKey action, Element2 element, Context context, Map editors) {
        this.action = action;
        this.element = element;
        this.context = context;
        this.editors = editors;
    }

    public void propertyChange(PropertyChangeEvent event) {
        action.perform(context, element, editors);
    }
}
