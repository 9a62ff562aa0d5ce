package app.ui;

import app.table.BitVector;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileFilter;

/**
 * A popup menu for choosing an icon: a selection list, optionally a browse item that opens a
 * {@link JFileChooser}, and optionally an empty icon item. Selections and cancellations are reported to the
 * registered {@link PickerListener}s.
 */
class ImageOptionPicker
{
    /**
     * Create a new {@link ImageOptionPicker} instance.
     *
     * @param item          the {@link ComboItem} whose image will be chosen by the popup menu
     * @param owner         the {@link JComponent} that is using this instance for popup menus
     * @param bounds        a {@link Rectangle} whose width determines the number of list columns
     * @param controller    a {@link EditorController} used to translate labels, or <code>null</code>
     */
    public ImageOptionPicker(ComboItem item, JComponent owner, Rectangle bounds,
                EditorController controller)
    {
        this.options = item;
        // The items are copied to an array once, so later changes to the source do not show in the
        // list.
        this.items = item.getSource().getItems().toArray();
        if (controller == null) {
            this.browseLabel = Context.defaults().translate("IMAGE_OPTION_ITEM.BROWSE");
            this.noImageLabel = Context.defaults().translate("IMAGE_OPTION_ITEM.NO_IMAGE");
        } else {
            this.browseLabel = controller.translate("IMAGE_OPTION_ITEM.BROWSE");
            this.noImageLabel = controller.translate("IMAGE_OPTION_ITEM.NO_IMAGE");
            // fall back to the default translations when the controller has none
            if ("IMAGE_OPTION_ITEM.BROWSE".equals(browseLabel)) {
                this.browseLabel = Context.defaults().translate("IMAGE_OPTION_ITEM.BROWSE");
            }
            if ("IMAGE_OPTION_ITEM.NO_IMAGE".equals(noImageLabel)) {
                this.noImageLabel = Context.defaults().translate("IMAGE_OPTION_ITEM.NO_IMAGE");
            }
        }
        this.owner = owner;
        this.chooser = new JFileChooser();
        final Object customFilter;
        // A custom filter is used only if it is a FileFilter; otherwise the image filter is used.
        // Either way the chosen filter becomes the current one.
        if ((customFilter = item.get("IconOptionItem.CUSTOM_FILE_FILTER")) instanceof FileFilter) {
            final FileFilter filter = (FileFilter)customFilter;
            chooser.addChoosableFileFilter(filter);
            chooser.setFileFilter(filter);
        } else {
            final FileFilter filter = new ImageFileFilter();
            chooser.addChoosableFileFilter(filter);
            chooser.setFileFilter(filter);
        }
        buildMenu(bounds);
    }

    /**
     * @return the {@link JFileChooser} used to select images
     */
    public JFileChooser getChooser()
    {
        return chooser;
    }

    /**
     * @return the {@link JPopupMenu} built by this instance
     */
    public JPopupMenu getPopupMenu()
    {
        return menu;
    }

    /**
     * Attempt to choose an image from the user's filesystem.
     *
     * @param menu   the {@link JPopupMenu} the request came from (not used)
     */
    public void chooseImage(JPopupMenu menu)
    {
        if (chooser.showOpenDialog(JOptionPane.getFrameForComponent(owner)) == JFileChooser.APPROVE_OPTION) {
            try {
                // A failing URL conversion or a failing load in fromUrl is reported as a
                // cancellation, not as an error.
                final URL url = chooser.getSelectedFile().toURL();
                // browsing is cleared only on a successful selection; every other path sets it and
                // notifies cancellation.
                browsing = false;
                notifySelected(options.getSource().fromUrl(url));
            } catch (MalformedURLException e) {
                browsing = true;
                notifyCancelled();
            } catch (IOException e) {
                browsing = true;
                notifyCancelled();
            }
        } else {
            browsing = true;
            notifyCancelled();
        }
    }

    /**
     * Tell all {@link PickerListener}s that a value was selected.
     *
     * @param value the selected value
     */
    public void notifySelected(Object value)
    {
        final boolean done = OptionItem.stopEarly;
        if (!listeners.isEmpty()) {
            // Listeners are copied to an array first, so a listener added during notification does
            // not disturb the loop.
            final PickerListener[] listenersCopy = new PickerListener[listeners.size()];
            listeners.toArray(listenersCopy);
            for (int i = 0; i < listenersCopy.length; i++) {
                listenersCopy[i].onSelected(menu, value);
                if (done) break;
            }
        }
    }

    /**
     * Pick the image of a {@link ResetRequest}; a request without an image picks the empty icon
     * value.
     *
     * @param request the image spec to apply
     */
    public void apply(ResetRequest request)
    {
        notifySelected(request.image != null ? request.image : options.get("IconOptionItem.EMPTY_ICON_VALUE"));
    }

    public void notifyCancelled()
    {
        final boolean done = OptionItem.stopEarly;
        if (!listeners.isEmpty()) {
            final PickerListener[] listenersCopy = new PickerListener[listeners.size()];
            listeners.toArray(listenersCopy);
            for (int i = 0; i < listenersCopy.length; i++) {
                listenersCopy[i].onCancelled();
                if (done) break;
            }
        }
    }

    /**
     * Add a {@link PickerListener} to be notified of user selections and cancellations.
     *
     * @param listener  a {@link PickerListener} for this instance
     */
    public void addListener(PickerListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Construct the menu from the options of the {@link ComboItem}.
     *
     * @param bounds    the {@link Rectangle} whose width determines the number of list columns
     */
    private void buildMenu(Rectangle bounds)
    {
        this.menu = new JPopupMenu();
        JList list = new JList(items);
        final ListCellRenderer renderer = (ListCellRenderer)options.get("IconOptionItem.ATTRIBUTE_LISTCELL_RENDERER");
        if (renderer != null) {
            list.setCellRenderer(renderer);
            if (renderer instanceof ImageListCellRenderer) {
                final ImageListCellRenderer imageRenderer = (ImageListCellRenderer)renderer;
                // For example, a width of 200 with a cellWidth of 48 gives 4 columns; 10 items
                // then give ceil(2.5) = 3 visible rows.
                int columns = (int)(bounds.getWidth() / imageRenderer.cellWidth);
                // The float cast keeps the fraction, so a partly filled last row still counts.
                list.setVisibleRowCount((int)Math.ceil((float)items.length / columns));
                list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
            }
        }
        menu.setBackground(Color.WHITE);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setBackground(Color.WHITE);
        list.setOpaque(false);
        menu.add(list);
        // The browse item is built even when browsing is not allowed, but it is only added to the
        // menu when it is.
        final BrowseItem item = new BrowseItem(this, browseLabel);
        // Both flags must be present as Boolean attributes; a missing one fails on unboxing.
        if (((Boolean)options.get("IconOptionItem.ALLOW_BROWSE")).booleanValue()) {
            menu.addSeparator();
            menu.add(item);
        }
        if (((Boolean)options.get("IconOptionItem.ALLOW_EMPTY_ICON")).booleanValue()) {
            final Object emptyValue = options.get("IconOptionItem.EMPTY_ICON_VALUE");
            menu.addSeparator();
            menu.add(new NoImageItem(this, noImageLabel, emptyValue));
        }
        list.addMouseListener(new PickerMouseListener(this, list));
        list.addMouseMotionListener(new ListMouseMotionHandler(this, list));
        menu.addPopupMenuListener(new PopupListener(this));
    }

    static JPopupMenu menuOf(ImageOptionPicker picker)
    {
        return picker.menu;
    }

    /**
     * These accessors give the package's helper listeners access to private state. setBrowsing
     * returns the value it was given.
     */
    static boolean setBrowsing(ImageOptionPicker picker, boolean browsing)
    {
        picker.browsing = browsing;
        return browsing;
    }

    static Object[] itemsOf(ImageOptionPicker picker)
    {
        return picker.items;
    }

    static boolean isBrowsing(ImageOptionPicker picker)
    {
        return picker.browsing;
    }

    private Collection listeners = new ArrayList();
    private String noImageLabel;
    private String browseLabel;
    private JPopupMenu menu;
    private Object[] items;
    private ComboItem options;
    private JFileChooser chooser;
    /**
     * The picker starts in the browsing state until a file is successfully chosen.
     */
    private boolean browsing = true;
    private JComponent owner;

    /**
     * @see app.table.BitVector#createRegistered
     */
    private static final long key = BitVector.createRegistered(
        294649218674648758L,
        5377041321883996468L,
        null
    ).mixIn(131109673026595L);

}
