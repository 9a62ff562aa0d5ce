package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.beans.PropertyVetoException;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import app.format.Format;
import app.format.FormatFactory;

/**
 * Abstract editor for text components.
 * A string format converter may be supplied in the map or in the item.
 * See {@link Format}.
 */
abstract class TextComponentEditor extends BaseEditor implements ValueStore {

	public static final String CONVERTER_PROPERTY = "converter"; //$NON-NLS-1$
	public static final String DOCUMENT_PROPERTY = "document"; //$NON-NLS-1$
	/**
	 * Last committed text, in the converter's form. getValue parses it. It is null until the first
	 * commitText.
	 */
	String text;
	
	protected JTextComponent textComponent;
	protected boolean nullSelected;
	private final DocumentListener documentListener;
	Format converter = null;

	protected TextComponentEditor(OptionItem item, Map context, JTextComponent textComponent) {
		super(item);
		// Converter lookup order: context map, then the item property, then the default format.
		if (context != null) {
			Object localConverter = context.get(FormatKeys.FORMAT_KEY);
			if (localConverter instanceof Format)
				converter = (Format) localConverter;
		}
		if (converter == null) {
			Object localConverter = item.getProperty(FormatKeys.FORMAT_KEY);
			if (localConverter instanceof Format)
				converter = (Format) localConverter;
			else
				converter = FormatFactory.defaultFormat();
		}
		// With a context map, only the map decides focus selection. The item property is read only
		// when there is no map.
		boolean focusSelect = false;
		if (context != null)
			focusSelect = Boolean.TRUE.equals(context.get("ItemEditor.selectTextOnFocusGained")); //$NON-NLS-1$
		else
			focusSelect = Boolean.TRUE.equals(item.getProperty("ItemEditor.selectTextOnFocusGained")); //$NON-NLS-1$

		this.textComponent = textComponent;
		this.textComponent.addKeyListener(new EditorKeyListener(this));
		// Focus selection needs both focus and mouse events. Without it, only focus loss is
		// handled.
		if (focusSelect) {
			EditorFocusHandler focusListener = new EditorFocusHandler(this);
			this.textComponent.addFocusListener(focusListener);
			this.textComponent.addMouseListener(focusListener);
		}
		else {
			this.textComponent.addFocusListener(new FocusOutListener(this));
		}
		// Runs inside the superclass constructor, before subclass field initializers. Fields that
		// subclasses set here must not have initializers, or they would be reset after this
		// returns.
		configure(item,context);
		// The initial value is committed before the document listener is added, so this setText
		// does not reach DocumentChangeListener.
		commitText(toText(item.getValue()), true);
		// Reset first so that setNullSelected fires a change only when the item starts out
		// null-selected.
		nullSelected = false;
		setNullSelected(item.isNullSelected());
		setComponentEnabled(item.isComponentEnabled());
		documentListener = new DocumentChangeListener(this);
		this.textComponent.getDocument().addDocumentListener(documentListener);
		Font font = textComponent.getFont();
		putProperty("ItemEditor.fontName", new FontChangeListener(textComponent, font)); //$NON-NLS-1$
	}

	/**
	 * Gets an object keyed by key from the backing store.
	 * @param key used to identify object state.
	 * @return Object The value stored with key or null if key is not found.
	 */
	public Object getValue(String key) {
		return store.getValue(key);
	}

	public void removeValue(String key) {
		store.removeValue(key);
	}

	public void putValue(String key, Object value) {
		store.putValue(key, value);
	}

	/**
	 * Called to give subclasses chance to further configure their instance at
	 * construction time.
	 * @param vo the OptionItem used to construct the editor.
	 * @param context A render or editor Map with extended information.
	 */
	void configure(OptionItem vo, Map context) {
		// do nothing at this level
	}

	/**
	 * Displays the editor as <i>null value</i> or as valid text.
	 * @param set true to display as <i>null value</i> or false for a valid string.
	 */
	public void setNullSelected(boolean set) {
		if (isNullSelected() != set) {
			boolean old = nullSelected;
			nullSelected = set;
			// The field is emptied, but the committed text is kept, so getValue still returns the
			// last committed value.
			if (set) {
				textComponent.setBackground(ThemeDefaults.nullBackground());
				textComponent.setText(""); //$NON-NLS-1$
				if (OptionItem.flag)
					textComponent.setBackground(getBackground(isComponentEnabled()));
			} else
				textComponent.setBackground(getBackground(isComponentEnabled()));
			fireNullChanged(old, set);
		}
	}

	/** Same as {@link #setNullSelected(boolean)}. */
	void setNull(boolean set) {
		setNullSelected(set);
	}

	abstract Color getBackground(boolean enabled);

	public Object getValue() {
		return toValue(text);
	}

	/**
	 * Converts the object value to text and displays the text.
	 * 
	 * @param value the value to display
	 * @see Format#format(Object, Class)
	 */
	public void setValue(Object value) {
		commitText(toText(value), true);
	}

	public Document getDocument() {
		return textComponent.getDocument();
	}

	public void setDocument(Document document) {
		Document old = textComponent.getDocument();
		if (!Values.changed(old, document))
			return;
		// The listener moves from the old document to the new one. It is re-added after the text
		// is copied, so the copy raises no document event.
		old.removeDocumentListener(documentListener);
		String saveText = textComponent.getText();
		textComponent.setDocument(document);
		firePropertyChange(DOCUMENT_PROPERTY, old, document);
		textComponent.setText(saveText);
		document.addDocumentListener(documentListener);
	}

	public boolean isComponentEnabled() {
		return textComponent.isEnabled();
	}

	public void setComponentEnabled(boolean enabled) {
		boolean old = textComponent.isEnabled();
		if (old == enabled)
			return;
		textComponent.setEnabled(enabled);
		fireEnabledChanged(old, enabled);
	}

	public boolean isNullSelected() {
		return nullSelected;
	}

	public JComponent getComponent() {
		return textComponent;
	}

	public Format getConverter() {
		return converter;
	}

	public void setConverter(Format converter) {
		Format old = this.converter;
		if (!Values.changed(old, converter))
			return;
		this.converter = converter;
		firePropertyChange(CONVERTER_PROPERTY, old, converter);
	}

	/**
	 * A commit happens only if the text parses and its value differs from the old one. A parse
	 * failure or a veto restores the old text. The stored text is reformatted from the parsed
	 * value, so input is kept in the converter's form.
	 */
	void commitText(String newText, boolean showValue) {
		String oldText = this.text;
		if (!Values.changed(oldText, newText))
			return;
		Object oldObject, newObject;
		try {
			oldObject = toValue(oldText);
			newObject = toValue(newText);
		} catch (Exception e) {
			textComponent.setText(oldText);
			return;
		}
		if (!Values.changed(oldObject, newObject)) {
			if (showValue)
				textComponent.setText(oldText);
			return;
		}
		try {
			fireVetoableChange(VALUE_PROPERTY, oldObject, newObject);
		}
		catch (PropertyVetoException e) {
			textComponent.setText(oldText);
			return;
		}
		this.text = toText(newObject);
		if (showValue)
			textComponent.setText(this.text);
		fireValueChanged(oldObject, newObject);
	}

	private String toText(Object object) {
		if (object instanceof String) {
			return (String) object;
		}
		Format fmt = converter != null ? converter : FormatFactory.defaultFormat();
		// A null value is formatted against Object.
		Class classBase = object != null ? object.getClass() : Object.class;
		return fmt.format(object, classBase);
	}

	private Object toValue(String text) {
		Format fmt = converter != null ? converter : FormatFactory.defaultFormat();
		return fmt.parse(text, item.getValueType());
	}

	protected void commitEdit() {
		String newText = textComponent.getText();
		commitText(newText, false);
	}

	/**
	 * Commits the text when the focus is permanently lost and moves the caret
	 * back to the start.
	 * @param e FocusEvent from the focus lost interaction.
	 */
	private void onFocusLost(FocusEvent e) {
		// Temporary focus loss does not commit, and a null-selected editor never commits its empty
		// text. The caret returns to the start in every case.
		if (!isNullSelected() && !e.isTemporary())
			commitEdit();
		textComponent.setCaretPosition(0);
	}

	/**
	 * Uses the ATTRIBUTE_ROWS property, or its compact variant when the context's COMPACT_KEY is
	 * true. Falls back to 5 if the value is not an Integer.
	 */
	static int getRows(OptionItem item, Map context) {
		Object rows = item.getProperty(SelectionItem.ATTRIBUTE_ROWS);
		if (context != null && isTrue(context.get(ComponentFactory.COMPACT_KEY))) {
			Object alt = item.getProperty(SelectionItem.ATTRIBUTE_ALTERNATE_ROWS);
			if (alt != null)
				rows = alt;
		}
		return rows instanceof Integer ? ((Integer) rows).intValue() : 5;
	}

	/**
	 * Same rules as above, using COLUMNS_KEY and COMPACT_COLUMNS_KEY.
	 */
	static int getColumns(OptionItem item, Map context) {
		Object columns = item.getProperty(SelectionItem.COLUMNS_KEY);
		if (context != null && isTrue(context.get(ComponentFactory.COMPACT_KEY))) {
			Object alt = item.getProperty(SelectionItem.COMPACT_COLUMNS_KEY);
			if (alt != null)
				columns = alt;
		}
		return columns instanceof Integer ? ((Integer) columns).intValue() : 5;
	}

	/**
	 * Only a Boolean counts. A string such as "true" gives false.
	 */
	private static boolean isTrue(Object value) {
		try {
			if (value == null) return false;
			if (value instanceof Boolean)
				return (Boolean) value;
		} catch (Exception e) {
			System.err.println("WARNING: YUtil.getBool cannot convert to boolean"); //$NON-NLS-1$
			return false;
		}
		return false;
	}
	
	static void forwardFocusLost(TextComponentEditor editor, FocusEvent e) {
		editor.onFocusLost(e);
	}

}
