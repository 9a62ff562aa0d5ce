package app.table;

import java.util.EventObject;

/**
 * Tells that something happened to a label; the source is what the label lies in.
 */
class LabelEvent extends EventObject {

    LabelEvent(Object source) {
        super(source);
    }
}
