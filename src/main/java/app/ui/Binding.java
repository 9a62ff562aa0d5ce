package app.ui;

/**
 * A condition on option values, made by an {@link EventBus}, to which editors or callbacks are
 * subscribed.
 */
public final class Binding {
    final Filter filter;

    public Binding(Filter filter) {
        this.filter = filter;
    }

    /** Returns whether the element's editors meet the condition. */
    boolean matches(Element2 element) {
        return filter.matches(element);
    }
}
