package app.table;

import app.table.e9;

/**
 * Notified with the new view whenever the current view changes.
 */
public interface ViewChangeListener2 {
	void currentViewChanged(e9 view);
}
