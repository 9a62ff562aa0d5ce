package app.graphml.output;

/**
 * A write context for one part of a document: what it sets stays in it, the rest is its
 * parent's.
 */
public class ChildWriteContext extends WriteContext {

    public ChildWriteContext(WriteContext parent) {
        super(parent);
    }
}
