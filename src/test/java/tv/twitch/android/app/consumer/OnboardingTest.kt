/*
 * Drives the main activity through the screens that follow a sign-up, against a back end started
 * from the example files for each test and stopped after it. Every test starts with
 * mainActivityAfterSignUp, which signs the example user in, resets the onboarding completion
 * timestamp, builds the activity and idles the looper, so the first dialog is in place when it
 * returns. Fragments are found by their tags and driven by view id or through clickText.
 * assertOnboardingShowsTheCategories waits for the onboarding screen to list Chess before
 * asserting it, and the tests that reach onboarding go through it.
 */
package tv.twitch.android.app.consumer

import android.app.Application
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.shared.firefly.onboarding.FireflyOnboardingDialogFragment
import tv.twitch.android.shared.onboarding.OnboardingPreferences

/**
 * The main activity after a sign-up (the account marked as needing onboarding, as the sign-up's
 * login leaves it), against the back end's stand-in: with no phone number the email verification
 * dialog comes first, with one the add-email upsell, and either, skipped, leads on to the onboarding
 * screen with the stand-in's categories; the verification dialog's change button opens the change
 * dialog; the discovery feed's firefly onboarding dialog; a category chosen opens the preview theatre.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own back end, which stop
     * shuts down.
     */
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theEmailCheckSkippedLeadsToOnboarding() {
        val main = mainActivityAfterSignUp()
        // With no phone number passed, the verification dialog's tag is the one expected. The !!
        // fails the test if it is absent.
        val dialog = main.supportFragmentManager.findFragmentByTag("VerifyAccountDialogFragmentTag")!!.requireView()
        // The message lists every text found, so a failure shows what the dialog actually said.
        assertTrue(texts(dialog).toString(), texts(dialog).any { "viewer@example.com" in it })
        dialog.requireViewById<View>(R.id.skip_button).performClick()

        assertOnboardingShowsTheCategories(main)
    }

    @Test
    fun withAPhoneNumberTheEmailUpsellSkippedLeadsToOnboarding() {
        // signInExampleUser's block sets this number on the signed-in account before the activity
        // is built.
        val main = mainActivityAfterSignUp(phoneNumber = "5550100")
        val upsell = main.supportFragmentManager.findFragmentByTag("AddEmailUpsellDialogFragmentTag")!!
        assertNotNull(upsell.requireView().findViewById(R.id.input_view))
        // Skip is found by its text from the core strings module rather than by an id.
        clickText(upsell.requireView(), main.getString(tv.twitch.android.core.strings.R.string.skip))

        assertOnboardingShowsTheCategories(main)
    }

    @Test
    fun aCategoryChosenOpensThePreviewTheatreOnARecommendedStream() {
        val main = mainActivityAfterSignUp()
        // The email check has to be skipped before the onboarding screen shows.
        main.supportFragmentManager.findFragmentByTag("VerifyAccountDialogFragmentTag")!!.requireView()
            .requireViewById<View>(R.id.skip_button).performClick()
        assertOnboardingShowsTheCategories(main)
        val onboarding = main.supportFragmentManager.findFragmentByTag("OnboardingFragmentTag")!!.requireView()
        // Chess is chosen by its label, and the navigation button then moves on from the
        // onboarding screen.
        clickText(onboarding, "Chess")
        onboarding.requireViewById<View>(R.id.navigation_button).performClick()

        // The preview theatre fills after navigation, so the test waits for the stream's title
        // before checking it.
        waitUntil { main.supportFragmentManager.findFragmentByTag("PreviewTheatreFragmentTag")?.view?.let { "Openings, one at a time" in texts(it) } == true }
        val preview = main.supportFragmentManager.findFragmentByTag("PreviewTheatreFragmentTag")!!.requireView()
        // Both the channel name and the stream title must appear in the preview.
        assertTrue(texts(preview).toString(), "Example_Live" in texts(preview) && "Openings, one at a time" in texts(preview))
    }

    @Test
    fun theCategoriesAreListedOnceAfterTheScreenResumes() {
        val main = mainActivityAfterSignUp()
        main.supportFragmentManager.findFragmentByTag("VerifyAccountDialogFragmentTag")!!.requireView()
            .requireViewById<View>(R.id.skip_button).performClick()
        assertOnboardingShowsTheCategories(main)
        val onboarding = main.supportFragmentManager.findFragmentByTag("OnboardingFragmentTag")!!
        val grid = onboarding.requireView().requireViewById<RecyclerView>(R.id.onboarding_games_gridview)
        // The item count after the first listing. A second listing when the screen resumes would
        // change it.
        val count = grid.adapter!!.itemCount

        // Capping the lifecycle at STARTED pauses the fragment, and raising the cap to RESUMED
        // resumes it. commitNow applies each step before the next line, so the resume has happened
        // before the wait starts.
        main.supportFragmentManager.beginTransaction().setMaxLifecycle(onboarding, Lifecycle.State.STARTED).commitNow()
        main.supportFragmentManager.beginTransaction().setMaxLifecycle(onboarding, Lifecycle.State.RESUMED).commitNow()
        // Waits for the count to change. The assertion after it decides the test, so here the
        // passing case is a wait that ends with the count still the same.
        waitUntil(1_000) { grid.adapter!!.itemCount != count }
        assertEquals(count, grid.adapter!!.itemCount)
    }

    @Test
    fun theEmailCheckOpensTheChangeDialog() {
        val main = mainActivityAfterSignUp()
        main.supportFragmentManager.findFragmentByTag("VerifyAccountDialogFragmentTag")!!.requireView()
            .requireViewById<View>(R.id.change_email).performClick()
        // Runs the posted work so the change dialog is added before the lookup by tag.
        ShadowLooper.idleMainLooper()

        val change = main.supportFragmentManager.findFragmentByTag("ChangeEmailDialogFragmentTag")
        // The ?. chain turns a missing dialog or view into null, which assertNotNull then reports.
        assertNotNull(change?.view?.findViewById(R.id.submit_button))
    }

    @Test
    fun theFireflyOnboardingDialogGoesThroughItsTwoPages() {
        val main = mainActivityAfterSignUp()
        // As the main activity's navigator shows the feed's destination: by its resolver.
        val destination = NavigationDestination.FireflyOnboardingDialog(FeedLocation.DISCOVER_LIVE)
        // The fragment and its tag both come from the dialog's own factory methods for this
        // destination. The lookup below uses the literal tag FireflyFtueDialogFragment, so it
        // expects createTag to give that tag.
        main.fragmentRouter.showDialogFragmentIfEmpty(
            main, FireflyOnboardingDialogFragment.createFragment(destination), FireflyOnboardingDialogFragment.createTag(destination)
        )
        ShadowLooper.idleMainLooper()
        // The cast fails with an exception if the tag is missing or held by another type.
        val dialog = main.supportFragmentManager.findFragmentByTag("FireflyFtueDialogFragment") as FireflyOnboardingDialogFragment
        // Next moves to the second page, and the lets_go button there is expected to dismiss the
        // dialog.
        clickText(dialog.requireView(), main.getString(tv.twitch.android.core.strings.R.string.next))
        clickText(dialog.requireView(), main.getString(tv.twitch.android.core.strings.R.string.lets_go))

        // Accepts a dismissal that is still in progress as well as one already finished.
        assertTrue(dialog.isRemoving || main.supportFragmentManager.findFragmentByTag("FireflyFtueDialogFragment") == null)
    }

    private fun mainActivityAfterSignUp(phoneNumber: String? = null): MainActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        signInExampleUser { this.phoneNumber = phoneNumber }
        // Written before the activity is built, so anything the activity reads from
        // OnboardingPreferences at creation already holds 0.
        OnboardingPreferences(ApplicationProvider.getApplicationContext<Application>())
            .updateLong(OnboardingPreferences.KEY_COMPLETION_TIMESTAMP, 0L)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs work posted at start-up so that dialogs shown on launch can be found by tag.
        ShadowLooper.idleMainLooper()
        return main
    }

    private fun assertOnboardingShowsTheCategories(main: MainActivity) {
        // The categories come from the back end, so the test waits until Chess is listed.
        waitUntil { main.supportFragmentManager.findFragmentByTag("OnboardingFragmentTag")?.view?.let { "Chess" in texts(it) } == true }
        val onboarding = main.supportFragmentManager.findFragmentByTag("OnboardingFragmentTag")!!.requireView()
        assertTrue(texts(onboarding).toString(), "Chess" in texts(onboarding))
    }
}
