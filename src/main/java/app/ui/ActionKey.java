package app.ui;

import java.util.Map;

/**
 * An action an {@link EventBus} runs on an element of its context when a value changes.
 */
public interface ActionKey {

    /**
     * @param context the context the element is attached to
     * @param element the element whose value changed
     * @param editors the element's editors by option item
     */
    void perform(Context context, Element2 element, Map editors);
}
