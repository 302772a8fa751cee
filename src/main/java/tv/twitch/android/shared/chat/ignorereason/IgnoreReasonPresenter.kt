package tv.twitch.android.shared.chat.ignorereason

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.blocking.BlockedUsersManager
import tv.twitch.android.shared.blocking.pub.BlockContext
import tv.twitch.android.shared.chat.tracking.ChatTracker

/**
 * Asks why the viewer ignores (blocks) a chat user: the confirmed reason blocks the user and is
 * tracked with where the dialog was opened; cancel only closes the dialog.
 */
class IgnoreReasonPresenter @Inject constructor(
    private val fragment: IgnoreReasonDialogFragment,
    private val blockedUsersManager: BlockedUsersManager,
    private val chatTracker: ChatTracker
) : RxPresenter<IgnoreReasonState, IgnoreReasonDialogViewDelegate>() {

    // The dialog's arguments, as IgnoreReasonDialogFragment.showIgnoreReasonDialog writes them.
    private val targetUserName: String? = fragment.arguments?.getString("target_username")
    private val targetUserId: Int = fragment.arguments?.getInt("target_user_id") ?: 0

    init {
        directSubscribe(viewAndStateObserver()) { (view, state) -> view.render(state) }
        pushState(
            IgnoreReasonState.Initialized(
                fragment.arguments?.getString("display_name") ?: targetUserName.orEmpty(),
                targetUserName.orEmpty(),
                targetUserId,
                fragment.arguments?.getString("ui_context_string").orEmpty()
            )
        )
    }

    override fun attach(viewDelegate: IgnoreReasonDialogViewDelegate) {
        super.attach(viewDelegate)
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is IgnoreReasonViewEvent.OnOptionConfirmed -> {
                    chatTracker.chatIgnore(event.state.uiContextString, event.state.targetUserId, event.result.name.lowercase())
                    // A failure is reported by the blocked users manager.
                    asyncSubscribe(blockedUsersManager.blockUser(targetUserName, event.state.targetUserId.toString(), BlockContext.CHAT)) {}
                    fragment.dismiss()
                }
                IgnoreReasonViewEvent.OnCancel -> fragment.dismiss()
                IgnoreReasonViewEvent.OnOptionSelected -> {}
            }
        }
    }
}
