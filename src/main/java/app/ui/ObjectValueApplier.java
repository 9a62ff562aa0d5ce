package app.ui;

/**
 * ItemAction that assigns an Object value. Only applied to applicable models.
 */
public final class ObjectValueApplier extends ItemAction {

  /** The value to assign. */
  private Object value;

  /**
   * Creates a new <code>ObjectValueApplier</code> that assigns the specified value.
   *
   * @param aValue the value that should be assigned.
   */
  public ObjectValueApplier(Object aValue) {
    value = aValue;
  }

  /**
   * Assigns the wrapped value to the specified model.
   */
  public void apply(ItemEditor aModel) {
    // Checking applicability here lets one action be applied to a mixed set of models.
    if (aModel.isApplicable()) {
      aModel.setValue(value);
    }
  }
}
