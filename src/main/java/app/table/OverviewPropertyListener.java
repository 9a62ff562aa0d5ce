package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * On a property change, detaches the owner's listener from the old value
 * and cancels the current edit.
 */
class OverviewPropertyListener implements PropertyChangeListener {
    private final OrthogonalEdgeEditMode owner;

    OverviewPropertyListener(final OrthogonalEdgeEditMode owner) {
        this.owner = owner;
    }

    public void propertyChange(final PropertyChangeEvent e) {
        // The attached listener is removed and cleared only when the old value is a Graph2DImpl.
        // Otherwise the reference stays set.
        if (OrthogonalEdgeEditMode.getAttachedListener(owner) != null) {
            if (e.getOldValue() instanceof Graph2DImpl) {
              ((Graph2DImpl) e.getOldValue()).removeGraphListener(OrthogonalEdgeEditMode.getAttachedListener(owner));
              OrthogonalEdgeEditMode.setAttachedListener(owner, null);
            }
        }
        // The edit is cancelled on every property change, whatever the old value.
        owner.cancelEdit();
    }
}
