package com.amazon.avod.content.urlvending;

/**
 * The cuepoint playlist (ad break positions) that came with the playback URLs.
 */
public class CuepointPlaylistInfo {
}
