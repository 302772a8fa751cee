package tv.twitch.android.shared.notifications.impl

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.twitch.android.app.core.Display
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.location.AppLocationMonitor

/**
 * An application that injects the dismiss receiver as the app's graph does: with the push
 * notification tracker over the analytics chain.
 */
class DismissTrackingApplication : Application(), HasAndroidInjector {
    lateinit var analytics: RecordingAnalytics

    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { receiver ->
        val context: Context = this
        (receiver as NotificationDismissTrackerReceiver).tracker = PushNotificationTracker(
            analytics.tracker,
            PageViewTracker(analytics.tracker, Display(), context, AppLocationMonitor(), PageViewMediumContentPairProvider),
            TwitchAccountManager(context)
        )
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = DismissTrackingApplication::class)
class NotificationDismissTrackerReceiverTest {
    @Test
    fun swipingANotificationAwayTracksItsDismissalWithItsIds() {
        val app = ApplicationProvider.getApplicationContext<DismissTrackingApplication>()
        app.analytics = RecordingAnalytics(app)
        val dismissIntent = NotificationIntentFactory(PrimaryFragmentActivityType(FragmentActivity::class.java))
            .createDismissAction(app, "live_up", "notif-7", 42)

        NotificationDismissTrackerReceiver().onReceive(app, shadowOf(dismissIntent).savedIntent)

        val event = app.analytics.sentEvents().single()
        assertEquals("push_notification_dismiss", event.getString("event"))
        val props = event.getJSONObject("properties")
        assertEquals("live_up", props.getString("notification_type"))
        assertEquals("notif-7", props.getString("notification_id"))
        assertEquals("42", props.getString("channel_id"))
        assertEquals("false", props.getString("is_report"))
    }
}
