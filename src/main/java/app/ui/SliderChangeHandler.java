package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Hands a slider move by the user to the slider editor's binding.
 */
class SliderChangeHandler implements ChangeListener {
    private final SliderEditor editor;
    private boolean tracking = true;

    /** The second argument is not used. */
    SliderChangeHandler(SliderEditor editor, Object unused) {
        this.editor = editor;
    }

    /** With false, slider changes are ignored until the next call with true. */
    void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public void stateChanged(ChangeEvent e) {
        if (tracking) {
            NumberUpdateStrategy binding = SliderEditor.bindingOf(editor);
            binding.updateValue(binding.getValue(), SliderEditor.SLIDER_CHANGED);
        }
    }
}
