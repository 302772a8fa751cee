// Stand-in for the live video player SDK (com.amazonaws:ivs-player, not served; a native engine): a device's decoder and renderer are not rebuilt.
package com.amazonaws.ivs.player;

/**
 * The kinds of player errors.
 */
public enum ErrorType {
    ERROR_INVALID_DATA
}
