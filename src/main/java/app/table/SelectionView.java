package app.table;

/**
 * The view of a selection model.
 */
class SelectionView implements ModelView {

    SelectionView(SelectionModel model) {
    }
}
