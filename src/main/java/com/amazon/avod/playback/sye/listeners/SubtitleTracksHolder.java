package com.amazon.avod.playback.sye.listeners;

/**
 * A holder for the subtitle tracks of a Sye playback.
 */
public class SubtitleTracksHolder {
}
