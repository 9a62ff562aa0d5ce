package app.ui;

import java.util.Collection;

/**
 * A filter that combines two filters
 */
public class CombinedFilter implements Filter {

  private final Binding owner, other;

  /**
   * Creates a new filter that combines the owners filter with the other's
   * filter.
   *
   * @param anOwner the owner of the first filter to be combined
   * @param anOther the owner of the second filter to be combined
   */
  public CombinedFilter(Binding anOwner, Binding anOther) {
    owner = anOwner;
    other = anOther;
  }

  /**
   * Only returns true if both filters accept the specified element 
   * an false if one or both filters do not accepted the element.
   *
   * @param anElement the element that may match to the receiving filter.
   * @return true if the specified element matches to the filter criterion,
   *       false otherwise.
   */
  public boolean matches(Element2 anElement) {
    // If the first filter rejects the element, the second is not asked. Both filters are read from
    // their holders at call time, so a replaced filter takes effect at once.
    return owner.filter.matches(anElement) && other.filter.matches(anElement);
  }

  /**
   * Lets both filters collect their elements into the specified collection.
   *
   * @param elements the collection where the elements should be added.
   */
  public void collectSources(Collection elements) {
    // Both filters add to the same collection, so whether duplicates are kept depends on the
    // collection type.
    owner.filter.collectSources(elements);
    other.filter.collectSources(elements);
  }
}
