/*
 * Sends commerce-notice dialog analytics under one shared event name, building each event's
 * properties from the enum values passed in. Each show call creates a fresh random dialog id for
 * its prompt type and stores it in a field. Later dismiss and resubscribe calls for the same type
 * reuse that stored id, so a show has to come before its clicks for their events to share an id.
 * Serve events carry no dialog id or location.
 */
package tv.twitch.android.shared.commerce.notices

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class CommerceNoticesTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {
    /**
     * Current dialog id for the multi-channel app prompt. It starts as a random UUID made at
     * construction, so a click sent before any show still carries an id, and it is replaced on
     * every APP_MULTI_SUB show.
     */
    private var appPromptDialogId: String = UUID.randomUUID().toString()
    /**
     * Current dialog id for the channel resubscribe prompt, made at construction and replaced on
     * every CHANNEL_PROMPT show.
     */
    private var channelPromptDialogId: String = UUID.randomUUID().toString()

    /**
     * Sends only the type and action properties, with the action defaulting to SERVE; no dialog
     * id, location or channel is attached.
     */
    fun trackDialogDataServeAppPrompt(
        type: DialogTrackingType,
        action: DialogTrackingAction = DialogTrackingAction.SERVE
    ) {
        analyticsTracker.trackEvent(
            SUBS_ALERT_DIALOG,
            hashMapOf(
                TYPE_KEY to type.value,
                ACTION_KEY to action.value
            )
        )
    }

    /**
     * Emits one event per channel id, in list order, so an empty list sends nothing; as with the
     * app serve call, no dialog id or location is sent.
     */
    fun trackDialogDataServeChannelPrompts(
        channelIds: List<String>,
        type: DialogTrackingType,
        action: DialogTrackingAction = DialogTrackingAction.SERVE
    ) {
        channelIds.forEach { id ->
            analyticsTracker.trackEvent(
                SUBS_ALERT_DIALOG,
                hashMapOf(
                    CHANNEL_ID_KEY to id,
                    TYPE_KEY to type.value,
                    ACTION_KEY to action.value
                )
            )
        }
    }

    fun trackDialogShow(
        type: DialogTrackingType,
        location: DialogTrackingLocation,
        action: DialogTrackingAction = DialogTrackingAction.SHOW,
        channelId: String? = null
    ) {
        // The id for this type is regenerated before it is read, so two shows of the same type get
        // different ids and the dismiss or resubscribe click that follows picks up the newest one.
        val dialogId = when (type) {
            DialogTrackingType.APP_MULTI_SUB -> {
                resetAppPromptId()
                appPromptDialogId
            }
            DialogTrackingType.CHANNEL_PROMPT -> {
                resetChannelPromptId()
                channelPromptDialogId
            }
        }
        // channel_id is added only when channelId is non-null, so a show without a channel sends
        // four properties and a show with one sends five.
        analyticsTracker.trackEvent(
            SUBS_ALERT_DIALOG,
            hashMapOf(
                DIALOG_ID_KEY to dialogId,
                LOCATION_KEY to location.value,
                TYPE_KEY to type.value,
                ACTION_KEY to action.value
            ).apply { channelId?.let { this[CHANNEL_ID_KEY] = it } }
        )
    }

    fun trackDialogDismissClick(
        type: DialogTrackingType,
        location: DialogTrackingLocation,
        action: DialogTrackingAction = DialogTrackingAction.DISMISS
    ) {
        // Reads the stored id without resetting it, which ties this click to the latest show of
        // the same type; before any show, it is the id made at construction.
        val dialogId = when (type) {
            DialogTrackingType.APP_MULTI_SUB -> appPromptDialogId
            DialogTrackingType.CHANNEL_PROMPT -> channelPromptDialogId
        }
        analyticsTracker.trackEvent(
            SUBS_ALERT_DIALOG,
            hashMapOf(
                DIALOG_ID_KEY to dialogId,
                LOCATION_KEY to location.value,
                TYPE_KEY to type.value,
                ACTION_KEY to action.value
            )
        )
    }

    fun trackDialogResubClick(
        type: DialogTrackingType,
        location: DialogTrackingLocation,
        action: DialogTrackingAction = DialogTrackingAction.RESUB
    ) {
        // Uses the same lookup as dismiss, reusing the latest show id for this type.
        val dialogId = when (type) {
            DialogTrackingType.APP_MULTI_SUB -> appPromptDialogId
            DialogTrackingType.CHANNEL_PROMPT -> channelPromptDialogId
        }
        analyticsTracker.trackEvent(
            SUBS_ALERT_DIALOG,
            hashMapOf(
                DIALOG_ID_KEY to dialogId,
                LOCATION_KEY to location.value,
                TYPE_KEY to type.value,
                ACTION_KEY to action.value
            )
        )
    }

    private fun resetAppPromptId() {
        appPromptDialogId = UUID.randomUUID().toString()
    }

    private fun resetChannelPromptId() {
        channelPromptDialogId = UUID.randomUUID().toString()
    }

    /**
     * value is the string sent under the type key. The when expressions in show, dismiss and
     * resubscribe cover both entries exhaustively, so a new entry needs a branch in each of them.
     */
    enum class DialogTrackingType(val value: String) {
        APP_MULTI_SUB("Accidental_unsub_notice_2536_app_open_multi_channel"),
        CHANNEL_PROMPT("Accidental_unsub_notice_2536_channel_resub_prompt")
    }

    /**
     * value is sent under the location key; serve events never include it.
     */
    enum class DialogTrackingLocation(val value: String) {
        APP_OPEN("app_open"),
        STREAM_OPEN("stream_open")
    }

    /**
     * value is sent under the action key. Each method only defaults to one entry and accepts any
     * other, so trackDialogShow called with DISMISS still regenerates the id.
     */
    enum class DialogTrackingAction(val value: String) {
        SERVE("serve"),
        SHOW("show"),
        DISMISS("click_dismiss"),
        RESUB("click_resubscribe")
    }

    /**
     * Every event uses SUBS_ALERT_DIALOG as its name. channel_id is sent only by the serve-channel
     * call, and by show when a channel is given.
     */
    companion object {
        private const val SUBS_ALERT_DIALOG = "mobile_subs_alert_dialog"
        private const val DIALOG_ID_KEY = "dialog_id"
        private const val LOCATION_KEY = "location"
        private const val TYPE_KEY = "type"
        private const val CHANNEL_ID_KEY = "channel_id"
        private const val ACTION_KEY = "action"
    }
}
