/*
 * Sends one "alerts_viewer_customization_actions" analytics event per customization action. Each
 * event carries fixed chat and resub context fields, ids taken from the customization, the chosen
 * image and sound, and the SubEvent string as sub_event.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import javax.inject.Inject
import tv.twitch.android.models.ViewerAlertCustomization
import tv.twitch.android.models.ViewerAlertImage
import tv.twitch.android.models.ViewerAlertSound
import tv.twitch.android.shared.analytics.AnalyticsTracker

class ViewerAlertCustomizationTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {

  /**
   * A null customization still sends the event, with null channel, session and alert set values.
   * image_uuid and sound_uuid are added only when present, so those keys are missing rather than
   * null. sessionId is recorded as private_callout_sid.
   */
  fun trackViewerCustomization(sessionId: String, subEvent: SubEvent, customization: ViewerAlertCustomization?, sound: ViewerAlertSound?, image: ViewerAlertImage?) {
    val extraProps = mutableMapOf<String, Any?>()
    extraProps["channel_id"] = customization?.channelId
    extraProps["sub_event"] = subEvent.value
    extraProps["private_callout_sid"] = sessionId
    extraProps["location"] = "chat"
    extraProps["sub_location"] = "private_callout"
    extraProps["type"] = "resub"
    extraProps["viewer_customization_session_id"] = customization?.viewerCustomizationID
    extraProps["alert_set_id"] = customization?.alertSetID

    image?.let {
      extraProps["image_uuid"] = it.id
    }
    sound?.let {
      extraProps["sound_uuid"] = it.id
    }
    analyticsTracker.trackEvent("alerts_viewer_customization_actions", extraProps)
  }

  companion object {}

  /**
   * The value strings are what analytics receives. Renaming a constant keeps the data the same,
   * but changing a string changes what gets recorded.
   */
  enum class SubEvent(val value: String) {
    CloseCustomizeAlertMenu("close_customize_alert_menu"),
    OpenCustomizeAlertMenu("open_customize_alert_menu"),
    SelectImage("select_image"),
    SelectSound("select_sound")
  }
}
