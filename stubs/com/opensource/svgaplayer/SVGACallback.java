package com.opensource.svgaplayer;

/**
 * Stand-in for the SVGA player library: what a view reports of its playback.
 */
public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
