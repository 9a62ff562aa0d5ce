/*
 * Package-private empty class with no members or behaviour.
 */
package app.graph.serial;

class GraphWriterMarker
{
}
