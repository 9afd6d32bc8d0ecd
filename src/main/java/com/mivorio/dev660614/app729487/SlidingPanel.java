/*
 * Panel that shows and hides itself with a slide, pinned to the bottom of a RelativeLayout parent.
 * setShown acts only when the state changes. Showing pins the panel to the parent's bottom and
 * slides it up. Hiding slides it down while fading, and hideListener sets it GONE when the slide
 * ends.
 */
package com.mivorio.dev660614.app729487;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    /**
     * The duration is in milliseconds, read from the animationDuration attribute with 300 as
     * default. It applies to every animation in the set, the fade included.
     */
    private int animationDuration = 300;
    private boolean shown = false;

    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        animationDuration = arr.getInt(R.styleable.SlidingPanel_animationDuration, 300);
        arr.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setShown(boolean shown, boolean animated) {
        if (shown != this.shown) {
            Rect localRect = new Rect();
            // This is measured before anything changes. An animated hide runs only when part of
            // the panel is on screen; otherwise the panel goes GONE at once.
            boolean visible = this.getLocalVisibleRect(localRect);
            Animation translateAnimation = null;
            AnimationSet animationSet = new AnimationSet(true);

            this.shown = shown;
            if (this.shown) {
                RelativeLayout.LayoutParams lp;
                // These params replace any existing ones, and the bottom rule only takes effect
                // inside a RelativeLayout parent.
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                this.setLayoutParams(lp);

                this.setVisibility(View.VISIBLE);

                if (animated) {
                    // The panel starts one height below its place and moves up to rest.
                    // getHeight() is the last laid-out height, so a panel that has never been laid
                    // out moves by 0.
                    translateAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                if (animated && visible) {
                    translateAnimation = new TranslateAnimation(0, 0,  0, getHeight());
                    // The panel stays VISIBLE while it slides so the motion can be seen; GONE
                    // comes only in onAnimationEnd.
                    translateAnimation.setAnimationListener(hideListener);
                    animationSet.addAnimation(fadeAnimation);
                } else {
                    this.setVisibility(View.GONE);
                }
            }

            if (animated && (translateAnimation != null)) {
                animationSet.addAnimation(translateAnimation);
                animationSet.setDuration(this.animationDuration);
                // The set shares this interpolator with every child. A factor of 1 maps progress t
                // to t squared, so halfway through the time, a quarter of the distance is covered.
                animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
                this.startAnimation(animationSet);
            }
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public final void onAnimationEnd(Animation animation) {
            SlidingPanel.this.setVisibility(View.GONE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    };

    static class SavedState extends BaseSavedState {
        int visibility;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public final SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            public final SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel parcel) {
            super(parcel);
            this.visibility = parcel.readInt();
        }

        /**
         * visibility is written after the superclass state. The Parcel constructor reads in the
         * same order, so the two must change together.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.visibility);
        }
    }

}
