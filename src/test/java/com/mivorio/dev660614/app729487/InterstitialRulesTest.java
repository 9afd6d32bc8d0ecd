/*
 * Checks, through a Helper whose ad hooks give fixed answers, when showWithCallback runs its
 * pending action under each AudioPauseMode, and which broadcasts make AudioServiceReceiver clear
 * the static audioPaused flag. runs() also asserts that showWithCallback returns true exactly when
 * the helper can show an ad.
 */
package com.mivorio.dev660614.app729487;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * When InterstitialHelperBase runs the pending action, and what AudioServiceReceiver keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialRulesTest {

    /**
     * Every readiness hook returns the one canShow value, so a Helper is either fully ready with a
     * loaded ad or has none, and loadAd starts nothing.
     */
    private static final class Helper extends InterstitialHelperBase {
        final int mode;
        final boolean canShow;

        Helper(int mode, boolean canShow) {
            this.mode = mode;
            this.canShow = canShow;
        }

        @Override
        protected boolean canShowAd(Activity activity) {
            return canShow;
        }

        @Override
        protected int getAudioState() {
            return mode;
        }

        @Override
        protected boolean canShow() {
            return canShow;
        }

        @Override
        protected boolean isLoaded() {
            return canShow;
        }

        @Override
        protected void loadAd() {
        }
    }

    private static int[] runs(Helper helper) {
        // A one-element array lets the lambda count its runs, since a lambda may only capture
        // effectively final locals; callers read count[0] again after later ad events.
        final int[] count = {0};
        assertEquals(helper.canShow, helper.showWithCallback(() -> count[0]++));
        return count;
    }

    @Test
    public void pendingActionRunsOnceAtItsMoment() {
        assertEquals(1, runs(new Helper(AudioPauseMode.BEFORE_AD, true))[0]);
        assertEquals(1, runs(new Helper(AudioPauseMode.ON_SHOW, true))[0]);
        // Without an ad the action runs at once, whatever the mode.
        assertEquals(1, runs(new Helper(AudioPauseMode.AFTER_AD, false))[0]);

        // In AFTER_AD mode the action waits for onAdClosed: a failure alone leaves the count at 0,
        // and a second close does not run it again, so it stays at 1.
        final Helper afterAd = new Helper(AudioPauseMode.AFTER_AD, true);
        final int[] count = runs(afterAd);
        afterAd.onAdFailed();
        assertEquals(0, count[0]);
        afterAd.onAdClosed();
        afterAd.onAdClosed();
        assertEquals(1, count[0]);

        // AFTER_AD_OR_FAILURE lets onAdFailed run the waiting action.
        final Helper orFailure = new Helper(AudioPauseMode.AFTER_AD_OR_FAILURE, true);
        final int[] failed = runs(orFailure);
        orFailure.onAdFailed();
        assertEquals(1, failed[0]);
    }

    @Test
    public void onlyAPausedBroadcastClearsTheAudioPausedFlag() {
        final InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // audioPaused is static and shared across tests, so it is set here before the check; a
        // "Playing" value leaves it set and only "Paused" clears it.
        InterstitialHelperBase.audioPaused = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.audioPaused);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.audioPaused);
    }
}
