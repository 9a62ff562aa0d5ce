package app.ui;

/**
 * ItemAction that assigns a boolean value. Only applied to applicable models.
 */
public final class BooleanValueApplier extends ItemAction {

  /** The value to assign. */
  private boolean value;

  /**
   * Creates a new <code>BooleanValueApplier</code> that assigns the specified value.
   *
   * @param aValue the value that should be assigned.
   */
  public BooleanValueApplier(boolean aValue) {
    // Models that are not applicable are skipped and keep their checked state.
    value = aValue;
  }

  /**
   * Assigns the wrapped value to the specified model.
   */
  public void apply(ItemEditor aModel) {
    // Checking applicability here lets one action be applied to a mixed set of models.
    if (aModel.isApplicable()) {
      aModel.setComponentEnabled(value);
    }
  }
}
