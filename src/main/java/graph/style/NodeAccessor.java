/*
 * Declares axis-independent access to layout items: per-item value, weight, rect, rank and
 * children; building and reading rects; the coordinate range; a node order value; and the item
 * collection. LayoutAccessor implements it for the x axis.
 */
package graph.style;

import app.geom.Margins;
import app.graph.GraphObject;
import app.table.Graph2DImpl;

import java.util.Collection;

interface NodeAccessor {
    double getValue(Object nodeRep);

    void setValue(Object nodeRep, double value);

    double getWeight(Object nodeRep);

    Margins getRect(Object nodeRep);

    int getRank(Object nodeRep);

    Collection getChildren(Object nodeRep);

    Margins createRect(double left, double right);

    double getTop(Margins rect);

    double getBottom(Margins rect);

    double getLeft(Margins rect);

    double getRight(Margins rect);

    double getMinCoord();

    double getMaxCoord();

    double getOrderValue(Graph2DImpl graph, GraphObject node);

    Collection getItems();

    Margins getLayoutRect(Object nodeRep);
}
