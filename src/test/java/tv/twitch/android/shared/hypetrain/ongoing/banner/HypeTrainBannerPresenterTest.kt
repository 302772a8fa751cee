/*
 * Checks that a hype train banner presenter, given a running train, shows the subscribe icon for a
 * viewer who isn't subscribed. A real style provider is built from idle data sources and shared by
 * the rewards and expired sub-presenters. The style data provider never emits, and the
 * subscription provider emits NOT_SUBSCRIBED once. A start event is decoded with the hype train
 * Gson adapters, parsed into an execution, and handed to the presenter as an ongoing Progress
 * event before its state is read.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import androidx.fragment.app.FragmentActivity
import com.google.gson.GsonBuilder
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.shared.currency.CurrencyDisplayHelper
import tv.twitch.android.shared.hypetrain.HypeTrainStyle
import tv.twitch.android.shared.hypetrain.HypeTrainStyleProvider
import tv.twitch.android.shared.hypetrain.analytics.HypeTrainTracker
import tv.twitch.android.shared.hypetrain.data.HypeTrainEventProvider
import tv.twitch.android.shared.hypetrain.data.HypeTrainEventProviderV2
import tv.twitch.android.shared.hypetrain.data.HypeTrainPubSubParser
import tv.twitch.android.shared.hypetrain.data.HypeTrainPubSubParserV2
import tv.twitch.android.shared.hypetrain.data.HypeTrainPubSubTypeAdaptorFactories
import tv.twitch.android.shared.hypetrain.model.HypeTrainEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainEventType
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEvent
import tv.twitch.android.shared.hypetrain.ongoing.banner.expandIcon.HypeTrainExpandIconPresenter
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatus
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.shared.ui.menus.message.CountdownTextPresenter
import tv.twitch.android.util.CalendarProvider
import tv.twitch.android.util.CoreDateUtil

@RunWith(RobolectricTestRunner::class)
class HypeTrainBannerPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val experiments = idle<ExperimentHelper>()
    /**
     * The same parser turns the decoded start event into the execution the banner animates.
     */
    private val parser = HypeTrainPubSubParser(CoreDateUtil(), experiments)

    /**
     * Both event providers share one tracker and the experiments helper. Their data sources are
     * idle, so the provider emits nothing from them in this test.
     */
    private fun styleProvider(): HypeTrainStyleProvider {
        val analytics = RecordingAnalytics(activity).tracker
        val tracker = HypeTrainTracker(analytics, AvailabilityTracker("stream", analytics))
        return HypeTrainStyleProvider(
            idle(),
            HypeTrainEventProvider(idle(), parser, CoreDateUtil(), tracker, experiments),
            HypeTrainEventProviderV2(idle(), HypeTrainPubSubParserV2(CoreDateUtil(), experiments), CoreDateUtil(), tracker, experiments),
            experiments
        )
    }

    @Test
    fun aViewerWhoCanSubscribeGetsTheSubscribeIconOnARunningTrain() {
        val styles = styleProvider()
        // The style provider never emits, so the banner's state cannot depend on a style arriving.
        // The subscription provider emits NOT_SUBSCRIBED once.
        val presenter = HypeTrainBannerPresenter(
            activity, CountdownTextPresenter(CalendarProvider()), CalendarProvider(), EventDispatcher(),
            HypeTrainBannerViewDelegate.Factory(activity, AnnotationSpanHelper(activity), PogcheerExperiment(experiments)),
            HypeTrainRewardsPresenter(HypeTrainRewardsViewDelegate.Factory(activity), EventDispatcher(), styles),
            HypeTrainExpiredPresenter(HypeTrainExpiredViewDelegate.Factory(activity), EventDispatcher(), styles),
            HypeTrainExpandIconPresenter(), PogcheerExperiment(experiments), CurrencyDisplayHelper(),
            object : DataProvider<HypeTrainStyle> { override fun dataObserver() = Flowable.never<HypeTrainStyle>() },
            object : DataProvider<UserSubscriptionStatus> { override fun dataObserver() = Flowable.just(UserSubscriptionStatus.NOT_SUBSCRIBED) },
        )
        // The start payload is at level 1 with progress 100, decoded and cast to HypeTrainStart.
        val start = GsonBuilder().registerTypeAdapterFactory(HypeTrainPubSubTypeAdaptorFactories().factories).create().fromJson(
            """{"type":"hype-train-start","data":{"id":"t1","channel_id":"9","expires_at":1000,"participations":{},"conductors":{},
            "config":{"channel_id":"9","is_enabled":true,"difficulty":"EASY","participation_conversion_rates":{"BITS.CHEER":1},
            "conductor_rewards":{},"difficulty_settings":{}},"progress":{"level":{"value":1,"goal":1600,"rewards":[]},"value":100,
            "goal":1600,"total":100,"remaining_seconds":300}}}""",
            HypeTrainPubSubEvent::class.java
        ) as HypeTrainPubSubEvent.HypeTrainStart

        // The train is handed over as an ongoing Progress event. The test's state comes only from
        // this call and the subscription status.
        presenter.animateHypeTrainEvent(HypeTrainEvent.Ongoing(HypeTrainEventType.Progress, parser.parseHypeTrainPubSubStart(start)))

        // blockingFirst takes the first state delivered after the event. The cast fails the test
        // unless that state is Active.
        val state = presenter.stateObserver().blockingFirst() as HypeTrainBannerPresenter.State.Active
        // A viewer who is not subscribed gets the empty star icon.
        assertEquals(R.drawable.ic_subscribe_button_star_empty, state.subscribeButtonIconRes)
    }
}
