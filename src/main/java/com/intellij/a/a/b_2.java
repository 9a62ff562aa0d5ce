/*
 * Builds Date values at midnight in a time zone whose ID is decrypted once at class load, and
 * keeps a static int mode that c() maps to a number. The five-argument a creates a US-locale
 * Calendar in that zone and passes it to the four-argument form, which resets and fills it. Load
 * sets mode to 83, so c() returns 0 until b(0) is called.
 */
package com.intellij.a.a;

import app.error.StateException;
import app.table.BitVector;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class b_2
{
	private static int b_3;
	private static final long a = BitVector.createRegistered(((-803442243958443473L)), ((-3165591702978457796L)), null).mixIn(((170746279581600L)));
	private static final String c;

	public static Date a(final long seedHigh, final short seedLow, final int year, final int month, final int day)
	{
		final long seed = (seedHigh << 16 | ((long)seedLow) << 48 >>> 48) ^ b_2.a;
		// TimeZone.getTimeZone falls back to GMT for an unknown ID, so a bad ID does not fail
		// here.
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(b_2.c), Locale.US);
		return a(year, month, day, calendar);
	}

	public static Date a(final int year, final int month, final int day, final Calendar calendar)
	{
		// clear() zeroes the time fields, so the result falls at midnight. Month is zero-based,
		// and the lenient Calendar turns day 32 of month 0 into day 1 of month 1.
		calendar.clear();
		calendar.set(year, month, day);
		return calendar.getTime();
	}

	public static void b(final int mode)
	{
		b_2.b_3 = mode;
	}

	public static int b()
	{
		return b_2.b_3;
	}

	public static int c()
	{
		final int mode = b();
		try
		{
			// Mode 0 yields 85; any other mode, including the 83 set at load, yields 0.
			if (mode == 0)
			{
				return 85;
			}
			return 0;
		}
		catch (StateException ex)
		{
			throw a(ex);
		}
	}

	private static StateException a(final StateException ex)
	{
		return ex;
	}

	private static String a(final byte[] bytes)
	{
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

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T
	{
		throw (T)thrown;
	}

	static
	{
		try
		{
			b(83);
			final long seed = b_2.a ^ 0x162516202734L;
			final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			final byte[] keyBytes = new byte[8];
			keyBytes[0] = (byte)(seed >>> 56);
			for (int i = 1; i < 8; ++i)
			{
				keyBytes[i] = (byte)(seed << i * 8 >>> 56);
			}
			cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
			// Decoded once and interned as the zone ID used by the five-argument a.
			c = a(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}
}
