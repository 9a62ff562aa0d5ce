package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

/**
 * Text field editor for colors with a button that opens a color popup or a
 * color dialog.
 */
class ColorTextFieldEditor extends ButtonTextFieldEditor implements PickerListener {
	/** Boolean flag; when present in the map it overrides the item's setting */
	static final String USE_ICON_AS_TRIGGER_PROPERTY = "JTextFieldColorEditor.useIconAsTrigger";
	/** Optional true/false flag to determine if JButton should be focusable */
	static final String BUTTON_IS_FOCUSABLE_PROPERTY = "JTextFieldColorEditor.buttonIsFocusable";
	/** Optional flag to show a color icon next to the text field */
	static final String SHOW_ICON_PROPERTY = "JTextFieldColorEditor.showIcon";
	/** Action command used for a left aligned popup */
	private static final String LEFT_ALIGNED_POPUP_PROPERTY = "JTextFieldColorEditor.leftAlignedPopup";
	/**
	 * Null unless the map sets SHOW_ICON_PROPERTY.
	 */
	private final ColorIcon colorIcon;
	private final EditorController context;

	ColorTextFieldEditor(ColorOptionItem item, EditorController context, Map map, IconTextField editorComponent) {
		super (item,map,editorComponent);
		ColorIcon colorIcon = null;
		// Without a map none of these flags apply, not even the item's
		// USE_ICON_AS_TRIGGER_PROPERTY.
		if (map != null) {
			if (Boolean.FALSE.equals(map.get(BUTTON_IS_FOCUSABLE_PROPERTY)))
				editorButton.getButton().setFocusable(false);
			// If the map contains the key, it overrides the item's setting, even when its value is
			// not TRUE.
			if (map.containsKey(USE_ICON_AS_TRIGGER_PROPERTY)) {
				if (Boolean.TRUE.equals(map.get(USE_ICON_AS_TRIGGER_PROPERTY)))
					editorButton.remove(1);
			} else if (Boolean.TRUE.equals(item.getProperty(USE_ICON_AS_TRIGGER_PROPERTY)))
				editorButton.remove(1);
			if (Boolean.TRUE.equals(map.get(SHOW_ICON_PROPERTY))) {
				// Requires the item value to be a Color or null.
				colorIcon = new ColorIcon((Color) item.getValue());
				JLabel label = new JLabel(colorIcon);
				label.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 3));
				// When only one child is left in editorButton, the label is tagged for a
				// left-aligned popup.
				if (editorButton.getComponentCount() == 1)
					label.putClientProperty(ACTION_COMMAND_PROPERTY, LEFT_ALIGNED_POPUP_PROPERTY);
				editorButton.add(label, BorderLayout.WEST);
			}
		}
		editorButton.setAction(createActionListener());
		this.context = context;
		this.colorIcon = colorIcon;
	}
	
	protected void commitEdit() {
		super.commitEdit();
		Color value = (Color) getValue();
		// Remembers the committed value, which is the previous one if the new text was rejected.
		ColorPopup.rememberColor(value);
	}

	protected ActionListener createActionListener() {
		ColorOptionItem item = (ColorOptionItem) this.item;
		if (item.isButtonOnly() || item.isPopupOnly() || item.isTextEditable())
			return new LeftAlignListener(this);
		return new PopupActionListener(this);
	}

	/**
	 * Displays popup possibly along left border of underlying component if 
	 * leftAlign is set to true; otherwise right aligned to other component.
	 * 
	 * @param leftAlign true to enable "left alignment of popup" for this popup.
	 */
	void showPopup(boolean leftAlign) {
		showPopup(textComponent,leftAlign);
	}
	
	void showPopup(JComponent c, boolean leftAlign) {
		JPopupMenu popup = createPopup(c).getMenu();
		// Right alignment matches the popup's right edge to the component's. For example, width
		// 120 and popup width 200 give offset -80.
		int offset = leftAlign ? 0 : (getComponent().getWidth() - popup.getPreferredSize().width);
		popup.show(c, offset, c.getHeight());
	}

	ColorPopup createPopup(JComponent c) {
		ColorPopup popup = new ColorPopup((ColorOptionItem)item, c, context);
		popup.setListener(this);
		popup.setColor((Color) getValue());
		return popup;
	}
	
	/**
	 * Opens the color dialog for the text component.
	 */
	void onButtonClick() {
		chooseColor(textComponent);
	}

	/**
	 * Shows a color dialog and applies the selected color.
	 * @param source Popup owner.
	 */
	void chooseColor(JComponent source) {
		final String title = "";
		Color color = (Color) getValue();
		// A null result means the dialog was cancelled, and the value is left unchanged.
		Color newColor = ColorDialogs.show(source, title, color, this.item);
		if (newColor != null)
			setValue(newColor);
	}
	
	public void setValue(Object value) {
		// Values that are not Colors leave the icon unchanged.
		if (colorIcon != null && value instanceof Color)
			colorIcon.setColor((Color) value);
		super.setValue(value);
	}

	public void onSelected(JPopupMenu popup, Object value) {
		setValue(value);
		popup.setVisible(false);
	}

	public void onCancelled() {
		// do nothing;
	}

	/**
	 * Gets the background color associated with the component.
	 * @return Color component background.
	 */
	Color getBackground(boolean enabled) {
		return enabled ? ThemeDefaults.getColor("TextField.background") : ThemeDefaults.getColor("TextField.inactiveBackground");
	}

	/**
	 * Creates a default color editor.
	 * @param opt the ColorOptionItem that is the underlying data model.
	 * @param context the context for the Editor.
	 * @return ColorTextFieldEditor an editor using the item's color format.
	 */
	static ColorTextFieldEditor create(ColorOptionItem opt, EditorController context) {
		// The same format object serves as the editor's converter and as the IconTextField's
		// format.
		ColorValue defaultFormat = createDefaultValue(opt);
		Map map = new HashMap();
		map.put(FormatKeys.FORMAT_KEY,defaultFormat);
		IconTextField cf = new IconTextField(defaultFormat,true);
		return new ColorTextFieldEditor(opt,context,map,cf);
	}

	static ColorValue createDefaultValue(ColorOptionItem opt) {
		return ColorValue.of(opt);
	}

}
