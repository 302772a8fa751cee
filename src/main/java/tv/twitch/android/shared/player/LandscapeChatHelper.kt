/*
 * Works out, from the theatre layout preferences and the current orientation, whether chat sits
 * over the video and how wide landscape chat starts. Every method reads the preferences again on
 * each call, so the results follow the latest stored settings.
 */
package tv.twitch.android.shared.player

import android.content.Context
import javax.inject.Inject
import kotlin.math.max
import tv.twitch.android.app.core.Experience
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences

class LandscapeChatHelper @Inject constructor(
    private val context: Context,
    private val theatreLayoutPreferences: TheatreLayoutPreferences,
    private val experience: Experience
) {

    /**
     * This is true only in landscape, with Column mode and the video not expanded.
     */
    fun isOverlaidChat(): Boolean {
        val isLandscape = experience.isLandscapeMode(context)
        return isLandscape && theatreLayoutPreferences.getLandscapeChatMode() == LandscapeChatMode.Column && !theatreLayoutPreferences.isVideoExpanded
    }

    fun shouldShowLandscapeChatByDefault(): Boolean {
        return theatreLayoutPreferences.getLandscapeChatMode() == LandscapeChatMode.Column && theatreLayoutPreferences.isVideoExpanded
    }

    fun getDefaultLandscapeChatWidth(): Int {
        var defaultLandscapeChatWidth = 0
        if (experience.isLandscapeMode(context) && shouldShowLandscapeChatByDefault()) {
            // This takes the larger screen dimension. For a 2400x1080 phone, 30 percent of 2400
            // gives 720 pixels. A tablet uses 25 percent.
            val smallestScreenWidth = max(
                context.resources.displayMetrics.widthPixels,
                context.resources.displayMetrics.heightPixels
            )
            val chatWidthPercentage = if (experience.getCurrentExperience() == Experience.SupportedExperiences.Tablet) 25 else 30
            defaultLandscapeChatWidth = (smallestScreenWidth * (chatWidthPercentage/100.0f)).toInt()
        }

        return defaultLandscapeChatWidth
    }

    companion object
}
