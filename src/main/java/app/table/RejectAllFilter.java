/*
 * Filter whose accept returns false for every argument, null included.
 */
package app.table;

import app.util.Filter;

class RejectAllFilter implements Filter {
    private final FilterHost this$0;

    RejectAllFilter(final FilterHost theHost) {
        this.this$0 = theHost;
    }

    public boolean accept(final Object theParam) {
        return false;
    }
}
