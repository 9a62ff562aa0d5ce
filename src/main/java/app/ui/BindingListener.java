package app.ui;

import java.util.Map;

/**
 * Registers a ValueListener at the models that are created for a specific
 * option item.
 */
final class BindingListener implements Dispatcher {

  private final OptionItem option;
  private final Context context;
  private ActionKey binder;

  private Element2 element;
  private Map params;

  /**
   * Creates a new listener for the specified option item.
   */
  public BindingListener(Context aContext, ActionKey aBinder, OptionItem anOption) {
    super();
    context = aContext;
    option = anOption;
    binder = aBinder;
  }

  public void accept(Element2 aParent, Map aParams) {
    element = aParent;
    params = aParams;
  }

  public void acceptItem(ItemEditor aModel) {
    // Only models whose options equal this option item get a listener.
    if (option.equals(aModel.getOptionItem())) {
      if (aModel instanceof PropertyChangeSource) {
        // The element and params are captured at creation, so accept must run first. A later flush
        // does not affect listeners already created.
        ValueListener listener = new ValueListener(binder, element, context, params);
        ((PropertyChangeSource)aModel).addPropertyChangeListener("value", listener);
      }
    }
  }

  public void flush() {
    // Drops the references for later models only; registered ValueListeners keep theirs.
    element = null;
    params = null;
  }
}
