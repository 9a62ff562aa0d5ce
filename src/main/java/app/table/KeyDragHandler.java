/*
 * Key listener that keeps a DragTracker in step with modifier keys. When a key press or release
 * changes whether the tracker's modifier mask is held, it replays the most recent drag or move
 * event with the new modifiers and a timestamp one millisecond later. keyReleased can also end the
 * drag on the tracker's release key. Once the tracker stops tracking, the handler removes itself
 * from the component and clears the tracker's active listener.
 */
package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

class KeyDragHandler implements KeyListener {
  private final DragTracker tracker;

  KeyDragHandler(final DragTracker tracker) {
    this.tracker = tracker;
  }

  private void synthesizeMouse(final KeyEvent keyEvent) {
    if (tracker.isActive()) {
      // The new modifier state comes from the key event masked with the tracker's mask; nothing
      // happens if it equals the tracker's current state.
      final boolean mod = (keyEvent.getModifiers() & tracker.getModifierMask()) != 0;
      if (mod != DragTracker.isModifierDown(tracker)) {
        if (tracker.moveEvent != null && tracker.dragEvent != null) {
          // If the last drag is newer than the last move, the drag is replayed unless a pending
          // event is at least as new. For example, a move at 100, a drag at 120 and a pending
          // event at 110 replay the drag at 121.
          if (tracker.moveEvent.getWhen() < tracker.dragEvent.getWhen()) {
            if (tracker.pendingEvent == null || tracker.pendingEvent.getWhen() < tracker.dragEvent.getWhen()) {
              final MouseEvent newEvent = new MouseEvent(tracker.dragEvent.getComponent(), tracker.dragEvent.getID(),
                      tracker.dragEvent.getWhen()+1, keyEvent.getModifiersEx(),
                      tracker.dragEvent.getX(), tracker.dragEvent.getY(),
                      0, false);
              tracker.mouseDragged(newEvent);
              if (!Cell.guard)
                return;
            }
            else
              return;
          }
          // Otherwise the move is replayed, unless a pending event is at least as new.
          if (tracker.pendingEvent == null || tracker.pendingEvent.getWhen() < tracker.moveEvent.getWhen()) {
            final MouseEvent newEvent = new MouseEvent(tracker.moveEvent.getComponent(), tracker.moveEvent.getID(),
                    tracker.moveEvent.getWhen()+1, keyEvent.getModifiersEx(),
                    tracker.moveEvent.getX(), tracker.moveEvent.getY(),
                    0, false);
            tracker.mouseMoved(newEvent);
          }
        }
      }
    }
  }

  @Override
  public void keyTyped(KeyEvent e) {
    // DO NOTHING
  }

  @Override
  public void keyPressed(final KeyEvent e) {
    synthesizeMouse(e);
  }

  @Override
  public void keyReleased(final KeyEvent e) {
    synthesizeMouse(e);
    // A release key code of 0 turns off finishing by key, and a consumed tracker is not finished
    // either.
    if (!DragTracker.isConsumed(tracker) && DragTracker.isTracking(tracker) &&
            DragTracker.getReleaseKeyCode(tracker) != 0) {
      if (e.getKeyCode() == DragTracker.getReleaseKeyCode(tracker))
        tracker.finishDrag();
    }
    // This check runs after the possible finishDrag, so the listener removes itself as soon as
    // tracking has ended.
    if (!DragTracker.isTracking(tracker)) {
      tracker.component.removeKeyListener(this);
      DragTracker.setActiveListener(tracker,null);
    }
  }

}
