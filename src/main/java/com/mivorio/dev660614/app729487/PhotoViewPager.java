/*
 * One internal listener, added in the constructor, receives all of ViewPager's page events. It
 * forwards each event to the onPageChangeListener field when that field is set.
 * setOnPageChangeListener only stores the field, so listeners added through
 * addOnPageChangeListener keep working beside it.
 */
package com.mivorio.dev660614.app729487;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the photo screen. It reports page changes to onPageChangeListener, which
 * setOnPageChangeListener sets; once that field is null, no more changes are reported.
 */
public class PhotoViewPager extends ViewPager {
    OnPageChangeListener onPageChangeListener;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered only once. Each callback reads the field again, so a replaced or cleared
        // listener takes effect at the next event with no re-registration.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Does not call super, so ViewPager's own single-listener slot stays empty. Events reach
        // this listener only through the forwarding listener.
        onPageChangeListener = listener;
    }

    public void selectPage(int position, boolean smoothScroll) {
        // A thin wrapper over setCurrentItem. When the position changes, onPageSelected still
        // reaches the listener, even with smoothScroll false.
        setCurrentItem(position, smoothScroll);
    }
}
