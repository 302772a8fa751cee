/*
 * Drives the chat-filter confirmation dialog. It records an impression whenever it becomes active,
 * then turns view events into analytics, a published fragment result and a close callback.
 */
package tv.twitch.android.shared.chat.chatfilters

import javax.inject.Inject
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver

class ChatFiltersConfirmationDialogPresenter @Inject constructor(private val resultPublisher: FragmentResultPublisher<ChatFilterConfirmationFragment.FragmentResult>,
                                                                 private val filteredMessageTracker: FilteredMessageDialogTracker
) :
    RxPresenter<PresenterState, ChatFiltersConfirmationViewDelegate>() {
    
    /**
     * Set by the host to close the dialog. While it is null, taps still track and publish, but
     * nothing closes.
     */
    var onConfirmedListener: (() -> Unit)? = null

    override fun onActive() {
        super.onActive()
        // Runs on every activation, so a dialog that becomes active again logs another impression.
        filteredMessageTracker.chatFilteredMessageImpression()
    }

    init{
        // On confirm, the order is: record the interaction, publish `TapConfirmed`, then invoke
        // the close callback, so the result goes out before the host dismisses.
        directSubscribe(viewEventObserver()) { event ->
            if (event == ChatFiltersConfirmationViewDelegate.Event.OnConfirmClicked) {
                filteredMessageTracker.chatFilteredMessageInteraction()
                resultPublisher.publishResult(ChatFilterConfirmationFragment.FragmentResult.TapConfirmed)
                onConfirmedListener?.invoke()
            } else if ( event == ChatFiltersConfirmationViewDelegate.Event.OnDismissClicked) {
                // Dismiss reuses the same close callback but skips tracking and publishes no
                // result.
                onConfirmedListener?.invoke()
            }
        }
    }
}
