/*
 * Turns integer codes into text and text back into codes, keeping every string as DES ciphertext
 * that is decrypted on first use and cached. Both public lookups fold their split seed arguments
 * into one 64-bit value, XOR it with a, and pass a per-string variant to a(int, long). That method
 * picks the table slot and derives the DES key from the seed. The static initializer fills c with
 * twenty ciphertext strings, allocates the cache d and creates the per-thread cipher map e.
 */
package com.intellij.a.a;

import app.table.BitVector;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class a_2
{
	private static String[] b_3;
	/**
	 * Seed base computed once at class load. Every key used here is derived from it by XOR, so
	 * changing it breaks decryption of every stored string.
	 */
	private static final long a = BitVector.createRegistered(((-5819588624559290067L)), ((-7315181110961776431L)), null).mixIn(((275015551688542L)));
	/**
	 * Ciphertext per slot 0–19, read back as ISO-8859-1 so each char is one byte.
	 */
	private static final String[] c;
	private static final String[] d;
	/**
	 * Per-thread cipher state keyed by thread id, holding a Cipher, a SecretKeyFactory and an IV.
	 */
	private static final Map e;

	public static String a(final int id, final int seedHigh, final long seedLow)
	{
		// Only seedLow's low 32 bits are kept, so its sign cannot spill into the high half;
		// seedHigh 1 and seedLow -1 give 0x00000001FFFFFFFF before the XOR.
		final long seed = (((long)seedHigh) << 32 | (seedLow << 32 >>> 32)) ^ a_2.a;
		try
		{
			// Any code other than 1 or 4–11 raises IllegalArgumentException with a decoded prefix
			// followed by the code.
			switch (id)
			{
				default:
				{
					throw new IllegalArgumentException(a(23750, 0xdf02364eb53d30dL ^ seed) + id);
				}
				case 1:
				{
					return a(15117, 0x4d9fc330394734c4L ^ seed);
				}
				case 4:
				{
					return a(8274, 0x4dfc45da45bcaf88L ^ seed);
				}
				case 5:
				{
					return a(9002, 0x7c4c6d3bdac9ace8L ^ seed);
				}
				case 6:
				{
					return a(21123, 0x3656f92afa3ddd42L ^ seed);
				}
				case 7:
				{
					return a(32321, 0x12c5cefbe503f185L ^ seed);
				}
				case 8:
				{
					return a(15315, 0x3397346b7590b41eL ^ seed);
				}
				case 9:
				{
					return a(21296, 0x3e784cc85fd95cf0L ^ seed);
				}
				case 10:
				{
					return a(24068, 0x6af68f300a5f51c2L ^ seed);
				}
				case 11:
				{
					return a(24908, 0x154984bc2a3f6e8bL ^ seed);
				}
			}
		}
		catch (IllegalArgumentException ex)
		{
			throw a(ex);
		}
	}

	// Maps a name to its code; when flags are present, only the first comparison result is returned.
	public static int a(final char seedHigh, final String name, final char seedMid, final int seedLow)
	{
		// The three parts fill bits 63–48, 47–32 and 31–0; seedHigh 1, seedMid 2 and seedLow 3
		// give 0x0001000200000003 before the XOR.
		final long seed = (((long)seedHigh) << 48 | (((long)seedMid) << 48 >>> 16) | (((long)seedLow) << 32 >>> 32)) ^ a_2.a;
		// Only tested for null; its contents are never read.
		final int[] flags = g.b();
		int equals = a(20419, 0x41608027d7bfdbb5L ^ seed).equals(name) ? 1 : 0;
		checks:
		{
			try
			{
				if (flags != null)
				{
					break checks;
				}
				if (equals != 0)
				{
					return 1;
				}
			}
			catch (IllegalArgumentException ex)
			{
				throw a(ex);
			}
			equals = (a(11933, 0x31eb34a374413aedL ^ seed).equals(name) ? 1 : 0);
			try
			{
				if (flags != null)
				{
					break checks;
				}
				if (equals != 0)
				{
					return 4;
				}
			}
			catch (IllegalArgumentException ex)
			{
				throw a(ex);
			}
			equals = (a(19928, 0x690f5e6aa5ced9a3L ^ seed).equals(name) ? 1 : 0);
			try
			{
				if (flags != null)
				{
					break checks;
				}
				if (equals != 0)
				{
					return 5;
				}
			}
			catch (IllegalArgumentException ex)
			{
				throw a(ex);
			}
			equals = (a(31482, 0x38477c494e2bee9aL ^ seed).equals(name) ? 1 : 0);
			try
			{
				if (flags != null)
				{
					break checks;
				}
				if (equals != 0)
				{
					return 6;
				}
			}
			catch (IllegalArgumentException ex)
			{
				throw a(ex);
			}
			equals = (a(22984, 0x2dc401f214ed4dbaL ^ seed).equals(name) ? 1 : 0);
			try
			{
				if (flags != null)
				{
					break checks;
				}
				if (equals != 0)
				{
					return 7;
				}
			}
			catch (IllegalArgumentException ex)
			{
				throw a(ex);
			}
			equals = (a(8499, 0x5b88ba311c993547L ^ seed).equals(name) ? 1 : 0);
			try
			{
				if (flags != null)
				{
					break checks;
				}
				if (equals != 0)
				{
					return 8;
				}
			}
			catch (IllegalArgumentException ex)
			{
				throw a(ex);
			}
			equals = (a(10058, 0x7485941e2d123337L ^ seed).equals(name) ? 1 : 0);
			try
			{
				if (flags != null)
				{
					break checks;
				}
				if (equals != 0)
				{
					return 9;
				}
			}
			catch (IllegalArgumentException ex)
			{
				throw a(ex);
			}
			equals = (a(15457, 0x14ed762e80d5a816L ^ seed).equals(name) ? 1 : 0);
			try
			{
				if (flags != null)
				{
					break checks;
				}
				if (equals != 0)
				{
					return 10;
				}
			}
			catch (IllegalArgumentException ex)
			{
				throw a(ex);
			}
			equals = (a(19249, 0x2c6436c1949d5f50L ^ seed).equals(name) ? 1 : 0);
		}
		try
		{
			if (flags != null)
			{
				return equals;
			}
			if (equals != 0)
			{
				return 11;
			}
		}
		catch (IllegalArgumentException ex)
		{
			throw a(ex);
		}
		// Reached when flags is null and nothing matched, including a null name, since
		// equals(null) is false.
		throw new IllegalArgumentException(a(11079, 0x733f74c005f3bf24L ^ seed) + name);
	}

	public static void b(final String[] strings)
	{
		a_2.b_3 = strings;
	}

	public static String[] b()
	{
		return a_2.b_3;
	}

	/**
	 * Returns its argument unchanged, so throw a(ex) rethrows the same exception.
	 */
	private static IllegalArgumentException a(final IllegalArgumentException ex)
	{
		return ex;
	}

	private static String a(final byte[] bytes)
	{
		// Decodes a UTF-8-like form: a byte below 192 is one char, 192–223 starts a two-byte char,
		// and 224 and up starts a three-byte char whose lead is skipped unless two more bytes
		// follow. For example, C3 A9 gives 0xE9, and count trims the unused tail.
		int count = 0;
		final char[] value = new char[bytes.length];
		for (int i = 0; i < value.length; ++i)
		{
			final int lead = 0xFF & bytes[i];
			if (lead < 192)
			{
				value[count++] = (char)lead;
			}
			else if (lead < 224)
			{
				value[count++] = (char)(((char)(lead & 0x1F) << 6) | (char)(bytes[++i] & 0x3F));
			}
			else if (i < value.length - 2)
			{
				value[count++] = (char)(((char)(lead & 0xF) << 12) | (char)((char)(bytes[++i] & 0x3F) << 6) | (char)(bytes[++i] & 0x3F));
			}
		}
		return new String(value, 0, count);
	}

	// Decrypts the string at the derived index once, using a cipher set kept per thread, and caches it.
	private static String a(final int id, final long seed)
	{
		try
		{
			// The index must land in 0–19; id 0x4795 with seed low bits 0 gives slot 0, and an
			// out-of-range pair throws, which is rethrown.
			final int index = id ^ (int)(seed & 0x7FFFL) ^ 0x4795;
			if (a_2.d[index] == null)
			{
				Object[] cryptoState;
				try
				{
					// Cipher objects are not thread-safe, so each thread builds its own set on
					// first use.
					final Long threadId = Thread.currentThread().getId();
					cryptoState = (Object[])a_2.e.get(threadId);
					if (cryptoState == null)
					{
						a_2.e.put(threadId, cryptoState = new Object[] { Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8]) });
					}
				}
				catch (Exception ex)
				{
					throw new RuntimeException("com/intellij/a/a/a", ex);
				}
				final byte[] keyBytes = new byte[8];
				// The key is the seed in big-endian order: seed 0x0102030405060708 gives bytes 01
				// through 08.
				keyBytes[0] = (byte)(seed >>> 56);
				for (int i = 1; i < 8; ++i)
				{
					keyBytes[i] = (byte)(seed << i * 8 >>> 56);
				}
				((Cipher)cryptoState[0]).init(2, ((SecretKeyFactory)cryptoState[1]).generateSecret(new DESKeySpec(keyBytes)), (IvParameterSpec)cryptoState[2]);
				a_2.d[index] = a(((Cipher)cryptoState[0]).doFinal(a_2.c[index].getBytes("ISO-8859-1")));
			}
			return a_2.d[index];
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T
	{
		throw (T)thrown;
	}

	static
	{
		try
		{
			final String[] strings = new String[4];
			e = new HashMap(13);
			b(strings);
			// The table is decrypted under a key from a and a fixed constant, not under the
			// per-string keys used in a(int, long).
			final long seed = a_2.a ^ 0x121b7a21323eL;
			final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			final byte[] keyBytes = new byte[8];
			keyBytes[0] = (byte)(seed >>> 56);
			for (int i = 1; i < 8; ++i)
			{
				keyBytes[i] = (byte)(seed << i * 8 >>> 56);
			}
			cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
			final String[] decrypted = new String[20];
			int count = 0;
			// Each packed chunk is followed by the length of the next one.
			String packed = "";
			int packedLength = "".length();
			int chunkLength = 16;
			int offset = -1;
			while (true)
			{
				// Offset starts at -1 so the first increment lands on 0. After a 16-char chunk,
				// offset is 16 and the char there gives the next length n. The next ++offset skips
				// that char, so the next chunk spans 17 to 17 + n.
				++offset;
				final String value = a(cipher.doFinal(packed.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
				decrypted[count++] = value;
				if ((offset += chunkLength) >= packedLength)
				{
					break;
				}
				chunkLength = packed.charAt(offset);
			}
			packed = "";
			packedLength = "".length();
			// The second run starts with a 40-char chunk and appends to the same array, so the two
			// runs together must not exceed twenty slots.
			chunkLength = 40;
			offset = -1;
			while (true)
			{
				++offset;
				final String value = a(cipher.doFinal(packed.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
				decrypted[count++] = value;
				if ((offset += chunkLength) >= packedLength)
				{
					break;
				}
				chunkLength = packed.charAt(offset);
			}
			c = decrypted;
			d = new String[20];
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}
}
