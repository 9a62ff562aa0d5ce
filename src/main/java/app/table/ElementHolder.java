/*
 * Pairs a Swing text Element with a label in two mutable, package-visible fields.
 */
package app.table;

import javax.swing.text.Element;

final class ElementHolder {
	Element element;
	String label;
}
