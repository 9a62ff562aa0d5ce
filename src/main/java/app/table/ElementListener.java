/*
 * Callback interface whose handle method receives an ElementEvent; it extends Node2.
 */
package app.table;

public interface ElementListener extends Node2 {
  void handle(ElementEvent event);
}
