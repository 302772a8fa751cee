package tv.twitch.android.app.consumer

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import java.io.File
import java.text.DateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.settings.entityinformation.KftcEntityInformationFragment
import tv.twitch.android.shared.experiments.ExperimentDebugPreferencesFile
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductFragment
import tv.twitch.android.shared.subscriptions.list.SubscriptionListFragment
import tv.twitch.android.shared.turbo.fragment.TurboSubscriptionFragment

/**
 * The subscription pages of the settings activity, injected through its graph.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionSettingsTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))
    /**
     * Taken before any test changes it; the Korean test sets another default, and stop() puts this
     * one back.
     */
    private val locale = Locale.getDefault()

    @After
    fun stop() {
        Locale.setDefault(locale)
        backend.stop()
    }

    /**
     * The settings' subscriptions destination lists the example user's subscription
     * (`CurrentUserSubscriptionBenefitsQuery`); its row opens that channel's subscription page,
     * which shows the user subscribed to the channel's product (`SubscriptionProductsQuery`).
     */
    @Test
    fun theSubscriptionsListShowsTheUsersSubscriptionAndOpensItsPage() {
        signInExampleUser()
        // The destination goes in the extra as its ordinal int, not as the enum itself.
        val settings = settingsActivity(Intent().putExtra("SettingsDestination", SettingsDestination.Subscriptions.ordinal))
        // A lambda rather than a value: the list fragment or its view may not exist yet, so each
        // call looks it up again and gives null until then.
        val list = { settings.supportFragmentManager.fragments.filterIsInstance<SubscriptionListFragment>().firstOrNull()?.view }
        waitUntil { list()?.let { view -> texts(view).any { "Example_Live" in it } } == true }
        // The row's text may hold more than the channel name, so the first text containing it is
        // clicked rather than an exact match.
        clickText(list()!!, texts(list()!!).first { "Example_Live" in it })

        // single() fails when the click opened no page or more than one.
        val page = settings.supportFragmentManager.fragments.filterIsInstance<SubscriptionProductFragment>().single()
        assertEquals(2002, page.channelId)
        val subscribed = settings.getString(tv.twitch.android.core.strings.R.string.subscribed)
        // The subscribed label waits on the products query; the assertion after the wait fails
        // here even if the wait ends without the text.
        waitUntil { subscribed in texts(page.requireView()) }
        assertTrue(subscribed in texts(page.requireView()))
    }

    /** The example user's channel subscription renews and has no end date: its row shows the renewal date, not lifetime. */
    @Test
    fun anAutoRenewingSubscriptionShowsItsRenewalDate() {
        signInExampleUser()
        val settings = settingsActivity(Intent().putExtra("SettingsDestination", SettingsDestination.Subscriptions.ordinal))
        val list = { settings.supportFragmentManager.fragments.filterIsInstance<SubscriptionListFragment>().firstOrNull()?.view }
        waitUntil { list()?.let { view -> texts(view).any { "Example_Live" in it } } == true }
        // Formatted with the default locale's medium date style, the style the row's text is
        // compared against.
        val renewal = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date.from(Instant.parse("2027-01-15T00:00:00Z")))
        val renews = settings.getString(tv.twitch.android.core.strings.R.string.subscription_status_renews, renewal)
        // The whole formatted status must equal one of the list's texts; the message lists them
        // all. No separate wait: the row was already loaded by the channel-name wait.
        assertTrue(texts(list()!!).toString(), renews in texts(list()!!))
    }

    /**
     * With the Turbo experiment on, the list's Turbo row (the example user's Turbo benefit) opens
     * Turbo's page (its purchases kept in OfferPurchaseDatabase), which shows the user subscribed
     * with the renewal date from `TurboSubscriptionProductQuery`.
     */
    @Test
    fun theTurboRowOpensTurbosPage() {
        // Stored in the experiment debug preferences before the activity is opened, so the list is
        // built with Turbo on.
        ExperimentDebugPreferencesFile(ApplicationProvider.getApplicationContext())
            .overrideGroupForExperiment(Experiment.TURBO, Experiment.TURBO.onGroup)
        signInExampleUser()
        val settings = settingsActivity(Intent().putExtra("SettingsDestination", SettingsDestination.Subscriptions.ordinal))
        val list = { settings.supportFragmentManager.fragments.filterIsInstance<SubscriptionListFragment>().firstOrNull()?.view }
        val turbo = settings.getString(tv.twitch.android.core.strings.R.string.turbo)
        waitUntil { list()?.let { turbo in texts(it) } == true }
        // Collects every view with each parent after its children, so the first clickable view
        // holding the Turbo text is the innermost one, for example the row itself rather than the
        // list around it.
        fun rows(view: View): List<View> = if (view is ViewGroup) (0 until view.childCount).flatMap { rows(view.getChildAt(it)) } + view else listOf(view)
        rows(list()!!).first { it.hasOnClickListeners() && turbo in texts(it) }.performClick()
        // Runs the posted fragment transaction so the Turbo page exists before it is looked up.
        ShadowLooper.idleMainLooper()

        val page = { settings.supportFragmentManager.fragments.filterIsInstance<TurboSubscriptionFragment>().singleOrNull()?.view }
        // The renewal date comes from the Turbo product query, so it is waited for and matched as
        // a substring of the page's texts.
        waitUntil { page()?.let { texts(it).any { "January 20, 2027" in it } } == true }
        assertTrue(page()?.let(::texts).toString(), page()?.let(::texts).orEmpty().any { "January 20, 2027" in it })
    }

    /** In Korea the main settings list ends with the entity information row, which opens its page. */
    @Test
    fun theEntityInformationRowOpensTheEntityInformation() {
        // Set before signing in and opening settings, so the main list is built for Korea.
        Locale.setDefault(Locale.KOREA)
        signInExampleUser()
        val settings = settingsActivity()
        // The first RecyclerView found depth-first from the decor view; !! fails when there is
        // none.
        val rows = findRecycler(settings.window.decorView)!!
        // The entity information row is the last item; scrolling there and idling makes
        // RecyclerView bind it as a view before clickText looks for its text.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        ShadowLooper.idleMainLooper()
        clickText(rows, settings.getString(tv.twitch.android.core.strings.R.string.entity_information))

        val page = settings.supportFragmentManager.fragments.filterIsInstance<KftcEntityInformationFragment>().single().requireView()
        assertTrue(page.requireViewById<TextView>(R.id.kftc_content).text.isNotEmpty())
    }

    /**
     * Depth-first, returning the first RecyclerView without searching inside it; null when the
     * tree holds none.
     */
    private fun findRecycler(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRecycler(view.getChildAt(it)) }
        else -> null
    }
}
