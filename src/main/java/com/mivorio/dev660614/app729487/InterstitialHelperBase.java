/*
 * Base class for interstitial ad helpers. A caller's deferred action is run at a point chosen by
 * the subclass's getAudioState: before the ad, when it is shown, after it closes, or after it
 * closes or fails. runPendingAction clears the action after running it, so each action passed to
 * showWithCallback runs at most once, even if several of these points are reached. Every path that
 * runs the action also calls AdLoader.refresh. A static receiver keeps shared audio state across
 * instances.
 */
package com.mivorio.dev660614.app729487;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext;

    boolean enabled = true;

    static boolean audioPaused = false;
    static AudioItem lastAudioItem = null;

    static AudioServiceReceiver audioReceiver = null;

    protected void onAdShown() {  }

    protected abstract boolean canShowAd(Activity activity);

    private Runnable pendingAction = null;

    /**
     * Stores the action, then runs it according to the pause mode. With BEFORE_AD it runs at once.
     * With ON_SHOW it runs when canShow() allows the ad. When the ad can't be shown, it runs
     * immediately in every mode. Returns whether the ad may be shown.
     */
    public final boolean showWithCallback(Runnable pendingAction) {
        boolean result = false;

        this.pendingAction = pendingAction;

        if (getAudioState() == AudioPauseMode.BEFORE_AD) {
            runPendingAction();
            AdLoader.refresh();
        }

        if (canShow() == true) {
            result = true;
            if (getAudioState() == AudioPauseMode.ON_SHOW) {
                runPendingAction();
                AdLoader.refresh();
            }
        } else {
            // No ad is coming, so neither onAdClosed nor onAdFailed will run the action; it runs
            // here instead.
            runPendingAction();
            AdLoader.refresh();
        }

        return result;
    }

    /**
     * Runs the stored action for the AFTER_AD and AFTER_AD_OR_FAILURE modes.
     */
    protected final void onAdClosed() {
        if ((getAudioState() == AudioPauseMode.AFTER_AD) ||
            (getAudioState() == AudioPauseMode.AFTER_AD_OR_FAILURE)) {
            runPendingAction();
        }

        AdLoader.refresh();
    }

    /**
     * Only AFTER_AD_OR_FAILURE runs the action when the ad fails; with AFTER_AD the action stays
     * stored.
     */
    protected final void onAdFailed() {
        if (getAudioState() == AudioPauseMode.AFTER_AD_OR_FAILURE) {
            runPendingAction();
        }

        AdLoader.refresh();
    }

    protected abstract int getAudioState();

    protected abstract boolean canShow();
    protected abstract boolean isLoaded();

    protected abstract void loadAd();

    /**
     * Clearing after running makes repeated calls harmless, so the action runs at most once.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * On a Paused playback state, and only while audioPaused is set, records the intent's audio
     * item in lastAudioItem and clears the flag.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("".equals(intent.getAction())) {
                    String playbackState = intent.getStringExtra("");
                    PlaybackStates.PlaybackState state = PlaybackStates.PlaybackState.valueOf(playbackState);
                    switch (state) {
                        case Paused: {
                            if (audioPaused) {
                                lastAudioItem = intent.getParcelableExtra("");
                                audioPaused = false;
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
        }
    }
}
