/*
 * Sets a participant tile's microphone indicator and speaking outline from whether audio is on and
 * from an RMS level, in one of three cases. Muted shows a white disabled-mic icon with a spoken
 * description. Enabled and above -60 shows a purple level icon and the outline. Otherwise the icon
 * is hidden and cleared.
 */
package tv.twitch.android.feature.gueststar.broadcast.overlay

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.feature.gueststar.R as GuestStarR

object GuestStarAudioIndicatorUtil {
    fun updateAudioLevelUi(
        context: Context,
        overlayContainer: View,
        audioLevelIndicator: ImageView,
        audioMutedContentDescription: String,
        isAudioEnabled: Boolean,
        audioLevelRms: Int
    ) {
        // Levels above -60 count as speaking
        val isSpeaking = isAudioEnabled && audioLevelRms > -60
        // Hidden only when audio is on but quiet; for example, enabled at -70 gives isSpeaking
        // false, so the indicator is hidden.
        val shouldShowAudioLevelIndicator = isSpeaking || !isAudioEnabled
        audioLevelIndicator.isVisible = shouldShowAudioLevelIndicator
        if (!isAudioEnabled) {
            audioLevelIndicator.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, UiKitR.color.white))
            audioLevelIndicator.contentDescription = audioMutedContentDescription
            audioLevelIndicator.setImageResource(R.drawable.ic_microphone_disabled)
        } else if (isSpeaking) {
            audioLevelIndicator.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, UiKitR.color.twitch_purple_11))
            audioLevelIndicator.contentDescription = ""
            audioLevelIndicator.setImageResource(R.drawable.ic_audio_level_indicator)
        } else {
            // The tint, description and image are all reset so nothing from an earlier muted or
            // speaking render carries over; resource 0 clears the drawable.
            audioLevelIndicator.imageTintList = null
            audioLevelIndicator.contentDescription = ""
            audioLevelIndicator.setImageResource(0)
        }
        // The outline is drawn only while speaking; passing 0 removes any earlier background.
        overlayContainer.setBackgroundResource(
            if (isSpeaking) {
                GuestStarR.drawable.audio_indicator_outline
            } else {
                0
            }
        )
    }
}
