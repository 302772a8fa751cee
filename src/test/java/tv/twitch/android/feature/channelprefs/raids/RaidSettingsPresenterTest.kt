/*
 * Checks that tapping a policy row on the raid settings screen sends that policy for the signed-in
 * user and moves the check mark. It also checks that the tap is recorded as an analytics event.
 * The presenter reads its starting policy from the API, so the allow row is checked first. The Rx
 * schedulers are trampoline, so the load, the send and the view update all finish within each
 * call.
 */
package tv.twitch.android.feature.channelprefs.raids

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Display
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.models.UserModel
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.shared.viewer.pub.raid.IncomingRaidPolicy
import tv.twitch.android.shared.viewer.pub.raid.RaidSettingsApi
import tv.twitch.android.util.ToastUtil

@RunWith(RobolectricTestRunner::class)
class RaidSettingsPresenterTest {
    @Before
    fun runOnOneThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun pickingAPolicySendsItForTheUserAndChecksItsRow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sent = mutableListOf<Pair<String, IncomingRaidPolicy>>()
        // The fake starts at AllowAll and records every policy sent, with its channel id.
        val api = object : RaidSettingsApi {
            override fun getIncomingRaidsPolicy() = Single.just(IncomingRaidPolicy.AllowAll)
            override fun setIncomingRaidsPolicy(channelId: String, policy: IncomingRaidPolicy): Single<IncomingRaidPolicy> {
                sent += channelId to policy
                return Single.just(policy)
            }
        }
        // Signing in user 7 supplies the channel id the policy is sent for.
        val accountManager = TwitchAccountManager(activity).apply {
            setAuthToken("token")
            setUserModel(UserModel(id = 7, name = "streamer"))
        }
        val analytics = RecordingAnalytics(activity)
        val pageViews = PageViewTracker(analytics.tracker, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider)
        val presenter = RaidSettingsPresenter(accountManager, api, RaidSettingsTracker(pageViews), Lazy { ToastUtil(activity) })
        val view = RaidSettingsViewDelegate(LayoutInflater.from(activity).inflate(R.layout.fragment_raid_settings, null))
        presenter.attach(view)
        presenter.onActive()
        // Each option is a row view with a `radio_button` child. `checked` reads that button's
        // state.
        fun row(id: Int): View = view.contentView.findViewById<View>(id)!!
        fun checked(id: Int) = row(id).findViewById<RadioButton>(R.id.radio_button)!!.isChecked
        // AllowAll from `getIncomingRaidsPolicy` shows as the allow row being checked.
        assertTrue(checked(R.id.raids_allow))

        row(R.id.raids_block).performClick()

        // The channel id is user 7 as the string "7", and the block row maps to BlockAll.
        assertEquals(listOf("7" to IncomingRaidPolicy.BlockAll), sent)
        assertEquals(listOf(false, true), listOf(checked(R.id.raids_allow), checked(R.id.raids_block)))
        val tap = analytics.sentEvents().last().getJSONObject("properties")
        // The block row's tap is recorded with item name "block_all_raids".
        assertEquals("block_all_raids", tap.getString("item_name"))
    }
}
