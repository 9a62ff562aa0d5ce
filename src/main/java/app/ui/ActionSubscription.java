package app.ui;

import java.util.Map;

/**
 * Runs an action on an element of a context whenever, after a change of the values its binding
 * reads, the binding matches the element.
 */
final class ActionSubscription extends Subscription {

    ActionSubscription(final Context context, final ActionKey action, Binding binding) {
        super(binding, true, new Perform(context, action));
    }

    /** Runs the action on the element when the binding matches it. */
    private static final class Perform implements Callback {
        private final Context context;
        private final ActionKey action;

        Perform(Context context, ActionKey action) {
            this.context = context;
            this.action = action;
        }

        public void update(Element2 element, Map editors, boolean state) {
            if (state)
                action.perform(context, element, editors);
        }
    }
}
