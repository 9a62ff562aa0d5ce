package app.ui;

import java.util.Map;

/**
 * Receives the elements an {@link EventBus} distributes: first the element with its editors by
 * option item, then each of its editors, depth first, then a flush.
 */
interface Dispatcher {

    void accept(Element2 element, Map editors);

    void acceptItem(ItemEditor editor);

    void flush();
}
