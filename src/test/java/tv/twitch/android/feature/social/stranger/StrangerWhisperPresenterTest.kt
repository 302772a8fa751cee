/*
 * Tests StrangerWhisperPresenter with a proxy IWhispersApi that counts every call and always
 * answers with the same permissions response. The test attaches a real view delegate, asks the
 * presenter to check a participant and expects the dialog to show with one prompt event recorded.
 * After the confirmation is clicked, a second check for the same thread leaves the dialog hidden
 * without another request. Schedulers are swapped for trampoline in setUp and reset in tearDown,
 * so the fetch completes inside the call.
 */
package tv.twitch.android.feature.social.stranger

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.provider.social.IWhispersApi
import tv.twitch.android.provider.social.model.WhisperParticipantModel
import tv.twitch.android.provider.social.model.WhisperPermissionType
import tv.twitch.android.provider.social.model.WhisperPermissionsResponse
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.util.CoreDateUtil

@RunWith(RobolectricTestRunner::class)
class StrangerWhisperPresenterTest {
    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun userWhoRefusesStrangersGetsThePromptUntilItIsConfirmed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var permissionCalls = 0
        // Every method of the proxy, whatever its name, increments permissionCalls, so the count
        // covers all api traffic.
        val whispersApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWhispersApi::class.java)) { _, _, _ ->
            permissionCalls++
            Single.just(WhisperPermissionsResponse(WhisperPermissionType.PERMITTED, WhisperPermissionType.NOT_PERMITTED, null))
        } as IWhispersApi
        val analytics = RecordingAnalytics(activity)
        val presenter = StrangerWhisperPresenter(whispersApi, StrangerWhisperTracker(analytics.tracker), CoreDateUtil())
        val view = StrangerWhisperViewDelegate(activity, FrameLayout(activity))
        presenter.attachViewDelegate(view)
        // The participant's id is the string "42"; the analytics event below reports it as the
        // number 42.
        val friend = WhisperParticipantModel("friend", "Friend", null, "42")

        // Fetches the permission for thread "7_42". Under the proxied response the dialog is
        // shown.
        presenter.fetchPermissionAndMaybeShowDialog(friend, "7_42")

        assertEquals(View.VISIBLE, view.contentView.visibility)
        // single() fails the test if the prompt event was sent zero times or more than once.
        val prompt = analytics.sentEvents().single { it.getString("event") == "whisper_stranger_prompt" }
        assertEquals(42, prompt.getJSONObject("properties").getInt("target_user_id"))

        // The !! makes a missing confirmation view fail the test here rather than pass silently.
        view.contentView.findViewById<View>(tv.twitch.android.shared.chat.R.id.stranger_whisper_confirmation)!!.performClick()
        // The same participant and thread are checked again after confirming.
        presenter.fetchPermissionAndMaybeShowDialog(friend, "7_42")

        assertEquals(View.GONE, view.contentView.visibility)
        // The count stays at 1, so the second check does not call the api again.
        assertEquals(1, permissionCalls)
    }
}
