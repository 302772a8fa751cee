/*
 * Loads the chat user that a user card dialog describes, adds chat status when the viewer
 * moderates, pairs the result with a live follow status, and binds it to the view delegate.
 * Loading starts in attachViewDelegate, and every emission runs handleUserFetchSuccess, which
 * reads the blocked state, registers click handlers and binds the view. The handlers read
 * listeners and onDismissListener only when tapped, so those setters may be called before or after
 * the view is attached. Every handler notifies each listener in the set. Moderation actions first
 * pass through a yes/no confirmation dialog.
 */
package tv.twitch.android.shared.chat.chatuserdialog

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.social.ChatUser
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.analytics.theatre.ChatUserDialogTracker
import tv.twitch.android.shared.blocking.BlockedUsersManager
import tv.twitch.android.shared.chat.chatuserdialog.ChatUserDialogFragment.Action
import tv.twitch.android.shared.chat.chatuserdialog.ChatUserDialogFragment.Listener
import tv.twitch.android.shared.chat.ignorereason.IgnoreReasonDialogController
import tv.twitch.android.shared.chat.pub.ChatUserParser
import tv.twitch.android.shared.chat.pub.api.ChatUserApi
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.flow
import javax.inject.Inject

/**
 * The info object fixes the target user, the channel, the message and the viewer's role for the
 * dialog's whole life.
 */
class ChatUserDialogPresenter @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val activity: FragmentActivity,
    private val toastUtil: ToastUtil,
    private val chatUserApi: ChatUserApi,
    private val info: ChatUserDialogInfo,
    private val giftSubUserAction: StandardGiftSubscriptionUserAction,
    internal val chatUserParser: ChatUserParser,
    private val blockedUsersManager: BlockedUsersManager,
    private val chatUserDialogTracker: ChatUserDialogTracker,
    private val followsManager: FollowsManager
) : BasePresenter() {

    /**
     * This stays null until attachViewDelegate runs, and every safe call on it before then does
     * nothing.
     */
    private var viewDelegate: ChatUserDialogViewDelegate? = null
    /**
     * A null set means taps still track and dismiss but notify no one.
     */
    private var listeners: Set<Listener>? = null
    /**
     * Most handlers invoke this, but follow and report leave the dialog open.
     */
    private var onDismissListener: (() -> Unit)? = null

    fun attachViewDelegate(viewDelegate: ChatUserDialogViewDelegate) {
        this.viewDelegate = viewDelegate

        // A user id takes precedence over a user name. If both are null nothing is fetched, the
        // progress state is never set and the view stays unbound.
        val userSingle = when {
            info.userId != null -> chatUserApi.getChatUser(
                info.userId,
                info.channelId,
                giftSubUserAction.isPurchasingAvailable()
            )
            info.userName != null -> chatUserApi.getChatUser(
                info.userName,
                info.channelId,
                giftSubUserAction.isPurchasingAvailable()
            )
            else -> null
        }

        if (userSingle != null) {
            populateChatUser(userSingle)
        }
    }

    fun setListeners(listeners: Set<Listener>?) {
        this.listeners = listeners
    }

    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    private fun populateChatUser(chatUserSingle: Single<ChatUser>) {
        // Progress turns off only on success; on failure the dialog is hidden instead.
        viewDelegate?.setInProgress(true)

        // Only moderators make a second request, and its result is merged into the user by the
        // parser.
        val userFlowable: Flowable<Pair<ChatUser, Boolean>> = chatUserSingle.flatMap { chatUser ->
            // Moderators also need the user's chat status
            if (info.currentUserIsMod) {
                chatUserApi.getChatStatus(info.channelId.toString(), chatUser.userId.toString())
                        .map { chatStatus -> chatUserParser.parseChatUser(chatUser, chatStatus) }
            } else {
                Single.just(chatUser)
            }
        }.flatMapPublisher { chatUser ->
            Flowable.combineLatest(
                    Flowable.just(chatUser),
                    followsManager.getFollowStatusObservable(chatUser.username, chatUser.userId.toString()).flow(),
                    BiFunction { tempChatUser, followStatus ->
                        tempChatUser to followStatus
                    }
            )
        }
        // An error at any stage, including the user fetch, the chat status or the follow status,
        // reaches the failure path.
        asyncSubscribe(userFlowable, onNext = {
            val (chatUser, isFollowingChannel) = it
            handleUserFetchSuccess(chatUser, isFollowingChannel)
        }, onError = {
            handleUserFetchFail()
        })
    }

    private fun handleUserFetchSuccess(response: ChatUser, isFollowingChannel: Boolean) {
        // The blocked flag comes from the local blocked users manager, not from the API response,
        // and it is recomputed on every emission.
        response.isBlocked = blockedUsersManager.isUserBlocked(response.userId.toString())

        // setOnClickListener replaces earlier handlers, so a rebind after a follow change leaves
        // handlers holding the new user and follow state, not duplicates.
        setupClickHandlers(response, isFollowingChannel)

        viewDelegate?.bind(
                canModerate = info.currentUserIsMod,
                canManageModerators = info.currentUserIsBroadcaster,
                chatUser = response,
                giftSubUserActionConfiguration = giftSubUserAction.getConfiguration(response),
                isFollowing = isFollowingChannel
        )
        viewDelegate?.setInProgress(false)

        chatUserDialogTracker.trackUserCardShown()
    }

    /**
     * The dialog is hidden rather than left with its progress spinner.
     */
    private fun handleUserFetchFail() {
        toastUtil.showToast(R.string.network_error)
        viewDelegate?.hide(activity, fragmentRouter)
    }

    private fun setupClickHandlers(
        chatUser: ChatUser,
        isFollowingChannel: Boolean,
    ) {
        viewDelegate?.viewInfoText?.setOnClickListener {
            trackActionClick("viewer_info", chatUser)
            listeners?.let { listeners ->
                for (listener in listeners) {
                    listener.onViewInfoRequested(chatUser.username, chatUser.userId)
                }
            }
            onDismissListener?.invoke()
        }

        viewDelegate?.followText?.setOnClickListener {
            // The label reflects the current state, for example "unfollow_button" when already
            // following. The listener receives the same flag and decides the direction itself.
            // There is no dismiss here, so the dialog stays open and rebinds when the follow
            // status changes.
            trackActionClick(if (isFollowingChannel) "unfollow_button" else "follow_button", chatUser)
            listeners?.let { listeners ->
                for (listener in listeners) {
                    listener.onFollowRequested(
                        chatUser.username,
                        chatUser.displayName ?: chatUser.username,
                        chatUser.userId,
                        isFollowingChannel
                    )
                }
            }
        }

        viewDelegate?.giftSubText?.setOnClickListener {
            trackActionClick("gift_sub", chatUser)
            listeners?.let { listeners ->
                for (listener in listeners) {
                    listener.onGiftSubRequested(
                        userId = chatUser.userId,
                        userName = chatUser.username,
                        userDisplayName = chatUser.displayName ?: chatUser.username,
                        channelId = info.channelId,
                        subscribeButtonTrackingMetadata = SubscribeButtonTrackingMetadata(viewDelegate?.giftSubTextRes),
                        chatModeMetadata = info.chatModeMetadata
                    )
                }
            }
            onDismissListener?.invoke()
        }

        viewDelegate?.mentionText?.setOnClickListener {
            trackActionClick("mention", chatUser)
            listeners?.let { listeners ->
                for (listener in listeners) {
                    listener.onMentionRequested(chatUser.username)
                }
            }
            onDismissListener?.invoke()
        }

        viewDelegate?.whisperText?.setOnClickListener {
            trackActionClick("whisper", chatUser)
            listeners?.let { listeners ->
                for (listener in listeners) {
                    listener.onWhisperRequested(chatUser.username, chatUser.userId)
                }
            }
            onDismissListener?.invoke()
        }

        viewDelegate?.ignoreText?.setOnClickListener {
            // An unblocked user gets the ignore reason dialog, which this presenter does not track
            // past showing. A blocked user is unignored through the listeners at once, with no
            // confirmation and no click tracking. Both branches dismiss.
            if (!chatUser.isBlocked) {
                trackActionClick("block", chatUser)
                IgnoreReasonDialogController(
                    fragmentRouter,
                    activity,
                    chatUser.internationalDisplayName(activity),
                    chatUser.username,
                    chatUser.userId,
                    "chat_card"
                ).showDialog()
            } else {
                listeners?.let { listeners ->
                    for (listener in listeners) {
                        listener.onModerationActionRequested(
                            Action.UNIGNORE,
                            chatUser.username,
                            chatUser.userId,
                            info.messageId
                        )
                    }
                }
            }
            onDismissListener?.invoke()
        }

        viewDelegate?.reportText?.setOnClickListener {
            // Report hands the message id and report extras to the listeners and keeps the dialog
            // open.
            trackActionClick("report", chatUser)
            listeners?.let { listeners ->
                for (listener in listeners) {
                    listener.onReportRequested(
                        chatUser.username,
                        chatUser.userId,
                        info.messageId,
                        info.reportExtras,
                        info.reportContentType
                    )
                }
            }
        }

        // Non-moderators return here, so the timeout, ban and mod views never receive handlers
        // from this presenter. The mod and unmod handlers also need the viewer to be a moderator,
        // even though the view is bound with canManageModerators from the broadcaster flag.
        if (!info.currentUserIsMod) {
            return
        }

        // Each moderation handler builds a localized confirmation that names the user, and none of
        // them calls trackActionClick.
        viewDelegate?.timeoutText?.setOnClickListener {
            requestModerationAction(
                Action.TIMEOUT,
                chatUser,
                activity.getString(
                    R.string.confirm_timeout,
                    chatUser.internationalDisplayName(activity)
                )
            )
        }

        viewDelegate?.untimeoutText?.setOnClickListener {
            requestModerationAction(
                Action.UNTIMEOUT,
                chatUser,
                activity.getString(
                    R.string.confirm_untimeout,
                    chatUser.internationalDisplayName(activity)
                )
            )
        }

        viewDelegate?.banText?.setOnClickListener {
            requestModerationAction(
                Action.BAN,
                chatUser,
                activity.getString(
                    R.string.confirm_ban,
                    chatUser.internationalDisplayName(activity)
                )
            )
        }

        viewDelegate?.unbanText?.setOnClickListener {
            requestModerationAction(
                Action.UNBAN,
                chatUser,
                activity.getString(
                    R.string.confirm_unban,
                    chatUser.internationalDisplayName(activity)
                )
            )
        }

        viewDelegate?.modText?.setOnClickListener {
            requestModerationAction(
                Action.MOD,
                chatUser,
                activity.getString(
                    R.string.confirm_mod,
                    chatUser.internationalDisplayName(activity)
                )
            )
        }

        viewDelegate?.unmodText?.setOnClickListener {
            requestModerationAction(
                Action.UNMOD,
                chatUser,
                activity.getString(
                    R.string.confirm_unmod,
                    chatUser.internationalDisplayName(activity)
                )
            )
        }
    }

    /**
     * Listeners receive the action only when Yes is pressed. No, or cancelling by back or outside
     * touch, sends nothing.
     */
    private fun requestModerationAction(
        action: Action,
        chatUser: ChatUser,
        message: String
    ) {
        AlertDialog.Builder(activity)
            .setCancelable(true)
            .setMessage(message)
            .setPositiveButton(activity.getString(R.string.yes_prompt)) { _, _ ->
                listeners?.let { listeners ->
                    for (listener in listeners) {
                        listener.onModerationActionRequested(
                            action,
                            chatUser.username,
                            chatUser.userId,
                            info.messageId
                        )
                    }
                }
            }
            .setNegativeButton(activity.getString(R.string.no_prompt), null)
            .show()

        // This runs right after the confirmation is shown, not after the answer, so the card can
        // be dismissed while the alert stays open.
        onDismissListener?.invoke()
    }

    /**
     * Each action click is reported with the channel id and the target user's id.
     */
    private fun trackActionClick(actionLabel: String, chatUser: ChatUser) {
        chatUserDialogTracker.trackCardActionClick(actionLabel, info.channelId, chatUser.userId)
    }
}
