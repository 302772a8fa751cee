/*
 * Flags for which capture surfaces and cameras a scene draws on.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.scenes

data class SceneDevicesState(val usesGameSurface: Boolean,
    val usesBackgroundSurface: Boolean,
    val usesOverlaySurface: Boolean,
    val usesFrontCamera: Boolean,
    val usesBackCamera: Boolean
)
