/*
 * Lets an object test whether it accepts a graph, connect to that graph and attach itself to it.
 */
package app.table;

import app.graph.Graph;

interface Attachable {
  boolean accepts(Graph graph);
  void connect(Graph graph);
  Attachable attachTo(Graph graph);
}
