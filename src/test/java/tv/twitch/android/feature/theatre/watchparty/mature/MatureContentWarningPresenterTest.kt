/*
 * Tests MatureContentWarningPresenter by attaching it to a real inflated view and clicking the
 * confirm button. The click should dismiss the dialog once and publish one acknowledged event
 * through the dispatcher.
 */
package tv.twitch.android.feature.theatre.watchparty.mature

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.feature.theatre.R

@RunWith(RobolectricTestRunner::class)
class MatureContentWarningPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var dismissals = 0
    private val dispatcher = MatureContentWarningEventDispatcher()
    /**
     * The events list subscribes to the dispatcher when it is created, so events sent later in the
     * test are all captured. The dispatcher is read through its consumer interface.
     */
    private val theatreEvents = mutableListOf<MatureContentWarningEvent>().also { events ->
        (dispatcher as MatureContentWarningEventConsumer).observer().subscribe { events += it }
    }
    /**
     * The dismiss delegate only counts calls. "TV-MA" is the rating string given to the presenter.
     */
    private val presenter = MatureContentWarningPresenter(
        object : DialogDismissDelegate { override fun dismiss() { dismissals++ } }, dispatcher, "TV-MA"
    )
    private val viewDelegate = MatureContentWarningViewDelegate(LayoutInflater.from(activity), null)

    /**
     * performClick runs the listener set by the presenter; !! fails the test if the view with that
     * id is missing.
     */
    private fun click(id: Int) = viewDelegate.contentView.findViewById<View>(id)!!.performClick()

    @Test
    fun startWatchingClosesTheDialogAndLetsTheTheatrePlay() {
        // Attaching wires the presenter's click handling, so it must come before the click.
        presenter.attach(viewDelegate)
        click(R.id.mature_content_warning_confirm)

        assertEquals(1, dismissals)
        assertEquals(listOf(MatureContentWarningEvent.MatureContentWarningAcknowledged), theatreEvents)
    }
}
