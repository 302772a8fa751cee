package com.amazon.avod.media.playback.util;

/**
 * The audio track's configuration a renderer sets its audio decoder up with.
 */
public class AudioConfig {
}
