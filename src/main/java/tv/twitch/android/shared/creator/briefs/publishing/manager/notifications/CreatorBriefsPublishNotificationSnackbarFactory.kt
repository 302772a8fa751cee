/*
 * Shows success and error snackbars for publishing tasks in the activity's snackbar container and
 * links their dismissal back to the publishing pool. Dismissing the success snackbar in any way
 * cancels the task. The error snackbar has a try-again button that retries the task, dismisses the
 * snackbar and records a tracked interaction. Other dismissals cancel the task and run an optional
 * timeout action. Each error snackbar gets its own random id, so its tracked view and interaction
 * events can be matched to each other.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager.notifications

import android.app.Activity
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.activities.SnackbarViewContainer
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarCTA
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarDuration
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbar
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbarType
import tv.twitch.android.shared.creator.briefs.publishing.manager.CreatorBriefsPublishingPool
import tv.twitch.android.shared.creator.briefs.publishing.manager.tracking.CreatorBriefsPublishNotificationSnackbarTracker

/**
 * Creates the notification snackbars that display a success or error message for a publishing task.
 */
class CreatorBriefsPublishNotificationSnackbarFactory @Inject constructor(
    private val activity: Activity,
    private val publishingPool: CreatorBriefsPublishingPool,
    private val snackbarViewContainer: SnackbarViewContainer,
    private val tracker: CreatorBriefsPublishNotificationSnackbarTracker
) {

    fun createBriefPublishSuccessSnackbar(publisherId: String) {
        UtilitySnackbar(
            context = activity,
            parentView = snackbarViewContainer.viewContainer,
            type = UtilitySnackbarType.SUCCESS,
            title = activity.getString(R.string.creator_briefs_publish_success_snackbar_text),
            cta = SnackbarCTA.Close(),
            duration = SnackbarDuration.LONG
        ).run {
            // Any dismissal, whether from the close CTA or the LONG timeout, cancels the publish
            // for this publisherId.
            setOnDismissedListener { publishingPool.cancelPublish(publisherId) }
            show()
        }
    }

    fun createBriefPublishErrorSnackbar(
        publisherId: String,
        storyId: String?,
        timeoutAction: (() -> Unit)? = null
    ) {
        // A new UUID is made for each error snackbar. It ties that snackbar's view event to its
        // try-again interaction.
        val snackbarId = UUID.randomUUID().toString()
        UtilitySnackbar(
            context = activity,
            parentView = snackbarViewContainer.viewContainer,
            type = UtilitySnackbarType.ALERT,
            title = activity.getString(R.string.creator_briefs_publish_error_snackbar_text),
            cta = SnackbarCTA.Button(
                dismissibleDialogButton = DismissibleDialogButton(activity.getString(R.string.creator_briefs_publish_snackbar_try_again_cta)) {
                    // The retry is requested before the snackbar is dismissed. Whether the
                    // dismissed listener below then also cancels depends on the code it receives.
                    publishingPool.retryPublish(publisherId)
                    it.dismiss()

                    // storyId may be null here and is sent as the tracked briefId.
                    tracker.trackSnackbarInteraction(
                        briefId = storyId,
                        snackbarId = snackbarId,
                        snackbarMessage = STORY_PUBLISH_FAILED_MODE,
                        action = TRY_AGAIN_CTA
                    )
                }
            ),
            duration = SnackbarDuration.EXTRA_LONG
        ).run {
            setOnDismissedListener {
                // Dismissal code 3 leaves the task alone. Any other code cancels the publish and
                // then invokes timeoutAction if one was given. It defaults to null, so by default
                // nothing extra runs.
                if (it != 3) {
                    publishingPool.cancelPublish(publisherId)
                    timeoutAction?.invoke()
                }
            }
            // Uses the member extension below, so the view is tracked right after the snackbar is
            // shown.
            show {
                tracker.trackSnackbarView(
                    briefId = storyId,
                    snackbarId = snackbarId,
                    snackbarMessage = STORY_PUBLISH_FAILED_MODE
                )
            }
        }
    }

    // Shows the snackbar, then runs the given action.
    fun UtilitySnackbar.show(doOnShow: () -> Unit) {
        // Inside this overload, show() resolves to UtilitySnackbar's own no-argument show, so the
        // call does not recurse.
        show()
        doOnShow()
    }

    private companion object {
        /**
         * Both the view event and the interaction event send this value as the snackbar message.
         */
        private const val STORY_PUBLISH_FAILED_MODE = "story_failed_to_post"
        private const val TRY_AGAIN_CTA = "try_again"
    }
}
