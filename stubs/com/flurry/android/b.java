package com.flurry.android;

/**
 * Stand-in for the Flurry agent's listener: told when the agent's first session starts.
 */
public interface b {
    void a();
}
