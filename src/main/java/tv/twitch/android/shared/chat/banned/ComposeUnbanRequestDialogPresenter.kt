/*
 * Drives a dialog for writing a channel unban request. When the presenter becomes active, it
 * fetches the user's recent chat messages in that channel, turns them into styled spans with
 * parsed name colors, and pushes an input state carrying any earlier request text. View events go
 * through handleEvent. Confirm tracks and submits the request, then reports the outcome to the
 * fragment result publisher and asks the host to dismiss through onDismissRequested. Undo
 * publishes a result, and Cancel only dismisses.
 */
package tv.twitch.android.shared.chat.banned

import android.graphics.Color
import android.text.Spanned

import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.app.core.ContextCompatHelper
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.shared.chat.messagefactory.ChatMessageFactory
import tv.twitch.android.shared.chat.pub.api.ModerationChatHistoryApi
import tv.twitch.android.shared.chat.pub.api.UnbanRequestApi
import tv.twitch.android.shared.chat.pub.model.messages.ChatHistoryMessage
import tv.twitch.android.shared.chat.pub.model.unbanrequests.CreateUnbanRequestError
import tv.twitch.android.shared.chat.pub.model.unbanrequests.CreateUnbanRequestResponse
import tv.twitch.android.util.ToastUtil

class ComposeUnbanRequestDialogPresenter @Inject constructor(
    private val fragmentResultPublisher: FragmentResultPublisher<RequestUpdatedEvent>,
    private val chatHistoryApi: ModerationChatHistoryApi,
    private val unbanRequestApi: UnbanRequestApi,
    private val unbanRequestsTracker: UnbanRequestsTracker,
    private val inputMethodManager: InputMethodManagerWrapper,
    private val chatMessageFactory: ChatMessageFactory,
    private val toastUtil: ToastUtil,
    private val context: FragmentActivity,
    private val contextCompatHelper: ContextCompatHelper,
    private val argumentsBundle: ComposeUnbanRequestDialogFragment.FragmentArgumentsBundle
) :
    RxPresenter<ComposeUnbanRequestDialogPresenter.State, ComposeUnbanRequestViewDelegate>() {
    /**
     * Set by the host to close the dialog. While it is null, dismiss requests do nothing, but
     * results are still published.
     */
    var onDismissRequested: (() -> Unit)? = null

    init {
        renderViewOnStateChange()
    }

    override fun onActive() {
        super.onActive()
        // Runs on every activation, so each one tracks another form-opened event and refetches the
        // history.
        showUnbanRequest(argumentsBundle.channelId, argumentsBundle.previousUnbanMessage)
    }

    override fun attach(viewDelegate: ComposeUnbanRequestViewDelegate) {
        super.attach(viewDelegate)
        // Disposed when the view detaches, so attaching again does not stack duplicate event
        // handlers.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) {
            handleEvent(it, viewDelegate)
        }
    }

    private fun handleEvent(
        event: ComposeUnbanRequestEvent,
        delegate: ComposeUnbanRequestViewDelegate
    ) {
        when (event) {
            is ComposeUnbanRequestEvent.Confirm -> {
                unbanRequestsTracker.trackUnbanRequestSubmitted(
                    event.channelId,
                    event.requestBody
                )
                // The keyboard is hidden before the network call, so it closes even if the request
                // fails.
                inputMethodManager.hideKeyboardImmediate(delegate.contentView)
                unbanRequestApi.submitUnbanRequest(event.channelId, event.requestBody)
                    .asyncSubscribe(
                        { response ->
                            if (response is CreateUnbanRequestResponse.Success) {
                                // Pushed before publishing, so the view renders the submitted
                                // state before the host dismisses.
                                pushState(
                                    State.RequestSubmitted(
                                        channelId = event.channelId,
                                        requestId = response.requestId,
                                        requestBody = event.requestBody
                                    )
                                )
                                publishResultAndDismiss(
                                    RequestUpdatedEvent.Submitted(
                                        requestId = response.requestId,
                                        originalUnbanMessage = event.requestBody
                                    )
                                )
                            } else if (response is CreateUnbanRequestResponse.Error) {
                                // Only ALREADY_CREATED and NOT_BANNED close the dialog, since the
                                // request no longer applies. The other errors show a toast and
                                // leave the dialog open so the user can retry. Any value not
                                // listed is ignored.
                                when (response.error) {
                                    CreateUnbanRequestError.ALREADY_CREATED,
                                    CreateUnbanRequestError.NOT_BANNED -> {
                                        publishResultAndDismiss(RequestUpdatedEvent.Stale)
                                    }
                                    CreateUnbanRequestError.TOO_SOON -> toastUtil.showToast(R.string.unban_cooldown)
                                    CreateUnbanRequestError.UNBAN_DISABLED -> toastUtil.showToast(
                                        R.string.unban_disabled
                                    )
                                    CreateUnbanRequestError.UNKNOWN -> toastUtil.showToast(R.string.network_error)
                                    else -> {}
                                }
                            }
                        },
                        { toastUtil.showToast(R.string.network_error) }
                    )
            }
            is ComposeUnbanRequestEvent.Undo -> {
                // This does not dismiss. The host receives RequestUndone and decides what happens
                // next.
                fragmentResultPublisher.publishResult(RequestUpdatedEvent.RequestUndone)
            }
            ComposeUnbanRequestEvent.Cancel -> {
                onDismissRequested?.invoke()
            }
        }
    }

    private fun showUnbanRequest(channelId: String, previousUnbanMessage: String?) {
        unbanRequestsTracker.trackUnbanRequestFormOpened(channelId)
        // A failed fetch only shows a toast, and no input state is pushed.
        chatHistoryApi.getUsersLastChatMessages(channelId)
            .asyncSubscribe(
                {
                    // The message factory takes the channel id as a number; non-numeric ids show nothing
                    val numericChannelId = channelId.toIntOrNull()
                    if (numericChannelId != null) {
                        val messages = convertMessagesToSpans(numericChannelId, it)
                        pushState(
                            State.InputRequest(
                                channelId = channelId,
                                messageHistory = messages,
                                initialMessage = previousUnbanMessage
                            )
                        )
                    }
                },
                { toastUtil.showToast(R.string.network_error) }
            )
    }

    /**
     * Each history message is rendered with its own parsed name color. The channel id is passed
     * through for the factory.
     */
    private fun convertMessagesToSpans(numericChannelId: Int, messages: List<ChatHistoryMessage>) =
        messages.map { chatMessageFactory.createChatHistoryMessage(it, getUsernameColor(it.nameColor), numericChannelId) }

    @ColorInt
    private fun getUsernameColor(nameColor: String?): Int {
        // parseColor throws on malformed input. For example, "#FF0000" gives red, while "red!" or
        // null falls back to the text_alt color. A bad color from the server therefore never
        // breaks the list.
        val parsedColor = try {
            nameColor?.let { Color.parseColor(nameColor) }
        } catch (ex: Exception) {
            null
        }

        return parsedColor ?: contextCompatHelper.getColor(context, ResourcesR.color.text_alt)
    }

    /**
     * The result is published before dismissing, so the host receives the event even if the
     * dismissal tears the dialog down.
     */
    private fun publishResultAndDismiss(event: RequestUpdatedEvent) {
        fragmentResultPublisher.publishResult(event)
        onDismissRequested?.invoke()
    }

    /**
     * Results sent to the host. Submitted carries the new request id and the text sent, Stale
     * means the request is no longer valid, and RequestUndone reports an undo.
     */
    sealed class RequestUpdatedEvent {
        data class Submitted(val requestId: String, val originalUnbanMessage: String) :
            RequestUpdatedEvent()

        object Stale : RequestUpdatedEvent()
        object RequestUndone : RequestUpdatedEvent()
    }

    /**
     * InputRequest feeds the compose form, with initialMessage prefilling text from an earlier
     * request. RequestSubmitted holds the created request's id and body.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class InputRequest(
            val channelId: String,
            val messageHistory: List<Spanned>,
            val initialMessage: String?
        ) : State()

        data class RequestSubmitted(
            val channelId: String,
            val requestId: String,
            val requestBody: String
        ) : State()

        object Submitting : State()
    }
}
