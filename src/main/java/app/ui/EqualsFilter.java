/*
 * Filter that matches editors of one source option item whose current value equals a fixed value,
 * searching composite elements recursively; reverse inverts the result and collectSources reports
 * the source item.
 */
package app.ui;

import java.util.Collection;

class EqualsFilter implements Filter {
    private final boolean reverse;
    private final OptionItem source;
    private final Object value;
    private final EventBus bus;

    EqualsFilter( final EventBus bus, final boolean reverse, 
        final OptionItem source, final Object value) {
        this.bus = bus;
        this.reverse = reverse;
        this.source = source;
        this.value = value;
    }

    /**
     * A composite returns !reverse as soon as one child's result differs from reverse; equality
     * also holds for two nulls, e.g. value null matches an editor holding null.
     */
    public boolean matches(final Element2 element) {
        boolean test = OptionItem.flag;

        if (element instanceof CompositeElement) {
            CompositeElement section = (CompositeElement)element;

            int i = 0;

            while (i < section.getElementCount()) {
                if (matches(section.getElement(i)) != reverse) {
                    return !reverse;
                }

                ++i;
                if (test) break;
            }

            return reverse;
        }
        if (element instanceof ItemEditor &&
            ((ItemEditor)element).getOptionItem() == source) {
            Object editorValue = ((ItemEditor)element).getValue();

            return (editorValue == value || editorValue != null && editorValue.equals(value))
                ^ reverse;
        }
        return reverse;
    }

    public void collectSources(final Collection collection) {
        collection.add(source);
    }
}
