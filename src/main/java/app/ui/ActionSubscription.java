package app.ui;

/**
 * Runs an action on an element of a context whenever, after a change of the values its binding
 * reads, the binding matches the element.
 */
final class ActionSubscription extends Subscription {

    ActionSubscription(final Context context, final ActionKey action, Binding binding) {
        super(binding, true, (Callback) (element, editors, state) -> {
            if (state)
                action.perform(context, element, editors);
        });
    }
}
