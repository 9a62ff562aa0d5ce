package app.ui;

import java.util.Collection;

class ContainsFilter implements Filter {
    private final boolean reverse;
    private final OptionItem source;
    private final Collection values;
    private final EventBus bus;

    ContainsFilter(final EventBus bus1, final boolean reverse1, 
        final OptionItem source1, final Collection values1) {
        bus = bus1;
        reverse = reverse1;
        source = source1;
        values = values1;
    }

    /**
     * A composite gives !reverse if the unreversed test holds for any child, otherwise reverse.
     * An editor of the source
     * item gives "value in values" XOR reverse, and every other element gives reverse.
     */
    public boolean matches(final Element2 ise) {
        boolean test = OptionItem.flag;

        if (ise instanceof CompositeElement) {
            CompositeElement section = (CompositeElement)ise;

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
        if (ise instanceof ItemEditor &&
            ((ItemEditor)ise).getOptionItem() == source) {
            Object value = ((ItemEditor)ise).getValue();

            return values.contains(value) ^ reverse;
        }
        return reverse;
    }

    public void collectSources(final Collection collection) {
        collection.add(source);
    }
}
