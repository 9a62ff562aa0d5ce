/*
 * Orders graph nodes by ascending x, breaking ties by ascending y, using the coordinates the graph
 * reports for each node. Two nodes at the same point compare as equal.
 */
package graph.style;

import app.graph.GraphObject;
import app.table.Graph2DImpl;

import java.util.Comparator;

public class NodeOrderComparator implements Comparator {

    private final Graph2DImpl graph;
    private final NodeArranger hiddenGraph;

    public NodeOrderComparator(NodeArranger hiddenGraph, Graph2DImpl graph) {
        this.hiddenGraph = hiddenGraph;
        this.graph = graph;
    }

    public int compare(Object o1, Object o2) {
        double x1 = graph.getNodeX((GraphObject) o1);
        double x2 = graph.getNodeX((GraphObject) o2);
        if (x1 > x2) {
            return 1;
        } else if (x1 < x2) {
            return -1;
        } else {
            // Example: comparing (5, 10) with (5, 3) finds equal x, so y decides and the result is
            // 1.
            double y1 = graph.getNodeY((GraphObject) o1);
            double y2 = graph.getNodeY((GraphObject) o2);
            if (y1 > y2) {
                return 1;
            } else if (y1 < y2) {
                return -1;
            } else {
                return 0;
            }
        }
    }

}
