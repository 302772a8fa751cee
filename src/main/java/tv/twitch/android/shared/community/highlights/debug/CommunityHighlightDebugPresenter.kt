/*
 * Registers a "Highlights" entry with the chat debug container, and each tap on it creates a debug
 * view delegate, attaches it to this presenter and shows it in the bottom sheet. Every
 * SendDebugEvent from that view goes to the event provider with its highlight type and the updater
 * given at registration, and the sheet is then hidden if expanded. Back presses close an expanded
 * sheet, and destroying the presenter also destroys the event provider.
 */
package tv.twitch.android.shared.community.highlights.debug

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.chat.pub.ChatDebugFeature
import tv.twitch.android.shared.chat.pub.IChatDebugContainer
import tv.twitch.android.shared.chat.pub.R
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * A presenter with an event viewdelegate for communityhighlights for use in the chat
 * debug screen.
 */
class CommunityHighlightDebugPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val communityHighlightEventProvider: ICommunityHighlightDebugEventProvider,
    private val chatDebugContainer: IChatDebugContainer,
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate
) : RxPresenter<CommunityHighlightDebugPresenter.State, CommunityHighlightDebugViewDelegate>(), BackPressListener {
    /** We use state as part of the presenter API but there isnt any state to use for this presenter */
    abstract class State private constructor() : PresenterState, ViewDelegateState

    /**
     * Adds a debug feature that simulates community highlight events through the
     * [communityHighlightEventProvider]
     */
    fun attachDebugView(communityHighlightUpdater: CommunityHighlightUpdater) {
        // The click listener builds and attaches a new view delegate on every tap, inflating
        // against the sheet's content view when that is a ViewGroup and against null otherwise.
        val feature = ChatDebugFeature(
            featureDisplayName = "Highlights",
            viewId = R.id.highlights_debug_view,
            clickListener = {
                val viewDelegate =
                    CommunityHighlightDebugViewDelegate(
                        activity,
                        bottomSheetViewDelegate.contentView as? ViewGroup
                    )
                attach(viewDelegate)
                bottomSheetViewDelegate.show(viewDelegate)
                viewDelegate.eventObserver().ofType(CommunityHighlightDebugViewDelegate.Event.SendDebugEvent::class.java)
                    .directSubscribe {
                        // The updater is captured from attachDebugView, so simulated events always
                        // reach the updater passed at registration.
                        communityHighlightEventProvider.simulateEvent(
                            it.type,
                            communityHighlightUpdater
                        )
                        // Reuses the back-press logic to close the sheet after sending; its
                        // Boolean result is ignored here.
                        onBackPressed()
                    }
            }
        )

        // The entry appears in the debug screen only once it is added here.
        chatDebugContainer.addFeature(feature)
    }

    /**
     * Returns true, consuming the back press, only when an expanded sheet was hidden; otherwise
     * false leaves the press to other handlers.
     */
    override fun onBackPressed(): Boolean {
        if (bottomSheetViewDelegate.isExpanded) {
            bottomSheetViewDelegate.hide()
            return true
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The provider is torn down after the base presenter cleanup has run.
        communityHighlightEventProvider.onDestroy()
    }
}
