package app.table;

import java.awt.Graphics2D;

/**
 * A drawable with a second way to paint itself: as the part of a composed picture, which a
 * drawable that wraps it asks for in place of its plain painting.
 */
public interface Drawable extends Node2 {

    void paintComposite(Graphics2D g);
}
