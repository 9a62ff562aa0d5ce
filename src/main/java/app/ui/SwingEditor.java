/*
 * Asks the factory for one editor per section item, in item order, and forwards apply, reset and
 * refresh to each editor in that order. The array's length is fixed when it is built, so size and
 * get follow the section's item count at that time.
 */
package app.ui;

import java.util.Arrays;
import java.util.Iterator;

/**
 * The editors of one option section, applied, reset and refreshed together.
 */
class SwingEditor implements CompositeElement {
    private final Element2[] elements;

    SwingEditor(OptionSection section, EditorFactory factory) {
        this(new Element2[section.getItemCount()]);
        for (int i = 0; i < elements.length; i++)
            elements[i] = factory.createEditor(section.getItem(i));
    }

    SwingEditor(Element2[] elements) {
        this.elements = elements;
    }

    public void apply() {
        for (int i = 0; i < elements.length; i++)
            elements[i].apply();
    }

    public void reset() {
        for (int i = 0; i < elements.length; i++)
            elements[i].reset();
    }

    public void refresh() {
        for (int i = 0; i < elements.length; i++)
            elements[i].refresh();
    }

    public Iterator iterator() {
        // The list is a view over the array, so its iterator's remove throws
        // UnsupportedOperationException rather than shrinking the editors.
        return Arrays.asList(elements).iterator();
    }

    public int size() {
        return elements.length;
    }

    public Element2 get(int index) {
        return elements[index];
    }
}
