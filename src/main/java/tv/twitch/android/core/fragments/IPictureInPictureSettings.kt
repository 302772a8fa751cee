package tv.twitch.android.core.fragments

/**
 * Whether the system's own picture-in-picture is used.
 */
interface IPictureInPictureSettings {
    fun usesNativePip(): Boolean
}
