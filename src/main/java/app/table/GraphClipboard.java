package app.table;

import java.awt.datatransfer.DataFlavor;

/**
 * The clipboard format of copied subgraphs: the data flavour of a {@link ClipboardData} handed
 * on within this Java VM.
 */
final class GraphClipboard {

    private static final DataFlavor DATA_FLAVOR = new DataFlavor(
            DataFlavor.javaJVMLocalObjectMimeType + ";class=" + ClipboardData.class.getName(), "Graph");

    private GraphClipboard() {
    }

    static DataFlavor getDataFlavor() {
        return DATA_FLAVOR;
    }
}
