package app.ui;

import java.util.Map;

/**
 * Registers a ValueListener at the models that are created for a specific
 * option item.
 */
final class BindingListener implements BindingCallback {

  private final OptionItem option;
  private final Context context;
  private Binder binder;

  private Element element;
  private Map params;

  /**
   * Creates a new listener for the specified option item.
   */
  public BindingListener(Context aContext, Binder aBinder, OptionItem anOption) {
    super();
    context = aContext;
    option = anOption;
    binder = aBinder;
  }

  public void init(Element aParent, Map aParams) {
    element = aParent;
    params = aParams;
  }

  public void modelCreated(ItemEditor aModel) {
    // Only models whose options equal this option item get a listener.
    if (option.equals(aModel.getOptions())) {
      if (aModel instanceof PropertyChangeSource) {
        // The element and params are captured at creation, so init must run first. A later clear
        // does not affect listeners already created.
        ValueListener listener = new ValueListener(binder, element, context, params);
        ((PropertyChangeSource)aModel).addPropertyChangeListener("value", listener);
      }
    }
  }

  public void clear() {
    // Drops the references for later models only; registered ValueListeners keep theirs.
    element = null;
    params = null;
  }
}
