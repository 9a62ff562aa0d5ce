/*
 * Serializable holder of one mutable name, read and set within the package.
 */
package app.table;

import java.io.Serializable;

final class NameHolder implements Serializable {
    String name;
}
