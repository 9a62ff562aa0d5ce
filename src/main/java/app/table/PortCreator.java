/*
 * Factory that builds a Port for a given Connector3 realizer.
 */
package app.table;

public interface PortCreator {
    Port createPort(Connector3 realizer);
}
