package app.ui;

import app.format.Format;

import java.math.BigInteger;

/**
 * Keeps a slider editor's slider and text field in step for an integer item: the slider's
 * positions are the integers between the item's bounds.
 */
final class IntegerBinding extends NumberUpdateStrategy {
    private final int min;
    private final int max;
    private final Format format;
    private Number last;

    IntegerBinding(SliderEditor editor, IntegerItem item) {
        super(editor);
        min = ((Integer) item.getProperty(IntegerItem.MIN)).intValue();
        max = ((Integer) item.getProperty(IntegerItem.MAX)).intValue();
        format = new IntegerRange(BigInteger.valueOf(min), BigInteger.valueOf(max));
    }

    Format formatter() {
        return format;
    }

    void storeNumber(Number aNumber) {
        last = aNumber;
    }

    void applyNumber(Number aNumber) {
        storeNumber(aNumber);
        setSlider(aNumber != null ? aNumber.intValue() : min);
    }

    Number getValue() {
        return Integer.valueOf(SliderEditor.sliderOf(owner).getValue());
    }

    Number getLastValue() {
        return last;
    }

    void reset(Number aNumber) {
        setRange(min, Integer.valueOf(min), max, Integer.valueOf(max));
        updateValue(aNumber, SliderEditor.VALUE_SET);
    }
}
