package app.ui;

import java.util.EventObject;

/**
 * Carries the Element that changed, available through getChange.
 */
public class OptionEvent extends EventObject {
  private Element change;
	
  public OptionEvent(Object source, Element change) {
    super(source);
    this.change = change;
  }
  
  public Element getChange() {
    return change;
  }

}
