/*
 * Reads and writes player mode, quality and caption choices in one SharedPreferences store. Each
 * key ends with the video type's suffix, so live, VOD and clip settings stay separate. Saving a
 * quality also passes it to AutoQualityPreferences. Writes use apply, so they are queued and not
 * written synchronously.
 */
package tv.twitch.android.shared.player

import android.content.Context
import android.content.SharedPreferences
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.preferences.SharedPrefsUtil

class VideoQualityPreferences(private val mPrefs: SharedPreferences, private val mType: VideoType) {

    private val autoPrefs: AutoQualityPreferences = AutoQualityPreferences(mPrefs)

    val playerModePref: PlayerMode
        get() {
            // The mode is stored as an enum ordinal. A missing value (-1), or any value outside
            // the ordinal range, falls back to VIDEO_AND_CHAT. Reordering PlayerMode would change
            // what the stored ordinals mean.
            val pref = mPrefs.getInt(VIDEO_MODE_PREF_KEY + mType.suffix, -1)
            return if (pref in 0 until PlayerMode.values().size) {
                    PlayerMode.values()[pref]
            } else {
                PlayerMode.VIDEO_AND_CHAT
            }
        }

    val videoQualityPref: String
        get() {
            val defaultQuality: String? = when (mType) {
                VideoType.LIVE -> "auto"
                VideoType.VOD -> "auto"
                VideoType.CLIP -> ClipQuality.Quality480p.toString()
            }
            // Live and VOD default to "auto", and clips default to the 480p quality string. A null
            // result from getString also becomes "auto".
            return mPrefs.getString(VIDEO_QUALITY_PREF_KEY + mType.suffix, defaultQuality) ?: "auto"
        }

    val showCC: Boolean
        get() = mPrefs.getBoolean(VIDEO_CLOSED_CAPTIONS_PREF_KEY + mType.suffix, false)

    fun saveVideoModePref(playerMode: PlayerMode) {
        mPrefs.edit()
            .putInt(VIDEO_MODE_PREF_KEY + mType.suffix, playerMode.ordinal)
            .apply()
    }

    fun saveVideoQualityPref(quality: String) {
        mPrefs.edit()
            .putString(VIDEO_QUALITY_PREF_KEY + mType.suffix, quality)
            .apply()
        autoPrefs.onVideoQualityPreferenceChanged(quality)
    }

    fun saveVideoCCPref(show: Boolean) {
        mPrefs.edit()
            .putBoolean(VIDEO_CLOSED_CAPTIONS_PREF_KEY + mType.suffix, show)
            .apply()
    }

    companion object {
        private const val VIDEO_MODE_PREF_KEY: String = "video_mode_pref"
        private const val VIDEO_QUALITY_PREF_KEY: String = "video_quality"
        private const val VIDEO_CLOSED_CAPTIONS_PREF_KEY: String = "video_cc"

        /**
         * Ties the shared video quality store from SharedPrefsUtil to one video type.
         */
        fun create(context: Context, type: VideoType): VideoQualityPreferences {
            val videoQualityPrefs = SharedPrefsUtil.getVideoQualityPrefs(context)
            return VideoQualityPreferences(videoQualityPrefs, type)
        }
    }
}
