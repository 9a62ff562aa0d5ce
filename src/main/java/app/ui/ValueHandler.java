package app.ui;

/**
 * Tells a callback whether an item's value equals a given value (reversed, whether it differs).
 */
final class ValueHandler extends Subscription {

    ValueHandler(Object value, OptionItem item, Callback handler, boolean reverse) {
        super(new Binding(new EqualsFilter(null, false, item, value)), !reverse, handler);
    }
}
