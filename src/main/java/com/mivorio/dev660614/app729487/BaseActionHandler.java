/*
 * Subclasses supply the whole contract: addToLayout takes the activity, a target group and a slot
 * position and returns a boolean, and the other three methods are hooks that only subclasses
 * implement and call.
 */
package com.mivorio.dev660614.app729487;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part that may put a view of its own into a slot of an activity's layout.
 */
public abstract class BaseActionHandler {

    public abstract boolean addToLayout(Activity activity, ViewGroup viewGroup, int position);

    protected abstract boolean isAvailable();

    protected abstract boolean setupView(Activity activity, View view);

    protected abstract int getResourceId();
}
