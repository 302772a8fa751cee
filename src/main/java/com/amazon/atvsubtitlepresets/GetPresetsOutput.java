package com.amazon.atvsubtitlepresets;

/**
 * The subtitle presets resource of a playback resources response: the styles offered for
 * subtitles.
 */
public class GetPresetsOutput {
}
