package app.table;

/**
 * The view of a selection model.
 */
class SelectionView implements ModelView {
    final SelectionModel model;

    SelectionView(SelectionModel model) {
        this.model = model;
    }
}
