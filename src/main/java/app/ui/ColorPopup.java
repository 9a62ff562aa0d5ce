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
class ColorPopup implements PopupMenuListener, ActionListener {
    private static final Color[] PALETTE = {
        Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white, Color.red,
        Color.orange, Color.yellow, Color.green, Color.cyan, Color.blue, Color.magenta,
        Color.pink, new Color(128, 0, 0), new Color(0, 128, 0), new Color(0, 0, 128)
    };
    private static final int RECENT_COUNT = 8;
    private static final LinkedList recent = new LinkedList();

    private final JPopupMenu menu = new JPopupMenu();
    private final ColorOptionItem item;
    private final JComponent owner;
    private String customText;
    private PickerListener listener;
    private Color color;

    ColorPopup(ColorOptionItem item, JComponent owner, EditorController controller) {
        this.item = item;
        this.owner = owner;
        menu.add(swatches(PALETTE));
        if (item.usesRecentColors() && !recent.isEmpty())
            menu.add(swatches((Color[]) recent.toArray(new Color[recent.size()])));
        if (item.usesCustomColors()) {
            customText = (controller != null ? controller : Context.defaults()).lookup("COLOR_OPTION_ITEM.CUSTOM");
            JMenuItem custom = new JMenuItem(customText);
            custom.addActionListener(this);
            menu.add(custom);
        }
        menu.addPopupMenuListener(this);
    }

    private JPanel swatches(Color[] colors) {
        JPanel panel = new JPanel(new GridLayout(0, 8, 2, 2));
        panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        for (int i = 0; i < colors.length; i++) {
            JButton button = new JButton(new ColorIcon(colors[i]));
            button.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            button.setFocusable(false);
            button.addActionListener(this);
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

    /**
     * Selects the colour of the swatch clicked, or, for the custom entry, the colour chosen in the
     * colour dialog; when none is chosen there, the listener is told the choice was cancelled.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JButton) {
            select(((ColorIcon) ((JButton) e.getSource()).getIcon()).getColor());
            return;
        }
        Color chosen = ColorDialogs.show(owner, customText, color, item);
        if (chosen != null)
            select(chosen);
        else if (listener != null)
            listener.onCancelled();
    }
}
