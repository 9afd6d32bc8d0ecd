/*
 * Tests bit 3 (value 8): 12 gives true, 4 gives false.
 */
package com.mivorio.dev660614.app729487;

@SuppressWarnings("unused")
public final class BitFlags
{
	public static boolean hasFlagEight(int i)
	{
		return (i & 8) != 0;
	}
}
