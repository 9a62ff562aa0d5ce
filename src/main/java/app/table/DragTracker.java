package app.table;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands the mouse events of a view's canvas on to a view mode and keeps the last move, the last
 * drag and the press still waiting for its release, so that a {@link KeyDragHandler} can hand the
 * mode the last move or drag once more, with the new modifiers, when a key of the modifier mask is
 * pressed or released while the mouse stands still (with no modifier mask, a {@link
 * ViewKeyListener} listens for the release key alone). Tracking begins with a move or a press
 * and is finished by the next release on the view (see {@link MouseReleaseAdapter}). During a drag,
 * letting go of the release key ends the drag at once: the mode gets a release at the last drag
 * point, and the drags and the release of that press that follow are not handed on.
 */
public class DragTracker extends MouseAdapter {

    /** The canvas whose events are tracked. */
    final Component component;
    MouseEvent moveEvent;
    MouseEvent dragEvent;
    /** The press waiting for its release, or null. */
    MouseEvent pendingEvent;
    private final ViewMode mode;
    private final int modifierMask;
    private final int releaseKeyCode;
    /** Whether the last event handed on had a modifier of the mask. */
    private boolean modifierDown;
    private boolean finished = true;
    /** Set while the drag of the pending press has been ended by the release key. */
    private boolean consumed;
    private KeyListener activeListener;

    /**
     * Tracks the canvas of the view for the mode, which is not installed on the view itself.
     *
     * @param modifierMask the modifiers, as InputEvent's masks, whose change is handed on
     * @param releaseKeyCode the key code whose release ends a drag, or 0 for none
     */
    public DragTracker(GraphView2 view, ViewMode mode, int modifierMask, int releaseKeyCode) {
        this.component = view.getCanvasComponent();
        this.mode = mode;
        this.modifierMask = modifierMask;
        this.releaseKeyCode = releaseKeyCode;
        mode.view = view;
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
        view.addViewMode(new MouseReleaseAdapter(this, view));
    }

    boolean isActive() {
        return !finished && !consumed;
    }

    int getModifierMask() {
        return modifierMask;
    }

    void setFinished(boolean finished) {
        this.finished = finished;
    }

    /** Hands the mode a release at the last point of the pending press's drag, and ends that drag. */
    void finishDrag() {
        if (pendingEvent != null) {
            MouseEvent last = dragEvent != null && dragEvent.getWhen() >= pendingEvent.getWhen() ? dragEvent : pendingEvent;
            mode.mouseReleased(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, last.getWhen() + 1,
                    last.getModifiersEx(), last.getX(), last.getY(), 1, false, pendingEvent.getButton()));
            consumed = true;
        }
    }

    /** Starts tracking, with a key handler on the canvas, if it is finished. */
    private void track(MouseEvent e) {
        modifierDown = (e.getModifiers() & modifierMask) != 0;
        if (finished) {
            finished = false;
            if (activeListener == null) {
                // Without modifiers to follow, only the release key is listened for.
                activeListener = modifierMask == 0 ? new ViewKeyListener(this)
                        : new KeyDragHandler(this);
                component.addKeyListener(activeListener);
            }
        }
    }

    public void mousePressed(MouseEvent e) {
        pendingEvent = e;
        consumed = false;
        track(e);
        // The key handler hears the keys only while the canvas has the focus.
        component.requestFocusInWindow();
        mode.mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        pendingEvent = null;
        if (consumed) {
            consumed = false;
        } else {
            mode.mouseReleased(e);
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (!consumed) {
            dragEvent = e;
            track(e);
            mode.mouseDragged(e);
        }
    }

    public void mouseMoved(MouseEvent e) {
        moveEvent = e;
        track(e);
        mode.mouseMoved(e);
    }

    public void mouseClicked(MouseEvent e) {
        mode.mouseClicked(e);
    }

    public void mouseEntered(MouseEvent e) {
        mode.mouseEntered(e);
    }

    public void mouseExited(MouseEvent e) {
        mode.mouseExited(e);
    }

    static boolean isModifierDown(DragTracker tracker) {
        return tracker.modifierDown;
    }

    static boolean isConsumed(DragTracker tracker) {
        return tracker.consumed;
    }

    static boolean isTracking(DragTracker tracker) {
        return !tracker.finished;
    }

    static int getReleaseKeyCode(DragTracker tracker) {
        return tracker.releaseKeyCode;
    }

    static void setActiveListener(DragTracker tracker, KeyListener listener) {
        tracker.activeListener = listener;
    }
}
