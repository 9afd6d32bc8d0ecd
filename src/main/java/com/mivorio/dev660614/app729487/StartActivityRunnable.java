/*
 * Wraps a single startActivity call as a Runnable so it can run later, holding the Context and
 * Intent strongly until then.
 */
package com.mivorio.dev660614.app729487;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
