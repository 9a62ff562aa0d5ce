package app.table;

/**
 * Follows the hyperlinks in the text of labels: for a label event it hands the link events of
 * the label on to a callback through a {@link HyperlinkForwarder}.
 */
interface LabelLinkHandler {
}
