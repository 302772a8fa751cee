package tv.twitch.android.settings.notifications

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.notifications.pub.BriefChannelNotificationSetting
import tv.twitch.android.shared.notifications.pub.INotificationsApi
import tv.twitch.android.shared.notifications.pub.NotificationSettingsFetcher
import tv.twitch.android.shared.notifications.pub.UserNotificationSettingsQueryResponse
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.R
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.app.core.Display

@RunWith(RobolectricTestRunner::class)
class EmailNotificationsSettingsPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val binder = MenuAdapterBinder.create(activity)
    private val sent = mutableListOf<Map<String, Boolean>>()
    private val api = object : INotificationsApi {
        override fun setNotificationSettings(platform: String, settings: Map<String, Boolean>) { sent += settings.toMap() }
        override fun setNotificationSetting(category: String, enable: Boolean, platform: String) = Unit
        override fun setChannelNotificationStatus(channelId: String, enable: Boolean) = Single.just(true)
        override fun setChannelBriefNotificationSetting(channelId: String, setting: BriefChannelNotificationSetting) = Single.just(true)
    }
    private val fetcher = object : NotificationSettingsFetcher {
        override fun updateNotificationSettingsIfNeeded() = Unit
        override fun getNotificationSettings(callback: GraphQlCallback<in UserNotificationSettingsQueryResponse>): Disposable {
            callback.onRequestSucceeded(UserNotificationSettingsQueryResponse(emailSettings = hashMapOf("ALL" to true, "LIVE" to true)))
            return Disposables.empty()
        }
        override fun getNotificationSettings(callback: NotificationSettingsFetcher.NotificationFetchCallback) = Disposables.empty()
    }
    private val storiesOff = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StoriesExperiment::class.java)) { _, _, _ -> false } as StoriesExperiment
    private val pageViews = PageViewTracker(RecordingAnalytics(activity).tracker, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider)
    private val presenter = EmailNotificationsSettingsPresenter(
        activity, binder, SettingsTracker(pageViews, "settings", "email"), api, ToastUtil(activity), fetcher, NotificationSettingsUtil(storiesOff)
    )

    @Test
    fun anEmailSettingSwitchedOffIsSentWhenTheScreenIsLeft() {
        presenter.onActive()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = binder.adapter
        }
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val toggle = list.getChildAt(0).findViewById<SwitchCompat>(R.id.toggle)
        assertEquals(true, toggle.isChecked)

        toggle.performClick()
        presenter.onInactive()

        assertEquals(listOf(mapOf("ALL" to true, "LIVE" to false)), sent)
    }
}
