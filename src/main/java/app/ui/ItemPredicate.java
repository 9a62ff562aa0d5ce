package app.ui;

/**
 * Tests some state of the specified item.
 */
public interface ItemPredicate {
    /**
     * Called with an element and its editor. A result of true means the tested state holds.
     */
    boolean accepts(Element2 element, ItemEditor editor);
}
