/*
 * Shows a bottom sheet of moderation actions for one chat user, fetching that user's status in the
 * channel given by the bundle and rendering it once both a view and that state exist. Button
 * events from the attached view go through requestAction, which either publishes a
 * ModerationActionEvent at once or first opens a confirmation dialog through the dialog router.
 * Every published result goes through publishResultAndDismiss, which hands the event to the
 * fragment result publisher and then calls onDismissListener. A failed fetch shows a network error
 * toast and calls the same listener without ever pushing state. The host is expected to set
 * onDismissListener so that these paths can close the sheet.
 */
package tv.twitch.android.shared.chat.moderation

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.app.core.ContextCompatHelper
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.models.dialog.TwitchAlertDialogInputModel
import tv.twitch.android.models.social.ChatUser
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.chat.moderation.ModerationActionBottomSheetViewDelegate.ModerationActionButtonEvent
import tv.twitch.android.shared.chat.pub.api.ChatUserApi
import tv.twitch.android.shared.chat.settings.data.readablecolors.ReadableColors
import tv.twitch.android.util.ToastUtil

/**
 * The presenter's state is the fetched ChatUser plus fields copied from the bundle, and it never
 * changes after the single push in init.
 */
class ModerationActionBottomSheetDialogPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val resultPublisher: FragmentResultPublisher<ModerationActionEvent>,
    chatUserApi: ChatUserApi,
    private val moderationActionBundle: ModerationActionBundle,
    private val twitchAccountManager: TwitchAccountManager,
    private val readableColors: ReadableColors,
    private val contextCompatHelper: ContextCompatHelper,
    private val dialogRouter: DialogRouter,
    private val toastUtil: ToastUtil,
) : RxPresenter<ModerationActionBottomSheetDialogPresenter.ModerationBottomSheetState, ModerationActionBottomSheetViewDelegate>() {

    /**
     * Called after each published result and after a failed user fetch. While it is null, those
     * paths still publish or toast but nothing closes the sheet.
     */
    var onDismissListener: (() -> Unit)? = null

    init {
        // Emits only when a view is attached and a state has been pushed, so nothing renders until
        // the user status request succeeds.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            viewDelegate.render(
                ModerationBottomSheetViewState(
                    state.channelId,
                    state.chatUser.username,
                    (state.chatUser.chatColor ?: contextCompatHelper.getColor(activity, R.color.text_base))
                        .takeIf { twitchAccountManager.isReadableChatColorsEnabled() }?.let {
                            // The base color is the user's chat color, or the text_base resource
                            // when the user has none. It goes through improveLegibility only while
                            // readable chat colors are enabled; otherwise takeIf yields null and
                            // the fallback chain produces the same base color unchanged. For
                            // example, a user with no chat color and the setting off renders in
                            // text_base.
                            readableColors.improveLegibility(it)
                        } ?: state.chatUser.chatColor ?: contextCompatHelper.getColor(activity, R.color.text_base),
                    state.rawMessageString,
                    state.messageId,
                    state.messageHasBeenDeleted,
                    state.chatUser.isBanned,
                    state.chatUser.isTimedOut,
                    state.chatUser.isMod,
                    state.currentUserIsBroadcaster,
                    state.showMoreUserActions,
                    state.chatUser.createDateMillis
                )
            )
        }

        // fetch the user (including their relationship with the channel) who the action is being performed on
        asyncSubscribe(
            chatUserApi.getChatUserStatus(
                moderationActionBundle.channelId.toString(),
                moderationActionBundle.userId?.toString()
            ),
            DisposeOn.DESTROY,
            {
                // Combines the fetched user with the bundle's message and permission flags. The
                // channel id is stored as a String to match the value sent to the API.
                pushState(
                    ModerationBottomSheetState(
                        it,
                        moderationActionBundle.channelId.toString(),
                        moderationActionBundle.messageId,
                        moderationActionBundle.rawMessageString,
                        moderationActionBundle.messageHasBeenDeleted,
                        moderationActionBundle.currentUserIsBroadcaster,
                        moderationActionBundle.showMoreUserActions
                    )
                )
            },
            {
                // No state is pushed on failure, so the sheet never renders content and is closed
                // through the listener instead.
                toastUtil.showToast(StringsR.string.network_error)
                onDismissListener?.invoke()
            }
        )
    }

    override fun attach(viewDelegate: ModerationActionBottomSheetViewDelegate) {
        super.attach(viewDelegate)

        // Disposed when the view detaches, so attaching a view again subscribes once more without
        // stacking duplicate handlers.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) {
            requestAction(it)
        }
    }

    /**
     * Ban and Timeout ask for text input before publishing. Unban, Untimeout, Mod and Unmod ask
     * for plain confirmation of a prebuilt event. Delete builds its own dialog so it can show the
     * message text. Copy and UserAction publish immediately without any dialog.
     */
    private fun requestAction(moderationActionEvent: ModerationActionButtonEvent) {
        when (moderationActionEvent) {
            is ModerationActionButtonEvent.Ban -> {
                // The typed reason is forwarded exactly as entered, including an empty string when
                // the field is left blank.
                confirmModActionWithInput(
                    title = activity.getString(StringsR.string.ban_username, moderationActionEvent.username),
                    message = activity.getString(StringsR.string.confirm_ban_explained),
                    buttonText = activity.getString(StringsR.string.label_ban),
                    inputHint = activity.getString(StringsR.string.ban_input_hint),
                    onConfirm = { reason ->
                        publishResultAndDismiss(
                            ModerationActionEvent.Ban(
                                moderationActionEvent.messageId,
                                moderationActionEvent.channelId,
                                moderationActionEvent.username,
                                reason
                            )
                        )
                    }
                )
            }
            is ModerationActionButtonEvent.Timeout -> {
                // The typed text is normalized before publishing. Empty input becomes "600s". A
                // value that parses as an Int is reformatted, so "3725" becomes "1h2m5s". Anything
                // else, such as "10m" or a number too large for Int, is passed through unchanged.
                confirmModActionWithInput(
                    title = activity.getString(StringsR.string.timeout_username, moderationActionEvent.username),
                    message = activity.getString(StringsR.string.confirm_timeout_explained),
                    buttonText = activity.getString(StringsR.string.label_timeout),
                    inputHint = activity.getString(StringsR.string.timeout_input_hint),
                    onConfirm = { seconds ->
                        val duration = if (seconds.isEmpty()) {
                            "600s"
                        } else {
                            // toIntOrNull returns null for non-numeric or overflowing text, which
                            // falls through to the raw input on the elvis branch.
                            seconds.toIntOrNull()
                                ?.let {
                                    secondsToDurationString(it)
                                } ?: seconds
                        }

                        publishResultAndDismiss(
                            ModerationActionEvent.Timeout(
                                moderationActionEvent.messageId,
                                moderationActionEvent.channelId,
                                moderationActionEvent.username,
                                duration
                            )
                        )
                    }
                )
            }
            is ModerationActionButtonEvent.Unban -> confirmUserModAction(
                activity.getString(StringsR.string.unban_username, moderationActionEvent.username),
                activity.getString(StringsR.string.confirm_unban, moderationActionEvent.username),
                activity.getString(StringsR.string.label_unban),
                ModerationActionEvent.Unban(
                    moderationActionEvent.messageId,
                    moderationActionEvent.channelId,
                    moderationActionEvent.username
                )
            )
            is ModerationActionButtonEvent.Untimeout -> confirmUserModAction(
                activity.getString(
                    StringsR.string.untimeout_username,
                    moderationActionEvent.username
                ),
                activity.getString(StringsR.string.confirm_untimeout, moderationActionEvent.username),
                activity.getString(StringsR.string.label_untimeout),
                ModerationActionEvent.Untimeout(
                    moderationActionEvent.messageId,
                    moderationActionEvent.channelId,
                    moderationActionEvent.username
                )
            )
            is ModerationActionButtonEvent.Mod -> confirmUserModAction(
                activity.getString(StringsR.string.mod_username, moderationActionEvent.username),
                activity.getString(StringsR.string.confirm_mod, moderationActionEvent.username),
                activity.getString(StringsR.string.label_mod),
                ModerationActionEvent.Mod(
                    moderationActionEvent.messageId,
                    moderationActionEvent.channelId,
                    moderationActionEvent.username
                )
            )
            is ModerationActionButtonEvent.Unmod -> confirmUserModAction(
                activity.getString(StringsR.string.unmod_username, moderationActionEvent.username),
                activity.getString(StringsR.string.confirm_unmod, moderationActionEvent.username),
                activity.getString(StringsR.string.label_unmod),
                ModerationActionEvent.Unmod(
                    moderationActionEvent.messageId,
                    moderationActionEvent.channelId,
                    moderationActionEvent.username
                )
            )
            is ModerationActionButtonEvent.Delete -> {
                // Unlike the shared confirmation helper, this dialog also receives the raw message
                // text, so the user can see which message would be deleted.
                dialogRouter.showTwitchAlertDialog(
                    activity = activity,
                    title = activity.getString(StringsR.string.chat_delete_message),
                    subText = activity.getString(StringsR.string.confirm_delete_message),
                    primaryAction = TwitchAlertDialogButtonModel.Default(
                        activity.getString(StringsR.string.delete),
                        Button.Variant.ALERT
                    ) {
                        // The alert dialog is closed before the result is published and the sheet
                        // is dismissed.
                        it.dismiss()
                        publishResultAndDismiss(
                            ModerationActionEvent.DeleteMessage(
                                moderationActionEvent.messageId,
                                moderationActionEvent.channelId
                            )
                        )
                    },
                    secondaryAction = TwitchAlertDialogButtonModel.Default(
                        activity.getString(StringsR.string.cancel)
                    ) {
                        // Cancelling only closes the alert dialog. The bottom sheet stays open and
                        // nothing is published.
                        it.dismiss()
                    },
                    rawMessageString = moderationActionEvent.rawMessageString
                )
            }
            is ModerationActionButtonEvent.Copy -> {
                // Only the event is published here. The receiver of the result is the one that
                // reads rawMessageString.
                publishResultAndDismiss(
                    ModerationActionEvent.CopyMessage(
                        moderationActionEvent.messageId,
                        moderationActionEvent.channelId,
                        moderationActionEvent.rawMessageString
                    )
                )
            }
            is ModerationActionButtonEvent.UserAction -> {
                // ShowUser carries the message id, username and raw message, but not the channel
                // id.
                publishResultAndDismiss(
                    ModerationActionEvent.ShowUser(
                        moderationActionEvent.messageId,
                        moderationActionEvent.username,
                        moderationActionEvent.rawMessageString
                    )
                )
            }
        }
    }

    /**
     * The event is built by the caller before the dialog opens, so confirming publishes exactly
     * what was passed in, with nothing taken from the dialog.
     */
    private fun confirmUserModAction(
        title: String,
        message: String,
        buttonText: String,
        moderationActionEvent: ModerationActionEvent
    ) {
        // Confirming publishes the result and runs the dismiss listener first, then closes the
        // alert dialog itself.
        val positiveButton = TwitchAlertDialogButtonModel.Default(
            buttonText,
            Button.Variant.ALERT
        ) { dialogButtonClicked ->
            publishResultAndDismiss(moderationActionEvent)
            dialogButtonClicked.dismiss()
        }

        // Cancel only closes the dialog, leaving the sheet open with no result published.
        val negativeButton = TwitchAlertDialogButtonModel.Default(
            activity.getString(StringsR.string.cancel)
        ) { it.dismiss() }

        dialogRouter.showTwitchAlertDialog(
            activity = activity,
            title = title,
            subText = message,
            primaryAction = positiveButton,
            secondaryAction = negativeButton
        )
    }

    /**
     * Shared by the actions that need free text. The confirm button passes the dialog's current
     * input string to onConfirm, which decides how to interpret it.
     */
    private fun confirmModActionWithInput(
        title: String,
        message: String,
        buttonText: String,
        inputHint: String,
        onConfirm: (String) -> Unit
    ) {
        // The hint is the only thing configured on the input field, and it starts with no
        // prefilled text.
        val inputModel = TwitchAlertDialogInputModel(inputHint)

        // The Input variant hands the typed text to the click callback along with the dialog,
        // which is why onConfirm receives a String.
        val positiveButton = TwitchAlertDialogButtonModel.Input(
            buttonText,
            Button.Variant.ALERT,
            inputModel
        ) { dialogButtonClicked, input ->
            onConfirm(input)
            dialogButtonClicked.dismiss()
        }

        val negativeButton = TwitchAlertDialogButtonModel.Default(
            activity.getString(StringsR.string.cancel)
        ) { it.dismiss() }

        dialogRouter.showTwitchAlertDialog(
            activity = activity,
            title = title,
            subText = message,
            primaryAction = positiveButton,
            secondaryAction = negativeButton
        )
    }

    /**
     * Every action path ends here. The result is published before the listener runs, so the result
     * is already handed to the publisher by the time the sheet is dismissed.
     */
    private fun publishResultAndDismiss(result: ModerationActionEvent) {
        resultPublisher.publishResult(result)
        onDismissListener?.invoke()
    }

    /**
     * Holds the fetched ChatUser together with the bundle values needed to build the view state.
     */
    data class ModerationBottomSheetState(
        val chatUser: ChatUser,
        val channelId: String,
        val messageId: String?,
        val rawMessageString: String?,
        val messageHasBeenDeleted: Boolean,
        val currentUserIsBroadcaster: Boolean,
        val showMoreUserActions: Boolean
    ) : PresenterState

    companion object {
        /**
         * Splits a count of seconds into hours, minutes and seconds. Hours are not wrapped at a
         * day: 3725 gives 1h, 62 % 60 = 2m and 5s, so "1h2m5s". 600 gives "0h10m0s", and 90000
         * gives "25h0m0s".
         */
        fun secondsToDurationString(seconds: Int): String {
            val hours = TimeUnit.SECONDS.toHours(seconds.toLong())
            val minutes = TimeUnit.SECONDS.toMinutes(seconds.toLong()) % 60
            val remainingSeconds = seconds % 60
            return "${hours}h${minutes}m${remainingSeconds}s"
        }
    }
}
