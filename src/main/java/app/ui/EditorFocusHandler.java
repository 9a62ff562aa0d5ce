package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles focus notification used for the components contained in an
 * TextComponentEditor.
 */
class EditorFocusHandler extends MouseAdapter implements FocusListener {

  private final TextComponentEditor owner;
  private boolean mouseDown;

  /**
   * Creates a new FocusHandler for the specified owner.
   *
   * @param aFieldEditor the TextComponentEditor that is associated with this
   *        instance.
   */
  public EditorFocusHandler(TextComponentEditor aFieldEditor) {
    owner = aFieldEditor;
    mouseDown = false;
  }

  /**
   * The focus was gained.
   */
  public void focusGained(FocusEvent e) {
    // Focus gained by keyboard selects all text. Focus gained by a click leaves the caret where
    // the user clicked.
    if (!mouseDown)
      owner.textComponent.selectAll();
    // Resetting here relies on mousePressed arriving before the focusGained it causes.
    mouseDown = false;
  }

  /**
   * Notifies the TextComponentEditor according to the specified event.
   */
  public void focusLost(FocusEvent e) {
    TextComponentEditor.forwardFocusLost(owner, e);
  }

  /**
   * Sets mouse down flag.
   */
  public void mousePressed(MouseEvent e) {
    // A press on an already focused field leaves the flag set until the next focus gain.
    mouseDown = true;
  }
}
