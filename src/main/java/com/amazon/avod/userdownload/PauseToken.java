package com.amazon.avod.userdownload;

/**
 * Held while downloads are paused for playback; downloads resume once every token is released.
 */
public interface PauseToken {
}
