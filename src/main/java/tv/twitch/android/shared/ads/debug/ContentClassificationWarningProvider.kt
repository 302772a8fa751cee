/*
 * Keeps a debug content-classification warning choice in the debug-ads SharedPreferences, stored
 * as the enum constant's name under one key, and reads it back for checks. getFakeStopSign and
 * getFakeDisclosure build placeholder models for display, and the stop sign's age-gate flag
 * follows the stored choice.
 */
package tv.twitch.android.shared.ads.debug

import android.content.SharedPreferences

import androidx.core.content.edit

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.models.contentclassification.DisclosureModel
import tv.twitch.android.models.contentclassification.MatureContentViewerTrackingModel
import tv.twitch.android.models.contentclassification.StopSignModel

class ContentClassificationWarningProvider @Inject constructor(
    @Named("debug_ads_shared_prefs") private val debugPreferences: SharedPreferences
) {
    /**
     * Saves any value, None included; androidx edit applies asynchronously by default.
     */
    fun saveShowContentClassificationStopSign(contentClassificationWarning: ContentClassificationWarning) {
        debugPreferences.edit { putString("content_classification_warning", contentClassificationWarning.name) }
    }

    /**
     * True for any stored value other than None.
     */
    fun shouldForceShowWarning(): Boolean = getContentClassificationWarning() != ContentClassificationWarning.None

    /**
     * A missing key gives None; valueOf throws IllegalArgumentException if the stored name matches
     * no constant.
     */
    fun getContentClassificationWarning(): ContentClassificationWarning =
        ContentClassificationWarning.valueOf(
            debugPreferences.getString("content_classification_warning", ContentClassificationWarning.None.name)
                ?: ContentClassificationWarning.None.name
        )

    /**
     * For example, a stored AgeGate gives isAgeGate true, and a stored StopSign gives false.
     */
    fun getFakeStopSign(): StopSignModel = StopSignModel.Active(
        channelName = "CoolName",
        isAgeGate = getContentClassificationWarning() == ContentClassificationWarning.AgeGate,
        contentClassificationLabelNames = listOf("Label1", "Label2"),
        contentClassificationLabelIdsToSignPost = emptyList(),
        trackingModel = MatureContentViewerTrackingModel(null, null, null, false, null)
    )

    fun getFakeDisclosure(): DisclosureModel = DisclosureModel.MatureContent(
        channelName = "CoolName",
        contentClassificationLabelNames = listOf("Label1", "Label2"),
        trackingModel = MatureContentViewerTrackingModel(null, null, null, false, null),
        isInterrupt = false
    )
}
