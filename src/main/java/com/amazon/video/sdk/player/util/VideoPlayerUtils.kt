package com.amazon.video.sdk.player.util

open class VideoPlayerUtils {

    /**
    * Returns whether the instance is initialized with a concrete value instead of the
    * uninitialized implementation.
    *
    * It is throwing exception by default, but it can also only return without throwing if those are
    * wanted.
    */
    internal inline fun <T, reified U : UninitializedInstance> checkInitialized(
        value: T,
        throwing: Boolean = true
    ): Boolean {
        // The is-check against U works only because U is reified; any value that is not a U counts
        // as initialized.
        return when (value) {
            is U -> {
                if (throwing) {
                    throw UninitializedPropertyAccessException(value.errorMessage)
                }
                return false
            }
            else -> true
        }
    }
}
