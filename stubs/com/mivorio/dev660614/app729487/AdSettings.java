package com.mivorio.dev660614.app729487;

/**
 * Stand-in for the ad network's settings: the places an ad slot can have.
 */
final class AdSettings {
    enum Placement {
        CONTENT
    }
}
