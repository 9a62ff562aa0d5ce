package app.ui;

import javax.swing.JRadioButton;

/** Factory for creating a JRadioButton from an object. */
interface RadioButtonFactory {

  /** Creates a radio button for the given object.
   * @param caption the object the button stands for
   * @return the button.  */
  JRadioButton createRadioButton(Object caption);

}
