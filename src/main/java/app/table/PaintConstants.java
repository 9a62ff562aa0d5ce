/*
 * Holds three package-level int flags in a class that cannot be instantiated.
 */
package app.table;

class PaintConstants
{
	static final int FLAG_THREE = 124;
	static final int FLAG_ONE = 81;
	static final int FLAG_TWO = 46;

	private PaintConstants()
	{
	}
}
