/*
 * Wraps one ClipboardData object for AWT data transfer and offers a single flavor, the one
 * supplied by GraphClipboard.
 */
package app.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Transferable implementation which uses a ClipboardData object 
 * as its only data object.
 */
final class ClipboardTransferable implements Transferable{
  private ClipboardData content;

  ClipboardTransferable(ClipboardData content){
    this.content=content;
  }

  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[]{GraphClipboard.getDataFlavor()};
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return GraphClipboard.getDataFlavor().equals(flavor);
  }

  /**
   * Returns the same ClipboardData instance that was given to the constructor, not a copy; any
   * flavor not equal to GraphClipboard's flavor raises UnsupportedFlavorException.
   */
  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
    if(GraphClipboard.getDataFlavor().equals(flavor)){
      return content;
    } else
      throw new UnsupportedFlavorException(flavor);
  }
}
