package app.ui;

import java.util.Map;

/**
 * A factory that creates ItemEditor models for OptionItems. The creation
 * can be customized by an EditorController.
 */
public interface ModelBinding {

  /**
   * Answers an ItemEditor for the specified OptionItem with special
   * configuration options specified in the passed Map.
   *
   * @param anOption the OptionItem that should be edited.
   * @param config the special configuration options.
   * @return an ItemEditor which represents the specified OptionItem.
   */
  ItemEditor createEditor(OptionItem anOption, Map config);

  /**
   * Overload of createEditor that takes no configuration map.
   */
  ItemEditor createEditor(OptionItem anOption);

  /**
   * Assigns the specified EditorController to the receiver.
   *
   * @param aController the controller that is to be used.
   */
  void setController(EditorController aController);

  /**
   * Answers the controller of the receiver.
   *
   * @return the EditorController from the receiver.
   */
  EditorController getController();
}
