// Stand-in for the live video player SDK's Quality (com.amazonaws:ivs-player, not served): one rendition of a stream.
package com.amazonaws.ivs.player;

import java.util.Objects;

/**
 * A rendition a player can play: its name, codecs, bitrate (bits per second), frame rate and size.
 */
public final class Quality {
    private final String name;
    private final String codecs;
    private final int bitrate;
    private final float framerate;
    private final int width;
    private final int height;

    public Quality(String name, String codecs, int bitrate, float framerate, int width, int height) {
        this.name = name;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public String getCodecs() {
        return codecs;
    }

    public int getBitrate() {
        return bitrate;
    }

    public float getFramerate() {
        return framerate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Quality)) {
            return false;
        }
        Quality quality = (Quality) other;
        return bitrate == quality.bitrate && framerate == quality.framerate && width == quality.width
                && height == quality.height && Objects.equals(name, quality.name) && Objects.equals(codecs, quality.codecs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, codecs, bitrate, framerate, width, height);
    }
}
