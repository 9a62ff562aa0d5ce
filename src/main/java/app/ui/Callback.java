package app.ui;

import java.util.Map;

/**
 * Told whether a condition of an {@link EventBus} holds: when an element is distributed and each
 * time one of the values the condition reads changes.
 */
public interface Callback {

    /**
     * @param element the element whose editors were checked
     * @param editors the element's editors by option item
     * @param state whether the condition holds
     */
    void update(Element2 element, Map editors, boolean state);
}
