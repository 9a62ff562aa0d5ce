package app.ui;

import java.util.EventObject;

/**
 * Carries the Element2 that changed, available through getChange.
 */
public class OptionEvent extends EventObject {
  private Element2 change;
	
  public OptionEvent(Object source, Element2 change) {
    super(source);
    this.change = change;
  }
  
  public Element2 getChange() {
    return change;
  }

}
