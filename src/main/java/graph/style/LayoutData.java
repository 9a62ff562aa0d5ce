package graph.style;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * What a table layout works on: its items, and the rect (a {@link app.geom.Margins}) it keeps
 * for each of them.
 */
final class LayoutData {

    final Collection items = new ArrayList();
    final Map layoutRects = new HashMap();
}
