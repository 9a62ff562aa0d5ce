/*
 * Checks that the image picker popup for a combo item sets the item's value in two ways. A mouse
 * release on the second icon in its list sets that icon, and a click on the menu's last entry sets
 * the configured empty icon. The editor is added as the picker's listener, and the item's value is
 * read back after each choice.
 */
package app.ui;

import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ImageOptionPickerTest {

    @Test
    public void pickingAnImageSetsTheItem() throws Exception {
        // On the event thread, so that the popup does not close while focus traversal runs.
        SwingUtilities.invokeAndWait(ImageOptionPickerTest::pick);
    }

    private static void pick() {
        // Three separate icon instances, so assertSame can tell which one became the value; none
        // is the value the empty entry is expected to set.
        Icon red = new ColorIcon(Color.red), blue = new ColorIcon(Color.blue), none = new ColorIcon(null);
        ComboItem item = new ComboItem("icon", new ImageSource(Arrays.asList(red, blue)), red);
        // The test relies on these two attributes giving the menu a final entry that sets none
        // (see the last component taken below).
        item.setAttribute("IconOptionItem.ALLOW_EMPTY_ICON", Boolean.TRUE);
        item.setAttribute("IconOptionItem.EMPTY_ICON_VALUE", none);
        ComboEditor editor = (ComboEditor) new EditorFactory().createEditor(item);
        JFrame frame = new JFrame();
        try {
            frame.add(editor.getComponent());
            frame.pack();
            frame.setVisible(true);
            // The editor's component must already be in a visible frame so that the popup can be
            // shown against it.
            ImageOptionPicker picker = new ImageOptionPicker(item, editor.getComponent(), new Rectangle(0, 0, 200, 20), null);
            picker.addListener(editor);
            JPopupMenu menu = picker.getPopupMenu();
            menu.show(editor.getComponent(), 0, 0);
            // The icon list is expected to be the popup's first child.
            JList list = (JList) menu.getComponent(0);
            // Index 1 is blue, following the order of the list given to ImageSource; the release
            // lands 2 pixels inside that cell.
            Rectangle cell = list.getCellBounds(1, 1);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0,
                    cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
            assertSame(blue, item.getValue());

            // The last menu component is taken as the empty-icon entry enabled by
            // ALLOW_EMPTY_ICON.
            Component last = menu.getComponent(menu.getComponentCount() - 1);
            ((JMenuItem) last).doClick();
            assertSame(none, item.getValue());
        } finally {
            // Disposed in finally so that a failed assertion does not leave the window open for
            // later tests.
            frame.dispose();
        }
    }
}
