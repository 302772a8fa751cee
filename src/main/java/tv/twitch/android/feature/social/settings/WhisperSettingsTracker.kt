/*
 * Sends whisper-settings UI interaction events through PageViewTracker when the user reports,
 * blocks or unblocks someone. Each public method starts from the same builder, which describes a
 * tap on the whispers element in the whisper_settings subscreen. It then adds its own item name,
 * the target user id and the content id, and builds the event.
 */
package tv.twitch.android.feature.social.settings

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.UiInteractionEvent

class WhisperSettingsTracker @Inject constructor(private val pageViewTracker: PageViewTracker) {
    /**
     * The popup controller passes the thread id as contentId, and passes -1 as targetUserId when
     * the user id is not numeric.
     */
    fun trackReport(targetUserId: Int, contentId: String) {
        pageViewTracker.uiInteraction(createDefaultBuilder()
                .setItemName(WhisperTrackerEvent.REPORT_USER)
                .setTargetUserId(targetUserId)
                .setContentId(contentId)
                .build())
    }

    fun trackBlock(targetUserId: Int, contentId: String) {
        pageViewTracker.uiInteraction(createDefaultBuilder()
                .setItemName(WhisperTrackerEvent.BLOCK_USER)
                .setTargetUserId(targetUserId)
                .setContentId(contentId)
                .build())
    }

    fun trackUnblock(targetUserId: Int, contentId: String) {
        pageViewTracker.uiInteraction(createDefaultBuilder()
                .setItemName(WhisperTrackerEvent.UNBLOCK_USER)
                .setTargetUserId(targetUserId)
                .setContentId(contentId)
                .build())
    }

    /**
     * A new builder is made on each call, so values set for one event never carry over to the
     * next.
     */
    private fun createDefaultBuilder(): UiInteractionEvent.Builder {
        return UiInteractionEvent.Builder(WhisperTrackerEvent.TAP, WhisperTrackerElement.WHISPER_TAB)
                .setSubscreen("whisper_settings")
    }

    companion object {
        private object WhisperTrackerElement {
            const val WHISPER_TAB = "whispers"
        }

        /**
         * The values are the exact strings sent in the events; both holder objects are private to
         * this class.
         */
        private object WhisperTrackerEvent {
            const val BLOCK_USER = "block_user"
            const val REPORT_USER = "report_user"
            const val TAP = "tap"
            const val UNBLOCK_USER = "unblock_user"
        }
    }
}
