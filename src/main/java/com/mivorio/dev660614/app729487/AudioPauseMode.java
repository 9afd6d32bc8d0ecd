/*
 * Plain int constants, 0 to 3, rather than an enum; each must keep a distinct value.
 */
package com.mivorio.dev660614.app729487;

/**
 * When InterstitialHelperBase runs its pending action.
 */
final class AudioPauseMode {
    static final int BEFORE_AD = 0;
    static final int ON_SHOW = 1;
    static final int AFTER_AD = 2;
    static final int AFTER_AD_OR_FAILURE = 3;
}
