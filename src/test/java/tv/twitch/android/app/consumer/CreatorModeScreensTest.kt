package tv.twitch.android.app.consumer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.app.core.navigation.BrowserRouterImpl
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.creator.analytics.CreatorAnalyticsFragment
import tv.twitch.android.feature.creator.analytics.allstreamsummarieslist.CreatorAnalyticsAllStreamSummariesListFragment
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementRouterImpl
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragment
import tv.twitch.android.shared.creator.home.feed.tips.panel.CreatorHomeFeedTipsPanelRouter
import tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog.CreatorHomeFeedTipsPanelFeedbackDialogFragment
import tv.twitch.android.shared.experiments.ExperimentDebugPreferencesFile
import tv.twitch.android.shared.navigation.util.DeeplinkUrlHelper
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/** Creator mode's screens in the main activity (analytics, create options, the tips feedback dialog), opened by their routers and injected through the activity's graph. */
@RunWith(RobolectricTestRunner::class)
class CreatorModeScreensTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    private fun mainActivity(): MainActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signInExampleUser()
        return activity
    }

    private inline fun <reified T : Fragment> shown(activity: MainActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    @Test
    fun theAnalyticsTabOpensTheStreamSummariesList() {
        ExperimentDebugPreferencesFile(ApplicationProvider.getApplicationContext())
            .overrideGroupForExperiment(Experiment.CREATOR_ANALYTICS, Experiment.CREATOR_ANALYTICS.onGroup)
        val activity = mainActivity()
        activity.mNavigationController.navigateTo(Destinations.CreatorAnalytics, Bundle(), null)
        ShadowLooper.idleMainLooper()
        val button = (shown<CreatorAnalyticsFragment>(activity)!!.requireView().findViewById<ViewGroup>(R.id.all_stream_summaries_button))
        button.getChildAt(0).performClick()
        waitUntil { shown<CreatorAnalyticsAllStreamSummariesListFragment>(activity) != null }
        assertTrue(texts(shown<CreatorAnalyticsAllStreamSummariesListFragment>(activity)!!.requireView()).contains("Tuesday, May 2"))
    }

    @Test
    fun theCreateTabOpensTheCreateOptions() {
        val activity = mainActivity()
        activity.mNavigationController.navigateTo(Destinations.CreatorCreate, Bundle(), "creator_mode")
        ShadowLooper.idleMainLooper()
        val picker = shown<CreatorCreateOptionsPickerDialogFragment>(activity)!!.requireView()
        assertTrue(picker.findViewById<View>(R.id.option_stream_games).isShown)
    }

    @Test
    fun aTipsFeedbackAnswerIsSubmittedAndTheDialogCloses() {
        val activity = mainActivity()
        val browserRouter = BrowserRouterImpl(DeeplinkUrlHelper(activity.mExperimentHelper, Locale.US), AnnotationSpanHelper(activity), AndroidVersion())
        CreatorHomeFeedTipsPanelRouter(activity, browserRouter, activity.fragmentRouter, ScheduleManagementRouterImpl(activity.fragmentRouter), "creator_mode_home")
            .showFeedbackDialog("tip-1")
        ShadowLooper.idleMainLooper()
        val dialog = shown<CreatorHomeFeedTipsPanelFeedbackDialogFragment>(activity)!!.requireView()
        fun radioButtons(view: View): List<RadioButton> = when (view) {
            is RadioButton -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { radioButtons(view.getChildAt(it)) }
            else -> emptyList()
        }
        radioButtons(dialog.findViewById(R.id.radio_group)).first().performClick()
        ShadowLooper.idleMainLooper()
        val submit = dialog.findViewById<Button>(R.id.submit_button)
        assertTrue(submit.isEnabled)
        submit.view.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, shown<CreatorHomeFeedTipsPanelFeedbackDialogFragment>(activity))
    }
}
