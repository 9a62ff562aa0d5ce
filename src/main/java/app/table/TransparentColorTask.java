package app.table;

import java.awt.Color;

/**
 * An {@link UndoCommand} whose undo makes the color of an edge fully transparent.
 */
abstract class TransparentColorTask implements UndoCommand{
  final Color color;

  private final Connector3 connector;
  private final EditorBinder binder;

   TransparentColorTask(EditorBinder binder, Connector3 connector){
    this.binder = binder;
    this.connector = connector;
    // The color is captured once at construction. Undo keeps its RGB values and sets alpha to 0.
    color = connector.getColor();
   }

  public void undo(){
    connector.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(),0));
    connector.setModified(true);
  }

}
