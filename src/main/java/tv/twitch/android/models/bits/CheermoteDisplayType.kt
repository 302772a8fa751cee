/*
 * Immutable pairing of an animation type with a string extension.
 */
package tv.twitch.android.models.bits

data class CheermoteDisplayType(
        val animation: CheermoteAnimationType,
        val extension: String
)
