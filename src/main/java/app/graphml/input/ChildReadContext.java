package app.graphml.input;

/**
 * A read context for one part of a document: what it sets stays in it, the rest is its parent's.
 */
public class ChildReadContext extends ReadContext {

    public ChildReadContext(ReadContext parent) {
        super(parent);
    }
}
