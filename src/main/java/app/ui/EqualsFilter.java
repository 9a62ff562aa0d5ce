package app.ui;

import java.util.Collection;

class EqualsFilter implements Filter {
    private final boolean reverse;
    private final OptionItem source;
    private final Object value;
    private final EventBus bus;

    EqualsFilter( final EventBus bus1, final boolean reverse1, 
        final OptionItem source1, final Object value1) {
        bus = bus1;
        reverse = reverse1;
        source = source1;
        value = value1;
    }

    /**
     * Same structure as ContainsFilter, but the value test is null-safe equality. A null value
     * therefore matches only a null editor value.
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
            Object value1 = ((ItemEditor)ise).getValue();

            return (value1 == value || value1 != null && value1.equals(value))
                ^ reverse;
        }
        return reverse;
    }

    public void collectSources(final Collection collection) {
        collection.add(source);
    }
}
