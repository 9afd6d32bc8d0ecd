/*
 * ImageView that tints its image from a tint attribute. loadAttributes reads a colour state list
 * once, at construction. applyTint sets a colour filter for the current drawable state, and
 * drawableStateChanged reapplies that filter when the list varies by state.
 */
package com.mivorio.dev660614.app729487;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    /**
     * SRC_IN keeps the image's alpha and replaces its colour with the tint.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
    }

    private void applyTint() {
        if (tintList != null) {
            // A state with no matching colour gets 0, which is fully transparent, so with SRC_IN
            // the image disappears in that state.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
        }
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        // A Resources.NotFoundException is swallowed, so tintList can be left null, and then no
        // tint is applied.
        try {
            if (context != null) {
                TintTypedArray arr = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
                int res = arr.getResourceId(R.styleable.TintableImageView_tint, 0);
                // A resource reference is resolved through AppCompatResources. A literal colour
                // has no resource id, so it is read directly.
                if (res != 0) {
                    tintList = AppCompatResources.getColorStateList(context, res);
                } else {
                    tintList = arr.getColorStateList(R.styleable.TintableImageView_tint);
                }
                arr.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException e) {
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

}
