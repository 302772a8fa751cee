package tv.twitch.android.shared.ads.pub

/** Whether the screen is in landscape, for the open measurement player state. */
interface OmSdkIsLandscapeHelper {

    fun isLandscape(): Boolean
}
