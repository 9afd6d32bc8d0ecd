/*
 * The JVM builds the instance when Holder is first initialized.
 */
package com.mivorio.dev660614.app729487;

public final class Singleton
{
	private Singleton()
	{
	}

	static final class Holder
	{
		public static final Singleton instance = new Singleton();
	}
}
