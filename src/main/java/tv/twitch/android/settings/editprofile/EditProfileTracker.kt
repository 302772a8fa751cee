/*
 * Sends edit-profile analytics. UI taps go through the page view tracker, and everything else goes
 * as named events through the analytics tracker. The sealed SaveTarget, SaveResult and
 * PhotoGalleryActions types supply the fixed property, section and action-detail strings, so
 * callers pass typed values rather than raw strings. A save outcome is reported as two events, one
 * keyed by property and one by section. Edits, discards and gallery actions share that section
 * event and differ only in the action value.
 */
package tv.twitch.android.settings.editprofile

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.UiInteractionEvent

class EditProfileTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val analyticsTracker: AnalyticsTracker
) {

    fun trackGalleryPermissionsGranted(granted: Boolean) {
        // A mutable map holding the single permission_granted key.
        analyticsTracker.trackEvent("photo_library_permissions", mutableMapOf<String, Any>().apply {
            put("permission_granted", granted)
        })
    }

    fun trackUiInteraction(itemName: String) {
        pageViewTracker.uiInteraction(defaultTapUIEventBuilder(itemName).build())
    }

    fun trackSaveResult(saveTarget: SaveTarget, saveResult: SaveResult, actionDetails: String? = null) {
        // A Failure with a null errorString still counts as unsuccessful and sends a null error. A
        // Success sends success true and a null error.
        val success = saveResult == SaveResult.Success
        val errorString = (saveResult as? SaveResult.Failure)?.errorString
        // Property-level event: SaveTarget.Description sends "description" as
        // profile_property_name.
        analyticsTracker.trackEvent("mobile_profile_gql", mapOf(
            "profile_property_name" to saveTarget.propertyValue,
            "success" to success,
            "error" to errorString,
        ))
        // Section-level event for the same save: Description sends section "bio" with action
        // "save". actionDetails is null unless the caller gives one.
        analyticsTracker.trackEvent("mobile_setting_edit_profile", mapOf(
            "section" to saveTarget.sectionName,
            "action" to "save",
            "action_details" to actionDetails,
            "success" to success,
            "error" to errorString,
        ))
    }

    fun trackSaveAttempted(saveTarget: SaveTarget) {
        analyticsTracker.trackEvent("mobile_profile_change", mapOf(
            "profile_property_name" to saveTarget.propertyValue,
        ))
    }

    private fun defaultTapUIEventBuilder(itemName: String): UiInteractionEvent.Builder {
        // Every tap is logged as a "tap" on "settings" with subscreen edit_profile; only the item
        // name varies.
        return UiInteractionEvent.Builder("tap", "settings")
            .setItemName(itemName)
            .setSubscreen("edit_profile")
    }

    fun trackEditEvent(saveTarget: SaveTarget, actionDetails: String? = null) {
        analyticsTracker.trackEvent("mobile_setting_edit_profile", mapOf(
            "section" to saveTarget.sectionName,
            "action" to "edit",
            "action_details" to actionDetails
        ))
    }

    fun trackDiscardEvent(saveTarget: SaveTarget, actionDetails: String? = null) {
        analyticsTracker.trackEvent("mobile_setting_edit_profile", mapOf(
            "section" to saveTarget.sectionName,
            "action" to "discard",
            "action_details" to actionDetails
        ))
    }

    fun trackPhotoGalleryEvent(saveTarget: SaveTarget, action: PhotoGalleryActions) {
        // Gallery actions always use action "other" and carry the detail in action_details. For
        // example, SelectLibrary sends "select_library".
        analyticsTracker.trackEvent("mobile_setting_edit_profile", mapOf(
            "section" to saveTarget.sectionName,
            "action" to "other",
            "action_details" to action.actionDetail
        ))
    }

    companion object {}

    /**
     * propertyValue feeds the gql and profile-change events, and sectionName feeds the section
     * event. The two differ for Username, Description, Image and Banner, and match for DisplayName
     * and SocialLinks.
     */
    sealed class SaveTarget(val propertyValue: String, val sectionName: String) {
        object Username : SaveTarget("username", "user_name")
        object DisplayName : SaveTarget("display_name", "display_name")
        object Description : SaveTarget("description", "bio")
        object SocialLinks : SaveTarget("social", "social")
        object Image : SaveTarget("image", "profile_image")
        object Banner : SaveTarget("banner", "profile_banner")
    }

    sealed class SaveResult {
        object Success : SaveResult()
        /**
         * errorString is nullable, so a failure can be reported without any message.
         */
        data class Failure(val errorString: String?) : SaveResult()
    }

    sealed class PhotoGalleryActions(val actionDetail: String) {
        object StartCamera : PhotoGalleryActions("start_camera")
        object SelectCamera : PhotoGalleryActions("select_camera")
        object StartLibrary : PhotoGalleryActions("start_library")
        object SelectLibrary : PhotoGalleryActions("select_library")
    }
}
