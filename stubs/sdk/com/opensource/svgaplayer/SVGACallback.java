// Stand-in for SVGAPlayer (not served here): the player's callback. onPause has a default body, as
// the app's callbacks do not implement it.
package com.opensource.svgaplayer;

public interface SVGACallback {
    default void onPause() {
    }

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
