package app.ui;

import java.util.Collection;

class ContainsFilter implements Filter {
    private final boolean reverse;
    private final OptionItem source;
    private final Collection values;
    private final EventBus bus;

    ContainsFilter(final EventBus bus, final boolean reverse, 
        final OptionItem source, final Collection values) {
        this.bus = bus;
        this.reverse = reverse;
        this.source = source;
        this.values = values;
    }

    /**
     * A composite gives !reverse if the unreversed test holds for any child, otherwise reverse.
     * An editor of the source
     * item gives "value in values" XOR reverse, and every other element gives reverse.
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
            Object value = ((ItemEditor)element).getValue();

            return values.contains(value) ^ reverse;
        }
        return reverse;
    }

    public void collectSources(final Collection collection) {
        collection.add(source);
    }
}
