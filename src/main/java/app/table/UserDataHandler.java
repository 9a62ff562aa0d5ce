package app.table;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Copies, writes and reads the user data of configurable edges.
 */
public interface UserDataHandler {

    /** Returns the user data for target, a copy of source whose user data is data. */
    Object copyUserData(Connector2 source, Object data, Connector2 target);

    void writeUserData(Connector2 edge, Object data, ObjectOutputStream out) throws IOException;

    Object readUserData(Connector2 edge, ObjectInputStream in) throws IOException, ClassNotFoundException;
}
