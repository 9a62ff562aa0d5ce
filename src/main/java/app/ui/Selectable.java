package app.ui;

/** Interface for items that can be selected. */
public interface Selectable {
  
  /**
   * Reports whether this item is currently selected.
   */
  boolean isSelected();
  
  void setSelected(boolean selected);

  /** Hides or shows this item. */
  void setHidden(boolean hidden);
  
}
