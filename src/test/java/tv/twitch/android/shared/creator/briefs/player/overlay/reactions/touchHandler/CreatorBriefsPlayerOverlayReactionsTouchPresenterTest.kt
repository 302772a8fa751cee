/*
 * Builds CreatorBriefsPlayerOverlayReactionsTouchPresenter with a real view delegate factory and a
 * SharedEventDispatcher. It then clicks the touch handler view and checks which
 * ReactionsPanelState values the dispatcher emits.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions.touchHandler

import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.creator.briefs.player.overlay.R
import tv.twitch.android.shared.creator.briefs.player.overlay.reactions.touchHandler.CreatorBriefsPlayerOverlayReactionsTouchPresenter.ReactionsPanelState

@RunWith(RobolectricTestRunner::class)
class CreatorBriefsPlayerOverlayReactionsTouchPresenterTest {
    /** The overlay hides and shows its touch handler with each story; a tap afterwards closes the reactions once. */
    @Test
    fun aTapAfterTheHandlerWasHiddenAndShownAgainForceClosesTheReactionsOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dispatcher = SharedEventDispatcher<ReactionsPanelState>()
        val presenter = CreatorBriefsPlayerOverlayReactionsTouchPresenter(CreatorBriefsPlayerOverlayReactionsTouchViewDelegateFactory(activity), dispatcher)
        // Three full show/hide cycles come before the final show. A single ForceClosed is expected
        // afterwards, so earlier cycles must not leave extra click handling behind.
        repeat(3) {
            presenter.show()
            presenter.hide()
        }
        presenter.show()
        // Idling the main looper runs work posted by show. Subscribing only afterwards means the
        // observer records just what the click causes.
        ShadowLooper.idleMainLooper()
        val updates = dispatcher.dataObserver().test()

        // The first value from viewObserver is the attached view delegate; the click goes to its
        // reactions touch handler view.
        presenter.viewObserver().blockingFirst().get()!!.contentView.findViewById<View>(R.id.reactions_touch_handler).performClick()
        ShadowLooper.idleMainLooper()

        updates.assertValues(ReactionsPanelState.ForceClosed)
    }
}
