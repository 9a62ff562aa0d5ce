package app.table;

import app.input.InputHandler;
import app.input.Mover;

/**
 * Combination of InputHandler and Mover.
 */
interface ViewportListener extends InputHandler, Mover { }
