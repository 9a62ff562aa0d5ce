package app.ui;

import app.format.Format;

import java.util.Hashtable;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JSlider;

/**
 * Updates for a specific value of a specific class. This utility is used in the
 * SliderEditor class to format and adjust an edit field in sync with a slider.
 */
abstract class NumberUpdateStrategy {

  final SliderEditor owner;

  /**
   * Creates a new instance for the specified SliderEditor.
   *
   * @param outer the SliderEditor that wants to be updated.
   */
  NumberUpdateStrategy(SliderEditor outer) {
    owner = outer;
  }

  /**
   * Handles a new value, i.e. formats the value as text or applies it to the
   * slider, and applies it to the editor when the update is completed.
   *
   * @param aNumber the new value that must be handled by the receiver.
   * @param update the kind of change: 0 when the slider changed, 1 when the
   *        text field changed; any other value only updates slider and text.
   */
  void updateValue(Number aNumber, byte update) {

    // handle updates according the triggering component. Slider changes need an
    // update of the text, whereas field changes need an update of the slider
    switch (update) {
      // A slider change updates the text at once. The value is committed only when the slider
      // stops adjusting, so the values passed during a drag are not applied.
      case SliderEditor.SLIDER_CHANGED:
        updateText(aNumber);
        if (!SliderEditor.sliderOf(owner).getValueIsAdjusting()) {
          owner.applyValue(aNumber);
          owner.setEditing(false);
        }
        break;

      // A text change moves the slider and commits the value right away.
      case SliderEditor.FIELD_CHANGED:
        applyNumber(aNumber);
        owner.applyValue(aNumber);
        owner.setEditing(false);
        break;

      // Any other code syncs slider and text but commits nothing and leaves the editing state
      // unchanged.
      default:
        applyNumber(aNumber);
        updateText(aNumber);
    }
  }

  /**
   * Updates the slider's number field with a formatted representation of the
   * specified value.
   *
   * @param aNumber the number to show formatted.
   */
  void updateText(Number aNumber) {
    // The guard is lifted only while the text is replaced and is set again afterwards. An
    // exception from format leaves it lifted.
    SliderEditor.focusHandlerOf(owner).setHandling(false);
    String text = formatter().format(aNumber, Number.class);
    // A number the formatter cannot format shows as an empty field.
    SliderEditor.textFieldOf(owner).setText((text != null) ? text : "");
    SliderEditor.focusHandlerOf(owner).setHandling(true);
  }

  /**
   * Answers the number formatter which must be used by the receiver to format
   * numbers. Must be implemented by subclasses.
   *
   * @return a formatter for numbers of the type of the receivers formatter.
   */
  abstract Format formatter();

  /**
   * Stores the specified value in the receivers intermediate value. Must be
   * implemented by subclasses.
   *
   * @param aNumber the number to store. Must be of the appropriate type
   *        of the receivers subclass.
   */
  abstract void storeNumber(Number aNumber);

  /**
   * Applies the specified value to this slider's model. Must be implemented by
   * subclasses.
   *
   * @param aNumber the number to apply as new state of the slider's model.
   */
  abstract void applyNumber(Number aNumber);

  /**
   * Answers the value to be stored in the model. Must be implemented by subclasses.
   *
   * @return the value to be stored.
   */
  abstract Number getValue();

  /**
   * Answers the value last updated for the model. Must be implemented by subclasses.
   *
   * @return the last value.
   */
  abstract Number getLastValue();

  /**
   * Sets up the slider for the receiver's item and shows the specified value. Must be
   * implemented by subclasses.
   *
   * @param aNumber the value to show.
   */
  abstract void reset(Number aNumber);

  /**
   * Moves the slider to the position without handling it as a user change.
   */
  void setSlider(int position) {
    SliderEditor.changeHandlerOf(owner).setTracking(false);
    SliderEditor.sliderOf(owner).setValue(position);
    SliderEditor.changeHandlerOf(owner).setTracking(true);
  }

  /**
   * Sets the slider's positions and labels its ends with the editor options' label texts, or
   * else with the formatted bounds.
   */
  void setRange(int low, Number min, int high, Number max) {
    JSlider slider = SliderEditor.sliderOf(owner);
    slider.setMinimum(low);
    slider.setMaximum(high);
    Hashtable labels = new Hashtable();
    labels.put(Integer.valueOf(low), label(EditorFactory.minValueLabelKey, min));
    labels.put(Integer.valueOf(high), label(EditorFactory.maxValueLabelKey, max));
    slider.setLabelTable(labels);
  }

  private JLabel label(String key, Number bound) {
    Map options = SliderEditor.optionsOf(owner);
    Object text = options != null ? options.get(key) : null;
    JLabel label = new JLabel(text instanceof String ? SliderEditor.localize(owner, (String) text)
        : formatter().format(bound, Number.class));
    label.setFont(label.getFont().deriveFont(SliderEditor.getLabelFontSize()));
    return label;
  }
}
