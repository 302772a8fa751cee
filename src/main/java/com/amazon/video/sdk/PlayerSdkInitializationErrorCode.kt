/*
 * Defines the SDK-facing initialization error codes, where each code's errorCode string is its
 * enum name, and converts core initialization error codes into them. The conversion matches the
 * core code by name against the player-level error enum, then looks the result up in a map of
 * same-named SDK codes. Any code that fails either step becomes UNKNOWN_ERROR.
 */
package com.amazon.video.sdk

import com.amazon.avod.core.InitializationErrorCode
import com.amazon.avod.playback.core.PlayerInitializationErrorCode
import com.amazon.avod.util.Preconditions2

enum class PlayerSdkInitializationErrorCode : FailureErrorCode {
    NULL_PACKAGE_NAME, SERVER_CONFIG_FETCH_ERROR, NO_SUPPORTED_RENDERER_SCHEMES, DOWNLOAD_PERSISTENCE_NOT_READABLE, UNKNOWN_ERROR;

    override fun errorCode(): String {
        return this.name
    }

    companion object {
        /**
         * Built when the companion initializes, and passed through checkFullKeyMapping together
         * with the player-level enum's class.
         */
        private val playerInitializationErrorToSdkErrorMap = Preconditions2.checkFullKeyMapping(
                PlayerInitializationErrorCode::class.java, hashMapOf(
                PlayerInitializationErrorCode.NULL_PACKAGE_NAME to PlayerSdkInitializationErrorCode.NULL_PACKAGE_NAME,
                PlayerInitializationErrorCode.SERVER_CONFIG_FETCH_ERROR to PlayerSdkInitializationErrorCode.SERVER_CONFIG_FETCH_ERROR,
                PlayerInitializationErrorCode.NO_SUPPORTED_RENDERER_SCHEMES to PlayerSdkInitializationErrorCode.NO_SUPPORTED_RENDERER_SCHEMES,
                PlayerInitializationErrorCode.DOWNLOAD_PERSISTENCE_NOT_READABLE to PlayerSdkInitializationErrorCode.DOWNLOAD_PERSISTENCE_NOT_READABLE
        ))


        internal fun fromInitializationErrorCode(errorCode: InitializationErrorCode): PlayerSdkInitializationErrorCode {
            return try {
                // valueOf throws IllegalArgumentException when no player-level code has the same
                // name, and the catch below handles it. A matched name that is missing from the
                // map gives null, which also ends as UNKNOWN_ERROR.
                playerInitializationErrorToSdkErrorMap[PlayerInitializationErrorCode.valueOf(errorCode.name())] ?: UNKNOWN_ERROR
            } catch (e: IllegalArgumentException) {
                UNKNOWN_ERROR
            }

        }
    }
}
