/*
 * Drives the bits picker presenter through one full interaction against a real view delegate in a
 * Robolectric activity. The steps are: attach, activate, load one cheermote, show the picker, tap
 * the cheermote, pick its 100-bit tier, press back twice and click buy. A fake back-press manager
 * keeps the one callback the presenter enables, so the test fires back presses itself. Two event
 * dispatchers stand in for taps on the cheermote list and the tier list. Every event the presenter
 * emits is collected in order and checked at the end.
 */
package tv.twitch.android.shared.bits.picker

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Display
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.activities.backpress.BackPressScope
import tv.twitch.android.core.adapters.ScrolledBackHelper
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.bits.Cheermote
import tv.twitch.android.models.bits.CheermoteTier
import tv.twitch.android.models.bits.CheermoteType
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.shared.bits.BitsTracker
import tv.twitch.android.shared.bits.R
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper

@RunWith(RobolectricTestRunner::class)
class BitsPickerPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val analytics = RecordingAnalytics(activity)
    private val pageViews = PageViewTracker(analytics.tracker, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider)
    /**
     * Holds the back-press callback the presenter last enabled, or null once it disables it;
     * hasActiveCallbacks reports exactly this.
     */
    private var backPress: (() -> Unit)? = null
    private val backPressManager = object : BackPressManager {
        override fun enableBackPressFor(lifecycleAware: LifecycleAware, onBackPress: () -> Unit) { backPress = onBackPress }
        override fun disableBackPressFor(lifecycleAware: LifecycleAware) { backPress = null }
        // Scope registration is accepted and ignored.
        override fun registerScope(lifecycleAware: LifecycleAware, scope: BackPressScope, scopeEnabledFlowable: Flowable<Boolean>) = Unit
        override fun hasActiveCallbacks() = backPress != null
    }
    private val cheermoteTaps = EventDispatcher<BitsPickerPresenter.Event.View>()
    private val tierTaps = EventDispatcher<BitsPickerPresenter.Event.View>()
    private val presenter = BitsPickerPresenter(
        activity,
        CheermoteListAdapterBinder(TwitchSectionAdapter(ScrolledBackHelper()), activity, cheermoteTaps),
        CheermoteTierAdapterBinder(activity, TwitchAdapter(ScrolledBackHelper()), tierTaps),
        BitsPickerTracker("theater", BitsTracker(analytics.tracker, pageViews), pageViews),
        backPressManager,
        Experience()
    )
    private val view = BitsPickerViewDelegate(activity, FrameLayout(activity))
    /**
     * The subscription is made at construction, before any step, so the first emitted event lands
     * at index 0.
     */
    private val events = mutableListOf<BitsPickerEvent>().also { events -> presenter.eventObserver.subscribe { events += it } }
    /**
     * The only cheermote has one tier, worth 100 bits.
     */
    private val cheer = Cheermote("1", "Cheer", CheermoteType.DEFAULT, listOf(CheermoteTier(100, true)), null, null, null)

    /**
     * Throws a null-pointer exception if the id is not in the inflated layout.
     */
    private fun text(id: Int): TextView = view.contentView.findViewById<TextView>(id)!!

    @Test
    fun pickingACheermoteTierHandsItsCheerToTheMessageInput() {
        presenter.attach(view)
        presenter.onActive()
        presenter.setCheermotes(CheermotesHelper(7, listOf(cheer)))
        presenter.enableBuyBitsButton(true)
        presenter.onBitsPickerVisibilityChanged(true)
        // Before any cheermote is picked, the buy button shows and the emote title is hidden.
        assertEquals(View.VISIBLE, text(R.id.buy_bits_button).visibility)
        assertEquals(View.GONE, text(R.id.emote_title).visibility)

        // Tapping the cheermote opens its tiers: the title shows its prefix and the show-all text
        // appears.
        cheermoteTaps.pushEvent(BitsPickerPresenter.Event.View.OnCheermoteClicked("Cheer"))
        assertEquals("Cheer", text(R.id.emote_title).text.toString())
        assertEquals(View.VISIBLE, text(R.id.show_all_text).visibility)

        // Picking the 100 tier yields the prefix plus the amount, Cheer100, as the first event.
        tierTaps.pushEvent(BitsPickerPresenter.Event.View.OnCheermoteTierClicked("Cheer", 100))
        // Of the two back presses, exactly one emits OnBackPressed, since only three events are
        // recorded in total; the safe call skips a press if no callback is held.
        backPress?.invoke()
        assertEquals(View.GONE, text(R.id.emote_title).visibility)
        backPress?.invoke()
        text(R.id.buy_bits_button).performClick()

        assertEquals(BitsPickerEvent.OnCheerSelected("Cheer100"), events[0])
        assertEquals(BitsPickerEvent.OnBackPressed, events[1])
        // Only the class of the buy-click event is compared, not its contents.
        assertEquals(BitsPickerEvent.OnBuyBitsButtonClicked::class.java, events[2].javaClass)
        assertEquals(3, events.size)
    }
}
