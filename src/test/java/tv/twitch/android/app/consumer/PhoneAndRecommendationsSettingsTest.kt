/*
 * Covers settings screens and the recommendations reasons dialog against a back end started from
 * the example files and stopped after each test. The settings tests sign the example user in, open
 * the settings activity, and move through it by clicking localized labels, waiting wherever a list
 * fills from the back end. The reasons test builds the main activity and hands the recommendations
 * router a RecommendationInfo and a listener. It then picks a reason, triggers the toolbar action
 * and waits for the listener to record a feedback id.
 */
package tv.twitch.android.app.consumer

import androidx.appcompat.widget.Toolbar
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.discovery.RemoveItemListener
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.shared.recommendations.reasons.RecommendationsFeedbackReasonsFragment
import tv.twitch.android.shared.recommendations.routers.RecommendationsRouterImpl

/**
 * The phone number screen (Security and Privacy's phone entry) and the recommendations feedback
 * (the settings list's Recommendations, per category and per channel, with the feedback the back
 * end's stand-in answers) in the settings activity; the "not interested" reasons dialog that the
 * main activity's recommendations router shows, a reason sent to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneAndRecommendationsSettingsTest {
    /**
     * JUnit creates a new instance for each test, so each test starts its own back end and stop
     * shuts it down.
     */
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun securityAndPrivacysPhoneEntryOpensThePhoneNumberScreen() {
        signInExampleUser()
        val settings = settingsActivity()
        clickText(settings.window.decorView, settings.getString(StringsR.string.security_and_privacy))
        clickText(settings.window.decorView, settings.getString(StringsR.string.add_a_number))

        assertTrue(settings.supportFragmentManager.findFragmentByTag("PhoneNumberSettings")?.view != null)
        // The toolbar title being add_phone_number shows that the screen opened for adding a
        // number.
        assertEquals(settings.getString(StringsR.string.add_phone_number), settings.requireViewById<Toolbar>(R.id.actionBar).title)
    }

    @Test
    fun theRecommendationsFeedbackListsCategoriesAndChannels() {
        signInExampleUser()
        val settings = settingsActivity()
        clickText(settings.window.decorView, settings.getString(StringsR.string.recommendations))
        clickText(settings.window.decorView, settings.getString(StringsR.string.categories))
        // The category list fills from the back end, so the test waits for Chess before asserting.
        waitUntil { "Chess" in texts(settings.window.decorView) }
        assertTrue(texts(settings.window.decorView).toString(), "Chess" in texts(settings.window.decorView))

        // Back leaves the categories list so the channels entry can be clicked. Idling lets that
        // pop finish first.
        settings.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        clickText(settings.window.decorView, settings.getString(StringsR.string.channels))
        waitUntil { "Example_Live" in texts(settings.window.decorView) }
        assertTrue(texts(settings.window.decorView).toString(), "Example_Live" in texts(settings.window.decorView))
    }

    @Test
    fun aReasonPickedInTheReasonsDialogIsSent() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        signInExampleUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A channel recommendation that carries both channel id 2002 and category id 743, with
        // tracking id tracking-1 and display name Example_Live. The last two arguments are null.
        val info = RecommendationInfo(
            RecommendationFeedbackType.CHANNEL, mapOf(RecommendationFeedbackType.CHANNEL to "2002", RecommendationFeedbackType.CATEGORY to "743"),
            "tracking-1", "Example_Live", null, null
        )
        // Set by the listener when the dialog asks for the item's removal, and polled by the wait
        // below.
        var removed: String? = null
        RecommendationsRouterImpl(main.fragmentRouter).showRecommendationReasons(main, info, "request-1", object : RemoveItemListener {
            override fun onItemRequestedForRemoval(info: ItemRemovedTrackingInfo) {
                removed = info.feedbackId
            }
        })
        ShadowLooper.idleMainLooper()
        val dialog = main.supportFragmentManager.findFragmentByTag("RecommendationsFeedbackReasonsFragmentTag") as RecommendationsFeedbackReasonsFragment
        clickText(dialog.requireView(), main.getString(StringsR.string.user_not_interested_channel))
        // performIdentifierAction runs the toolbar's action item as if it were tapped, which
        // submits the chosen reason.
        dialog.requireView().requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.toolbar_action_item, 0)

        waitUntil { removed != null }
        // f3 is the feedback id expected from the back end for this request. It reaches the
        // listener as ItemRemovedTrackingInfo.feedbackId.
        assertEquals("f3", removed)
    }
}
