/*
 * Nothing happens until broadcaster info has arrived and updateBanState is called; the request
 * state then comes from the unban request API and is rendered on each push. show and hide inflate
 * and detach the overlay through the factory, whose callbacks also toggle the container's
 * visibility. View events open the compose dialog for a new unban request or show the moderator's
 * note in an alert dialog.
 */
package tv.twitch.android.shared.chat.banned

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.pub.api.UnbanRequestApi
import tv.twitch.android.shared.chat.pub.model.unbanrequests.UnbanRequestStatus

/**
 * The overlay over chat while the user is banned from the channel: the way to ask for an unban,
 * the pending request, or the denied request with the moderator's note.
 */
class BannedChatPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: BannedChatOverlayViewDelegateFactory,
    private val unbanRequestApi: UnbanRequestApi,
    private val chatConnectionController: ChatConnectionController,
    private val accountManager: TwitchAccountManager,
    private val unbanRequestsTracker: UnbanRequestsTracker
) : RxPresenter<BannedChatPresenter.State, BannedChatOverlayViewDelegate>() {

    /**
     * Banned lets the user submit a request for channelId; BannedNoRequest is pushed for a valid
     * request that is neither pending nor denied.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class Banned(val channelId: String) : State()
        object BannedNoRequest : State()
        data class RequestPending(val dateSubmitted: String) : State()
        data class RequestDenied(
            val dateSubmitted: String,
            val modMessage: String?,
            val requestId: String,
            val channelInfo: ChannelInfo
        ) : State()
    }

    /**
     * Latest broadcaster info from the chat connection; while null, updateBanState returns at
     * once.
     */
    private var channelInfo: ChannelInfo? = null

    init {
        renderViewOnStateChange()
        // The container is visible only while the overlay is attached to it, and gone after
        // detach.
        registerWithContainer(
            viewDelegateFactory,
            { viewDelegate, viewGroup ->
                viewGroup.visibility = View.VISIBLE
                viewDelegate.removeFromParentAndAddTo(viewGroup)
            },
            { viewDelegate, viewGroup ->
                viewDelegate.removeFromParent()
                viewGroup.visibility = View.GONE
            }
        )
        // LATEST keeps only the newest broadcaster info if emissions outpace handling, since only
        // the last one is read.
        directSubscribe(chatConnectionController.observeBroadcasterInfo().toFlowable(BackpressureStrategy.LATEST)) {
            channelInfo = it.channelInfo
        }
        // switchMap follows only the current view's events; with no view the stream is empty until
        // one is attached.
        directSubscribe(viewObserver().switchMap { view -> view.get()?.eventObserver() ?: io.reactivex.Flowable.empty() }) { event ->
            when (event) {
                is BannedChatViewEvent.SubmitRequest -> {
                    unbanRequestsTracker.trackUnbanRequestFormOpened(event.channelId)
                    ComposeUnbanRequestDialogFragment(event.channelId, null)
                        .show(activity.supportFragmentManager, COMPOSE_UNBAN_REQUEST_TAG)
                }
                is BannedChatViewEvent.ViewModeratorNote ->
                    AlertDialog.Builder(activity).setMessage(event.modMessage).setPositiveButton(android.R.string.ok, null).show()
            }
        }
    }

    /**
     * Reads the user's last unban request for the channel: none (or one made before the latest
     * ban) lets the user ask, a pending or denied one is shown, any other ends the asking.
     */
    fun updateBanState() {
        val channel = channelInfo ?: return
        val channelId = channel.id.toString()
        unbanRequestApi.getUsersLastUnbanRequest(channelId, accountManager.userId.toString())
            .asyncSubscribe { lastRequest ->
                val request = lastRequest.get()?.takeIf { it.isValid }
                pushState(
                    when (request?.status) {
                        null -> State.Banned(channelId)
                        UnbanRequestStatus.PENDING -> State.RequestPending(request.createdAt)
                        UnbanRequestStatus.DENIED ->
                            State.RequestDenied(request.createdAt, request.resolverMessage, request.requestId, channel)
                        else -> State.BannedNoRequest
                    }
                )
            }
    }

    /**
     * Inflating triggers the attach callback above, which shows the container.
     */
    fun show() {
        viewDelegateFactory.inflate()
    }

    /**
     * Detaching triggers the remove callback, which hides the container.
     */
    fun hide() {
        viewDelegateFactory.detach()
    }

    private companion object {
        const val COMPOSE_UNBAN_REQUEST_TAG = "ComposeUnbanRequestDialogFragment"
    }
}
