/*
 * Contract for supplying an array of class names from a Context.
 */
package com.mivorio.dev660614.app729487;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray(Context context);
}
