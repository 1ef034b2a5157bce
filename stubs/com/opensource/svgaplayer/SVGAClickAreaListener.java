package com.opensource.svgaplayer;

/**
 * Stand-in for the SVGA player library: hears a touch on a sprite, by its image key.
 */
public interface SVGAClickAreaListener {

    void onClick(String key);
}
