// Stand-in for SVGAPlayer (not served here): a decoded movie. The stand-in does not draw, so it
// keeps the file's bytes and plays as a fixed run of frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public final byte[] data;
    public final int frames = 20;
    public final int FPS = 20;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public int getFrames() {
        return frames;
    }

    public int getFPS() {
        return FPS;
    }
}
