package app.ui;

import java.util.Collection;

/**
 * A condition on the values that the editors of an element show.
 */
interface Filter {

    /** Returns whether the element's editors meet the condition. */
    boolean matches(Element2 element);

    /** Adds the option items whose values the condition reads to the collection. */
    void collectSources(Collection sources);
}
