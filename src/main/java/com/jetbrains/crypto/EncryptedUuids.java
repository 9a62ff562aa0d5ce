/*
 * Builds fourteen UUID constants when the class loads by decrypting text with DES (CBC mode, PKCS5
 * padding, zero IV), turning each plaintext into a string with a hand-written UTF-8 decoder, and
 * parsing it with UUID.fromString. The DES key is derived from a long computed through BitVector.
 * Any failure in the static block is rethrown unchecked, so loading the class fails. It also holds
 * an array of u values through a setter and getter.
 */
package com.jetbrains.crypto;

import app.table.BitVector;

import com.intellij.ide.b.u;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptedUuids {
    public static UUID uuid8;
    public static UUID uuid12;
    public static UUID uuid3;
    public static UUID uuid13;
    public static UUID uuid1;
    public static UUID uuid11;
    public static UUID uuid7;
    public static UUID uuid9;
    public static UUID uuid6;
    public static UUID uuid2;
    public static UUID uuid0;
    public static UUID uuid4;
    public static UUID uuid5;
    public static UUID uuid10;
    private static u[] descriptors;
    public static void setDescriptors(u[] newDescs) { descriptors = newDescs; }
    public static u[] getDescriptors() { return descriptors; }


    /**
     * Bytes below 0xC0 are copied as they are, 0xC0 to 0xDF start two-byte sequences, and higher
     * bytes start three-byte sequences. For example, 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
     */
    private static String decodeUtf8(byte[] array) {
        int off = 0, ix = 0, ux;
        int len = array.length;
        char[] result = new char[len];

        for (; ix < len; ix++) {
            ux = array[ix] & 0xff;
            if (ux < 0xC0) result[off++] = (char)ux;
            else if (ux < 0xE0) {
                result[off++] = (char)(((ux & 0x1F) << 6) | (array[++ix] & 0x3f));
            }
            else if (ix < len - 2) {
                result[off++] = (char)(((ux & 0x0F) << 12) |
                        ((array[++ix] & 0x3F) << 6) | (array[++ix] & 0x3f));
            }
        }
        return new String(result, 0, off);
    }


    static {
        try {
            long key = BitVector.createRegistered(6439452728639642796L, 345729189128007480L, null).mixIn(41708571526009L) ^ 0x3787aefde1afL;
            // The static block resets descriptors to null.
            setDescriptors(null);
            Cipher deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            byte[] des56 = new byte[8];
            // Splits the key big-endian into eight bytes. For i = 1, the shift left by 8 and then
            // right by 56 leaves bits 48 to 55.
            des56[0] = (byte) (key >>> 56);
            for (int i = 1; i < 8; ++i) {
                des56[i] = (byte) (key << (8 * i) >>> 56);
            }
            deCipher.init(Cipher.DECRYPT_MODE, skf.generateSecret(new DESKeySpec(des56)), new IvParameterSpec(new byte[8]));

            // Each encrypted chunk is followed by a char holding the length of the next one; the first is 40 long.
            String[] tmp = new String[14];
            int finalIdx = 0;
            String from = "";
            int toExcl = from.length();
            char c = '(';
            int idx = -1;
            while (true) {
                idx++;
                // ISO-8859-1 maps each char to exactly one byte. The chunk starts just after its
                // length char.
                tmp[finalIdx++] = decodeUtf8(deCipher.doFinal(from.substring(idx, idx + c).getBytes("ISO-8859-1"))).intern();
                // The index moves onto the next length char, and the loop stops once it passes the
                // end of the text.
                if ((idx += c) >= toExcl) {
                    break;
                }
                c = from.charAt(idx);
            }
            // finalIdx is not reset, so these chunks fill tmp after the first group.
            from = "";
            toExcl = from.length();
            c = '(';
            idx = -1;
            while (true) {
                idx++;
                tmp[finalIdx++] = decodeUtf8(deCipher.doFinal(from.substring(idx, idx + c).getBytes("ISO-8859-1"))).intern();
                if ((idx += c) >= toExcl) {
                    break;
                }
                c = from.charAt(idx);
            }
            // Each field takes the tmp entry with the same number. Malformed text throws
            // IllegalArgumentException, which is rethrown below.
            uuid8= UUID.fromString(tmp[8]);
            uuid12= UUID.fromString(tmp[12]);
            uuid3= UUID.fromString(tmp[3]);
            uuid13= UUID.fromString(tmp[13]);
            uuid1= UUID.fromString(tmp[1]);
            uuid11= UUID.fromString(tmp[11]);
            uuid7= UUID.fromString(tmp[7]);
            uuid9= UUID.fromString(tmp[9]);
            uuid6= UUID.fromString(tmp[6]);
            uuid2= UUID.fromString(tmp[2]);
            uuid0= UUID.fromString(tmp[0]);
            uuid4= UUID.fromString(tmp[4]);
            uuid5= UUID.fromString(tmp[5]);
            uuid10= UUID.fromString(tmp[10]);
        } catch (Throwable undeclared$) { throw rethrow(undeclared$); }
    }

    /**
     * The unchecked cast to T lets any Throwable escape without being declared. The method never
     * returns, and the throw at the call site only satisfies the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
