/*
 * Tests two helpers in this package: ExternalizableCodec, which turns an Externalizable value into
 * a string and back, and ScopedAttributes, a key/value store that sends writes to a named child
 * while that child is entered. The codec tests round-trip a local Value and a StrokeStyle. They
 * expect IllegalArgumentException for a class that is not Externalizable, for text the codec
 * cannot decode, and for serialized data that holds a different class. The scoped test follows an
 * exact order of enterChild and exitChild calls and checks what the root and the child each end up
 * holding.
 */
package app.graph.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.graph.codec.ByteCodec;
import app.table.StrokeDefaults;
import graph.style.StrokeStyle;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.junit.Test;

public class ValueCodecTest {

    /**
     * A minimal Externalizable with one UTF string; being public and static, it has the public
     * no-argument constructor that Externalizable reading needs.
     */
    public static class Value implements Externalizable {
        String text;

        public void writeExternal(ObjectOutput out) throws IOException {
            out.writeUTF(text);
        }

        /**
         * Must read fields in the same order writeExternal wrote them.
         */
        public void readExternal(ObjectInput in) throws IOException {
            text = in.readUTF();
        }
    }

    @Test
    public void externalizableValueRoundTrips() {
        Value v = new Value();
        // The text holds angle brackets and an ampersand, so the round trip must keep characters
        // that are special in XML.
        v.text = "a <b> & c";
        ExternalizableCodec codec = ExternalizableCodec.getInstance();
        Value back = (Value) codec.deserialize(codec.convertToString(v, Value.class));
        assertEquals(v.text, back.text);
        try {
            // String is not Externalizable, so the codec is expected to refuse it with
            // IllegalArgumentException.
            codec.convertToString("text", String.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Undecodable input must surface as IllegalArgumentException and not as a checked
            // exception.
            codec.deserialize("not base64!");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        StrokeStyle style = new StrokeStyle(StrokeDefaults.create(2, 0, 0, 10, new float[] {4, 2}, 0), Color.red, null);
        StrokeStyle copy = (StrokeStyle) codec.deserialize(codec.convertToString(style, StrokeStyle.class));
        // Stroke and colour are fetched with a null argument on both copies, so the comparison is
        // like for like.
        assertEquals(style.getLineStroke(null), copy.getLineStroke(null));
        assertEquals(Color.red, copy.getLineColor(null));
    }

    @Test
    public void aValueWhoseDataNamesAnotherClassIsRefused() throws IOException {
        // A java.util.Date written by plain object serialization and encoded with ByteCodec; the
        // codec must refuse it rather than return a Date.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new Date());
        out.close();
        try {
            ExternalizableCodec.getInstance().deserialize(ByteCodec.encode(bytes.toByteArray()));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void scopedAttributesRouteToTheChildUntilExit() {
        // One-element array so the anonymous subclass can record which child was detached, since a
        // captured local cannot be reassigned.
        final ScopedAttributes[] detached = new ScopedAttributes[1];
        ScopedAttributes root = new ScopedAttributes() {
            // Runs when the child is exited; copying the child's x into the root as childX shows
            // that the child still holds its values at detach time.
            public void detachChild(ScopedAttributes child) {
                detached[0] = child;
                putValue("childX", new Double(child.getDouble("x")));
            }
        };
        ScopedAttributes graphics = new ScopedAttributes();
        root.addChild("graphics", graphics);
        // Written before entering a child, so it lands in the root.
        root.putNumber("id", new Integer(3));
        graphics.putValue("stale", "gone");
        // Entering clears what the child held before: "stale" reads back as the empty string
        // afterwards.
        root.enterChild("graphics");
        assertEquals("", graphics.getString("stale"));
        root.putNumber("x", new Double(2.5));
        // "Line" is not a registered child, so the x = 7 written inside it is dropped and the
        // graphics child keeps 2.5.
        root.enterChild("Line");
        root.putNumber("x", new Double(7));
        root.exitChild("Line");
        assertEquals(2.5, graphics.getDouble("x"), 0);
        // Exiting calls detachChild with graphics; later writes such as "label" go to the root
        // again.
        root.exitChild("graphics");
        root.putString("label", "n1");
        assertSame(graphics, detached[0]);
        assertEquals(3, root.getInt("id"));
        assertEquals(2.5, root.getDouble("childX"), 0);
        // x was written inside the child, so the root has none and reads 0.0.
        assertEquals(0.0, root.getDouble("x"), 0);
        assertEquals("n1", root.getString("label"));
        assertEquals("", graphics.getString("label"));
        // Writes inside an unknown child are lost, and a matching exit brings the depth back to 0.
        root.enterChild("unknown");
        root.putString("lost", "v");
        root.exitChild("unknown");
        assertEquals("", root.getString("lost"));
        assertEquals(0, root.getDepth());
    }
}
