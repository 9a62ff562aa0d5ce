/*
 * Declares one factory method that returns an InputEditor for a connector and a point.
 */
package app.table;

public interface LabelCreator {
	InputEditor createLabel(Connector3 connector, GraphView2 graphView, double x, double y, HitResult tester);
}
