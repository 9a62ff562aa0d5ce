package app.ui;

/**
 * Enables the editor of an item while another item's value equals a given value, and disables it
 * otherwise; reversed, the other way round.
 */
final class Link extends Subscription {

    Link(Object value, OptionItem source, OptionItem target, boolean reverse) {
        super(new Binding(new EqualsFilter(null, false, source, value)), !reverse, target);
    }
}
