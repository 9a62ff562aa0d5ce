/*
 * Port drawn as an icon centred on its owner's location, or on the hover point while it is the
 * owner's current element, shifted by offsets computed in snapTo. snapTo pushes the outline
 * intersection outward by the icon size and keeps half of that push as offsets, which paint and
 * contains subtract from the same centre so the drawn icon and its hit box agree. writeState and
 * readState share a format: version byte 0, the Port state, then a flag that says whether a
 * serializable icon follows.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.Icon;

import app.io.UnsupportedVersionException;

public class IconPort extends Port {
  /**
   * May be null; width and height then count as 1 and no icon is painted.
   */
  Icon icon;
  /**
   * Half of the last snap shift; the offsets stay zero until snapTo sees a non-zero distance, and
   * they are neither copied by the copy constructor nor written by writeState.
   */
  float offsetX;
  float offsetY;
  private static final long serialId = BitVector.createRegistered(-7947131748816191131L, 6270967548932591245L, null).mixIn(146456016236946L);

  public IconPort() {
    this.icon = null;
  }

  public IconPort(final Icon icon) {
    this.icon = icon;
  }

  /**
   * The Port state comes from super, and the icon is taken only from another IconPort; offsets
   * start at zero.
   */
  public IconPort(final Port source) {
    super(source);
    if (source instanceof IconPort)
      icon = ((IconPort) source).icon;
  }

  public Port copy() {
    return new IconPort(this);
  }

  public void setIcon(final Icon icon) {
    this.icon = icon;
    // Calls invalidate after the change, since the icon size feeds bounds and hit tests.
    invalidate();
  }

  public Icon getIcon() {
    return icon;
  }

  /**
   * Adds the icon's box centred on the port's position on the cell, without the offsets. For
   * example, a 16x8 icon at (100,50) adds the corners (92,46) and (108,54).
   */
  public void addBoundsTo(final Rectangle2D bounds, final Cell cell) {
    final double w = getIconWidth();
    final double h = getIconHeight();
    final double x = getX(cell)-w/2.;
    final double y = getY(cell)-h/2.;
    bounds.add(x,y);
    bounds.add(x+w, y+h);
    bounds.add(x,y+h);
    bounds.add(x+w,y);
  }

  public boolean snapTo(final Cell cell, final double centerX, final double centerY, final double hitX, final double hitY, final Point2D result) {
    // When the cell reports no intersection, the method returns false and the offsets are left
    // unchanged.
    if (cell.findIntersection(centerX, centerY, hitX, hitY, result)) {
      // The larger icon side sets the length of the shift.
      final double iconSize = Math.max(getIconWidth(), getIconHeight());
      final double dx = hitX-result.getX();
      final double dy = hitY-result.getY();
      final double lengthSquared = dx*dx+dy*dy;
      // A zero distance leaves the point and offsets unchanged instead of dividing by zero. For
      // example, dx=3, dy=4 and iconSize=10 give length=5, a shift of (6,8) and offsets of (3,4).
      if (lengthSquared > 0) {
        final double length = Math.sqrt(lengthSquared);
        final double cx = dx*iconSize/length;
        final double cy = dy*iconSize/length;
        result.setLocation(result.getX()+cx, result.getY()+cy);
        offsetX = (float)(cx/2.);
        offsetY = (float)(cy/2.);
      }
      return true;
    }
    return false;
  }

  public void paint(final Graphics2D gfx, final Cell cell) {
    final boolean b_emu = Cell.guard;
    if (icon != null) {
      Point2D center;
      // While this port is the owner's current element it follows the hover point; otherwise it
      // uses the owner's location.
      if (owner.getCurrentElement() == this) {
        center = owner.getHoverPoint();
        if (b_emu) {
          center = owner.getLocation();
        }
      }
      else {
        center = owner.getLocation();
      }
      // The top-left corner is the centre minus half the icon size minus the snap offset,
      // truncated to int.
      icon.paintIcon(null, gfx, (int) (center.getX() - getIconWidth() / 2. - offsetX), (int) (center.getY() - getIconHeight() / 2 - offsetY));
      // The base Port painting is drawn only when there is no icon or the owner shows its bounds.
      if (!owner.isBoundsVisible())
        return;
    }
    super.paint(gfx, cell);
  }

  /**
   * Without an icon, the fallback of 1 keeps the box non-empty.
   */
  double getIconWidth() {
    if (icon != null) {
      return icon.getIconWidth();
    }
    return 1;
  }

  double getIconHeight() {
    if (icon != null) {
      return icon.getIconHeight();
    }
    return 1;
  }

  public boolean contains(final double x, final double y) {
    boolean b;
    final boolean b_emu = Cell.guard;
    Point2D center;
    if (this.owner.getCurrentElement() == this) {
      center = this.owner.getHoverPoint();
      if (b_emu) {
        center = this.owner.getLocation();
      }
    }
    else {
      center = this.owner.getLocation();
    }
    // Uses the same centre and offsets as paint, so the hit box matches the drawn icon; points on
    // its edges count as inside.
    double cx = center.getX()-offsetX;
    double cy = center.getY()-offsetY;
    if (cx-getIconWidth()/2. <= x && cx+getIconWidth()/2. >= x &&
            cy-getIconHeight()/2. <= y && cy+getIconHeight()/2. >= y)
      return true;
    // When bounds are shown, a box of the same size around the port's position on the anchor cell
    // also counts as a hit.
    b = this.owner.isBoundsVisible();
    if (b) {
      Cell anchor;
      if (this.owner.getCurrentElement() == this) {
        anchor = this.owner.getSourceCell();
        if (b_emu) {
          anchor = this.owner.getLocationCell();
        }
      }
      else {
        anchor = this.owner.getLocationCell();
      }
      final double mx = getX(anchor);
      final double my = getY(anchor);
      b = mx-getIconWidth()/2. <= x && mx+getIconWidth()/2. >= x &&
              my-getIconHeight()/2. <= y && my+getIconHeight()/2. >= y;
    }
    return b;
  }

  public void writeState(final ObjectOutputStream output) throws IOException {
    // Version byte 0 must match the case that readState accepts.
    output.writeByte(0);
    super.writeState(output);
    if (icon != null) {
      // A non-serializable icon is written as absent, so readState leaves the icon field as it
      // was.
      if (icon instanceof Serializable) {
        output.writeBoolean(true);
        output.writeObject(icon);
      }
      else {
        output.writeBoolean(false);
      }
    }
    else {
      output.writeBoolean(false);
    }

  }

  public void readState(final ObjectInputStream input)
          throws IOException, ClassNotFoundException {
    // Any version byte other than 0 raises UnsupportedVersionException.
    switch (input.readByte()) {
      case 0:
        super.readState(input);
        if (input.readBoolean()) {
          // The icon is read only when the flag is true; otherwise the current icon is kept.
          icon = (Icon) input.readObject();
        }
        return;
    }

    throw new UnsupportedVersionException();
  }

  public String toString() {
    final long v = serialId ^ 0x3a840eeb99eL;

    return new StringBuffer().append("InterfacePort: (").append(getX()).
            append(',').append(getY()).append(')').toString();
  }
}
