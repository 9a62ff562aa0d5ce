package app.ui;

/**
 * Opens the popup of a menu cell editor once the table has shown the edited cell.
 */
final class DeferredRepaint implements Runnable {
    private final MenuCellEditor editor;

    DeferredRepaint(MenuCellEditor editor) {
        this.editor = editor;
    }

    public void run() {
        editor.showPopup();
    }
}
