package app.table;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Writes, reads and combines data of elements.
 */
public interface ObjectCodec {

  /**
   * Writes the specific data into out.
   * 
   * @param edge the described element.
   * @param data the data to write.
   * @param out the output stream to use.
   * @throws IOException if anything went wrong.
   */
  void write(Cell edge, Object data, ObjectOutputStream out) throws IOException;

  /**
   * Reconstructs the specific data from in.
   * 
   * @param edge the described element.
   * @param in the input stream to use.
   * @return the data on success.
   * @throws IOException if anything went wrong.
   */
  Object read(Cell edge, ObjectInputStream in) throws IOException;

  /**
   * Combines the data of two elements.
   * @param src the source element.
   * @param data the data of the source element.
   * @param tgt the target element.
   * @return the combined data.
   */
  Object combine(Cell src, Object data, Cell tgt);

}
