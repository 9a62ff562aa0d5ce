/*
 * Holds one named set of handlers and settings for a view. Only the name is fixed, set when the
 * config is built. Every other field starts as null and is assigned later, from within the package
 * except for the public tree model.
 */
package app.table;

import javax.swing.tree.TreeModel;

public final class ViewConfig {
   final String name;
   ElementFactory elementFactory;
   ViewHandler viewHandler;
   RegionListener regionListener;
   Painter2 painter;
   SideCalculator sideCalculator;
   LabelHandler labelHandler;
   HitTestHandler hitTestHandler;
   InputHandler inputHandler;
   ObjectCodec codec;
   GroupHandler groupHandler;
   KeyHandler keyHandler;
   public TreeModel treeModel;
   PortLocatorProvider portLocator;
   CursorHandler cursorHandler;
   DropHandler dropHandler;
   BendHandler bendHandler;
   AnimationHandler animationHandler;

   ViewConfig(String name) {
      this.name = name;
   }
}
