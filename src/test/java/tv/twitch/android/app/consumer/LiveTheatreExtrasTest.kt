package tv.twitch.android.app.consumer

import android.view.View
import android.widget.TextView
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.core.activities.webview.WebViewActivity
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.communitypoints.CommunityPointsEarnings
import tv.twitch.android.shared.community.points.presenters.CommunityPointsRewardsRouter
import tv.twitch.android.shared.community.points.presenters.PredictionRouter
import tv.twitch.android.shared.polls.voting.PollsVotingRouter

/**
 * The sheets that the live theatre's extras open over the main activity (channel points,
 * predictions, polls), opened through their routers as the theatre's
 * presenters open them and injected by the main activity's graph.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTheatreExtrasTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))
    private val channel = ChannelModel(id = 2002, name = "example_live", displayName = "Example_Live")

    @After
    fun stop() = backend.stop()

    @Test
    fun theRewardsMenuOpensTheHelpPageAndTheEarningsSheetNamesThePoints() {
        val activity = mainActivity()
        CommunityPointsRewardsRouter().showRewardOptionsDialog(activity, channel)
        tapIn(activity, "CommunityPointsRewardOptions", R.id.faq_layout)
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(activity.supportFragmentManager.findFragmentByTag("CommunityPointsRewardOptions"))

        CommunityPointsRewardsRouter().showEarningsDialog(activity, CommunityPointsEarnings(), "Pawns")
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("CommunityPointsEarnings")!!.requireView()
        assertEquals(activity.getString(R.string.how_to_earn_points, "Pawns"), sheet.requireViewById<TextView>(R.id.earn_title).text.toString())
    }

    @Test
    fun thePredictionAndPollMenusOpenTheirHelpPages() {
        val activity = mainActivity()
        PredictionRouter().showPredictionOptionsDialog(activity, "prediction-1", channel)
        tapIn(activity, "PredictionsBottomSheet", R.id.prediction_help_terms)
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        PollsVotingRouter(activity.fragmentRouter).showPollsOptionsDialog(activity, channel, "poll-1")
        tapIn(activity, "PollsBottomSheetDialogFragment", R.id.learn_more_layout)
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    private fun mainActivity(): MainActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Taps the view [id] in the dialog shown under [tag], then idles. */
    private fun tapIn(activity: MainActivity, tag: String, id: Int) {
        ShadowLooper.idleMainLooper()
        activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView().requireViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }
}
