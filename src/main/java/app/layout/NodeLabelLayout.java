package app.layout;

/**
 * A node label as a layout sees it.
 */
public interface NodeLabelLayout {

    /** Returns the model that places the label on its node. */
    LabelModel getLabelModel();

    /** Returns the parameter by which the model places the label. */
    Object getModelParameter();
}
