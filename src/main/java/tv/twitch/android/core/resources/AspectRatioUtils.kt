package tv.twitch.android.core.resources

import android.content.Context

/**
 * The height-to-width ratios of the app's images: 16:9 video, square avatars and 3:4 game box art.
 */
object AspectRatioUtils {
    private const val VIDEO_ASPECT_RATIO = 9f / 16f
    private const val AVATAR_ASPECT_RATIO = 1f
    private const val GAME_BOX_ART_ASPECT_RATIO = 4f / 3f

    @JvmStatic
    fun getVideoAspectRatio(context: Context): Float = VIDEO_ASPECT_RATIO

    @JvmStatic
    fun getAvatarAspectRatio(context: Context): Float = AVATAR_ASPECT_RATIO

    @JvmStatic
    fun getGameBoxArtAspectRatio(context: Context): Float = GAME_BOX_ART_ASPECT_RATIO
}
