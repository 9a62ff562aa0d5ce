/*
 * Maps a decimal item's value onto slider positions 0 to 100 and back between the item's bounds.
 * reset sets that range and passes the value on through updateValue, applyNumber remembers the
 * number and moves the slider, and getValue reads the slider back.
 */
package app.ui;

import app.format.Format;

import java.math.BigDecimal;

/**
 * Keeps a slider editor's slider and text field in step for a decimal item: the slider's
 * positions 0 to 100 divide the range between the item's bounds evenly.
 */
final class DecimalBinding extends NumberUpdateStrategy {
    private static final int STEPS = 100;
    private final double min;
    private final double max;
    private final Format format;
    private Number last;

    DecimalBinding(SliderEditor editor, NumberItem item) {
        super(editor);
        // The MIN and MAX properties must hold Doubles, or the casts throw.
        min = ((Double) item.getProperty(NumberItem.MIN)).doubleValue();
        max = ((Double) item.getProperty(NumberItem.MAX)).doubleValue();
        format = new DecimalFormatAdapter(SliderEditor.itemLocale(item),
                new BigDecimal(String.valueOf(min)), new BigDecimal(String.valueOf(max)));
    }

    Format formatter() {
        return format;
    }

    void storeNumber(Number aNumber) {
        last = aNumber;
    }

    void applyNumber(Number aNumber) {
        storeNumber(aNumber);
        // A null number puts the slider at the minimum.
        double value = aNumber != null ? aNumber.doubleValue() : min;
        // With min 0, max 2 and value 0.5, the position is 0.5 / 2 * 100 = 25; a span of zero or
        // less leaves the slider at 0 instead of dividing by it.
        setSlider(max > min ? (int) Math.round((value - min) / (max - min) * STEPS) : 0);
    }

    Number getValue() {
        // Position 25 with min 0 and max 2 gives 0.5, so the result only moves in steps of one
        // hundredth of the span.
        return new Double(min + (max - min) * SliderEditor.sliderOf(owner).getValue() / STEPS);
    }

    Number getLastValue() {
        return last;
    }

    void reset(Number aNumber) {
        setRange(0, new Double(min), STEPS, new Double(max));
        updateValue(aNumber, SliderEditor.VALUE_SET);
    }
}
