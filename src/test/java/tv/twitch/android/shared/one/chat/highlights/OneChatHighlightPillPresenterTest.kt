/*
 * Wires OneChatHighlightPillPresenter to a real CommunityHighlightPresenter, attaches it to a
 * FrameLayout and makes it active. The tests then push hype train and raid highlights and read the
 * pill text from the inflated view. Collaborators the tests do not look at come from none(), and
 * the expanded-highlight updater in the second test just collects what it gets. The main looper is
 * idled after each push so posted view updates run before the assertions.
 */
package tv.twitch.android.shared.one.chat.highlights

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.chat.pub.IChatConnectionController
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.community.highlights.CommunityHighlightAdapterBinder
import tv.twitch.android.shared.community.highlights.CommunityHighlightPresenter
import tv.twitch.android.shared.community.highlights.CommunityHighlightTracker
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.hypetrain.HypeTrainDisplayActionRouter
import tv.twitch.android.shared.one.chat.R
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.player.trackers.PlayerSizeProvider
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent

@RunWith(RobolectricTestRunner::class)
class OneChatHighlightPillPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * A proxy whose every method returns false, whatever its name or arguments.
     */
    private inline fun <reified T> none(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> false } as T

    @Test
    fun hypeTrainLevelUpShowsItsPillInTheCompactChat() {
        // Both presenters share the one tracker from RecordingAnalytics.
        val analytics = RecordingAnalytics(activity).tracker
        val highlights = CommunityHighlightPresenter(
            activity, CommunityHighlightAdapterBinder(activity, TwitchAdapter()), CommunityHighlightTracker(analytics)
        )
        val pill = OneChatHighlightPillPresenter(
            OneChatHighlightPillUtil(activity), highlights, none(), none(),
            OneChatHighlightPillViewDelegateFactory(activity),
            OneChatHighlightPillTracker(analytics, ChatModeMetadataProvider(), PlayerSizeProvider()),
            none<MeowSubsExperiment>(), none<IChatConnectionController>()
        )
        val container = FrameLayout(activity)
        // The pill is attached and made active before any push, so its view is in container when
        // the update arrives.
        pill.setViewDelegateContainer(ViewDelegateContainer(container))
        pill.onActive()

        // Level 3 is expected to show as the hype_train_level string formatted with 3.
        HypeTrainDisplayActionRouter(highlights).pushUpdate(HypeTrainDisplayActionRouter.HypeTrainDisplayAction.AddHypeTrainLevelUpPill(3))
        // Runs the posted work so the text is set before it is read.
        ShadowLooper.idleMainLooper()

        assertEquals(activity.getString(R.string.hype_train_level, 3), container.findViewById<TextView>(R.id.new_event_pill_text)!!.text.toString())
    }

    @Test
    fun aRaidPillThatReplacesAHypeTrainPillExpandsNothingWhenTapped() {
        val analytics = RecordingAnalytics(activity).tracker
        val highlights = CommunityHighlightPresenter(
            activity, CommunityHighlightAdapterBinder(activity, TwitchAdapter()), CommunityHighlightTracker(analytics)
        )
        val expanded = mutableListOf<OneChatEvent>()
        val pill = OneChatHighlightPillPresenter(
            OneChatHighlightPillUtil(activity), highlights,
            object : DataUpdater<OneChatEvent> { override fun pushUpdate(newData: OneChatEvent) { expanded += newData } }, none(),
            OneChatHighlightPillViewDelegateFactory(activity),
            OneChatHighlightPillTracker(analytics, ChatModeMetadataProvider(), PlayerSizeProvider()),
            none<MeowSubsExperiment>(), none<IChatConnectionController>()
        )
        val container = FrameLayout(activity)
        pill.setViewDelegateContainer(ViewDelegateContainer(container))
        pill.onActive()

        HypeTrainDisplayActionRouter(highlights).pushUpdate(HypeTrainDisplayActionRouter.HypeTrainDisplayAction.AddHypeTrainLevelUpPill(3))
        ShadowLooper.idleMainLooper()
        // A raid pill arriving while the hype train pill is shown takes its place, and its text
        // becomes new_raid.
        highlights.pushEvent(CommunityHighlightUpdate.AddCommunityPill(CommunityHighlightType.Raid, emptyMap(), "raid-1"))
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.new_raid), container.findViewById<TextView>(R.id.new_event_pill_text)!!.text.toString())

        // A raid pill does not expand: the tap reaches no expanded highlight.
        container.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<OneChatEvent>(), expanded)
    }
}
