/*
 * Extends ClassNamesProvider and declares no methods of its own.
 */
package com.mivorio.dev660614.app729487;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {
}
