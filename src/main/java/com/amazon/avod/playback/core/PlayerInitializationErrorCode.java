package com.amazon.avod.playback.core;

import com.amazon.avod.core.InitializationErrorCode;

/**
 * The ways the player's own start-up can fail.
 */
public enum PlayerInitializationErrorCode implements InitializationErrorCode {
    NULL_PACKAGE_NAME,
    SERVER_CONFIG_FETCH_ERROR,
    NO_SUPPORTED_RENDERER_SCHEMES,
    DOWNLOAD_PERSISTENCE_NOT_READABLE
}
