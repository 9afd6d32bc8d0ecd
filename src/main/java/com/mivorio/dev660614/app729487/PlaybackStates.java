/*
 * Groups a nested enum of four states, from Stopped to Paused.
 */
package com.mivorio.dev660614.app729487;

public final class PlaybackStates
{
	enum PlaybackState {
		Stopped,
		Preparing,
		Playing,
		Paused
	}
}
