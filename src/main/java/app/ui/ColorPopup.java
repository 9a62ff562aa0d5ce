package app.ui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A popup of colour swatches for a colour item: a fixed palette, the recently chosen colours when
 * the item uses them, and an entry opening the colour dialog when it uses custom colours. The
 * listener is told of the chosen colour, or of the popup closing without one.
 */
class ColorPopup implements PopupMenuListener {
    private static final Color[] PALETTE = {
        Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white, Color.red,
        Color.orange, Color.yellow, Color.green, Color.cyan, Color.blue, Color.magenta,
        Color.pink, new Color(128, 0, 0), new Color(0, 128, 0), new Color(0, 0, 128)
    };
    private static final int RECENT_COUNT = 8;
    private static final LinkedList recent = new LinkedList();

    private final JPopupMenu menu = new JPopupMenu();
    private PickerListener listener;
    private Color color;

    ColorPopup(final ColorOptionItem item, final JComponent owner, EditorController controller) {
        menu.add(swatches(PALETTE));
        if (item.usesRecentColors() && !recent.isEmpty())
            menu.add(swatches((Color[]) recent.toArray(new Color[recent.size()])));
        if (item.usesCustomColors()) {
            final String text = (controller != null ? controller : Context.defaults()).lookup("COLOR_OPTION_ITEM.CUSTOM");
            JMenuItem custom = new JMenuItem(text);
            custom.addActionListener(new CustomListener(item, owner, text));
            menu.add(custom);
        }
        menu.addPopupMenuListener(this);
    }

    private JPanel swatches(Color[] colors) {
        JPanel panel = new JPanel(new GridLayout(0, 8, 2, 2));
        panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        for (int i = 0; i < colors.length; i++) {
            final Color swatch = colors[i];
            JButton button = new JButton(new ColorIcon(swatch));
            button.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            button.setFocusable(false);
            button.addActionListener(new SwatchListener(swatch));
            panel.add(button);
        }
        return panel;
    }

    private void select(Color chosen) {
        rememberColor(chosen);
        if (listener != null)
            listener.onSelected(menu, chosen);
    }

    void setListener(PickerListener listener) {
        this.listener = listener;
    }

    /** Sets the current colour, with which the colour dialog opens. */
    void setColor(Color color) {
        this.color = color;
    }

    JPopupMenu getMenu() {
        return menu;
    }

    /** Puts the colour first among the recent colours. */
    static void rememberColor(Color color) {
        if (color == null)
            return;
        recent.remove(color);
        recent.addFirst(color);
        if (recent.size() > RECENT_COUNT)
            recent.removeLast();
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        if (listener != null)
            listener.onCancelled();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    /** Selects the colour of a swatch. */
    private final class SwatchListener implements ActionListener {
        private final Color swatch;

        SwatchListener(Color swatch) {
            this.swatch = swatch;
        }

        public void actionPerformed(ActionEvent e) {
            select(swatch);
        }
    }

    /** Selects the colour chosen in the colour dialog, or tells the listener the choice was cancelled. */
    private final class CustomListener implements ActionListener {
        private final ColorOptionItem item;
        private final JComponent owner;
        private final String text;

        CustomListener(ColorOptionItem item, JComponent owner, String text) {
            this.item = item;
            this.owner = owner;
            this.text = text;
        }

        public void actionPerformed(ActionEvent e) {
            Color chosen = ColorDialogs.show(owner, text, color, item);
            if (chosen != null)
                select(chosen);
            else if (listener != null)
                listener.onCancelled();
        }
    }
}
