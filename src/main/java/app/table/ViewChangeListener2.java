/*
 * Callback that receives the GraphView2 passed to currentViewChanged.
 */
package app.table;

public interface ViewChangeListener2 {
	void currentViewChanged(GraphView2 view);
}
