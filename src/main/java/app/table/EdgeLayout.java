package app.table;

import app.graph.ItemSet;

/**
 * A list of bends in path order, as an edge realizer keeps them from its source end to its
 * target end.
 */
public class EdgeLayout extends ItemSet {

    /** Returns the first bend, or null when the list is empty. */
    public PathPoint firstPoint() {
        return (PathPoint) first();
    }

    /** Returns a cursor over the bends the list holds now; later changes do not reach it. */
    public Refreshable bends() {
        return new Bends(toArray());
    }

    /** A cursor over a fixed array of bends. */
    private static final class Bends implements Refreshable {
        private final Object[] items;
        private int pos;

        Bends(Object[] items) {
            this.items = items;
        }

        public boolean hasNext() {
            return pos >= 0 && pos < items.length;
        }

        public PathPoint current() {
            return (PathPoint) items[pos];
        }

        public void advance() {
            pos++;
        }

        public void moveBack() {
            pos--;
        }

        public void reset() {
            pos = 0;
        }

        public void resetToEnd() {
            pos = items.length - 1;
        }

        public int size() {
            return items.length;
        }
    }
}
