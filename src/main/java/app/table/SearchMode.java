package app.table;

/**
 * A renderer that tells in which order it paints, so that hit tests follow it: the detail order
 * for views zoomed in at least to their detail threshold, the overview order below it.
 */
public interface SearchMode {

    ElementIteratorFactory getDetailFactory();

    ElementIteratorFactory getOverviewFactory();
}
