package app.ui;

/**
 * Hands each element attached to a context to the context's {@link EventBus}.
 */
final class ContextWatcher implements OptionListener {
    private final EventBus bus;

    ContextWatcher(EventBus bus) {
        this.bus = bus;
    }

    public void itemAdded(OptionEvent event) {
        bus.dispatch(event.getChange());
    }

    public void itemRemoved(OptionEvent event) {
    }
}
