/*
 * Hosts the chat-user action sheet as a bottom-sheet dialog. `showChatUserDialog` packs the target
 * user, the viewer's role and the message context into the fragment arguments, hands over the
 * listeners and shows the fragment under a fixed tag. `onCreateView` wires the injected presenter
 * to a new view delegate, the listeners and a dismiss callback. The dialog closes whenever the
 * fragment pauses, and its width is recomputed on resume and on configuration change.
 */
package tv.twitch.android.shared.chat.chatuserdialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.UserReportExtras

class ChatUserDialogFragment : DaggerBottomSheetDialogFragment() {

    /**
     * Supplied by injection, so they must not be read before injection has run.
     */
    @Inject lateinit var presenter: ChatUserDialogPresenter
    @Inject lateinit var info: ChatUserDialogInfo
    @Inject lateinit var experience: Experience

    /**
     * Held only on the instance and not in the arguments bundle, so an instance created any other
     * way passes null to the presenter.
     */
    private var listeners: Set<Listener>? = null

    /**
     * Passed to `onModerationActionRequested` to say which moderation step the user picked.
     */
    enum class Action {
        TIMEOUT, BAN, MOD, UNIGNORE, UNTIMEOUT, UNBAN, UNMOD
    }

    /**
     * Callbacks the presenter receives through `setListeners`, one for each user-facing action the
     * sheet can request.
     */
    interface Listener {
        fun onGiftSubRequested(
            userName: String,
            userDisplayName: String,
            userId: Int,
            channelId: Int,
            subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata,
            chatModeMetadata: ChatModeMetadata?
        )
        fun onFollowRequested(userName: String, userDisplayName: String, userId: Int, isFollowing: Boolean)
        fun onWhisperRequested(userName: String, userId: Int)
        fun onMentionRequested(userName: String)
        fun onModerationActionRequested(action: Action, userName: String, userId: Int, messageId: String?)
        fun onReportRequested(username: String, userId: Int, messageText: String?, extras: UserReportExtras?, type: ReportContentType?)
        fun onViewInfoRequested(userName: String, userId: Int)
    }

    /**
     * The delegate receives `info.optionsToShow`, so the layout only offers the options chosen by
     * the caller.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.chat_user_dialog_fragment_view, container, false)
        presenter.attachViewDelegate(ChatUserDialogViewDelegate(inflater.context, view, info.optionsToShow))
        presenter.setListeners(listeners)
        // Lets the presenter close the sheet once an action has been handled.
        presenter.setOnDismissListener { dismiss() }
        return view
    }

    /**
     * Dismissing on pause means the sheet never stays open after the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // `dialog` can be null before it is created, so resizing is skipped in that case.
        dialog?.let { updateDialogWidth(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Orientation may have changed, so the landscape or portrait width is applied again.
        super.onConfigurationChanged(newConfig)
        dialog?.let { updateDialogWidth(it) }
    }

    /**
     * In landscape the width is 60% of the activity window's decor view, e.g. 2000 px gives 1200
     * px. Otherwise the dialog spans the full width. The height wraps its content in both cases.
     */
    private fun updateDialogWidth(dialog: Dialog) {
        requireActivity().apply {
            if (experience.isLandscapeMode(this)) {
                window.also {
                    val x = it.decorView.width
                    val w = (x * 0.6f).toInt()
                    dialog.window?.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            } else {
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    companion object {

        private const val TAG = "ChatUserDialogTag"

        /**
         * `userId` and `userName` may be null, and they are stored as given.
         */
        fun showChatUserDialog(
            fragmentRouter: IFragmentRouter,
            activity: FragmentActivity,
            channelId: Int,
            userId: Int?,
            userName: String?,
            currentUserIsMod: Boolean,
            currentUserIsBroadcaster: Boolean,
            chatModeMetadata: ChatModeMetadata?,
            listeners: Set<Listener>,
            messageId: String?,
            rawMessageBody: String?,
            optionsToShow: OptionsToShow?,
            userReportExtras: UserReportExtras?,
            reportContentType: ReportContentType?
        ) {
            val bundle = Bundle().apply {
                putParcelable("chatUserDialogInfo",
                    ChatUserDialogInfo(
                        channelId = channelId,
                        userId = userId,
                        userName = userName,
                        currentUserIsMod = currentUserIsMod,
                        currentUserIsBroadcaster = currentUserIsBroadcaster,
                        chatModeMetadata = chatModeMetadata,
                        messageId = messageId,
                        rawMessageBody = rawMessageBody,
                        optionsToShow = optionsToShow,
                        reportExtras = userReportExtras,
                        reportContentType = reportContentType
                    ))
            }

            val fragment = ChatUserDialogFragment().apply {
                arguments = bundle
                this.listeners = listeners
            }

            // The fixed `TAG` is what lets `hideChatUserDialog` find this fragment later.
            fragmentRouter.removeAndShowFragment(activity, fragment, TAG)
        }

        /**
         * Does nothing if no fragment with `TAG` is currently attached.
         */
        fun hideChatUserDialog(activity: FragmentActivity, fragmentRouter: IFragmentRouter) {
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.findFragmentByTag(TAG)?.also {
                fragmentRouter.removeFragment(activity, it)
            }
        }
    }
}
