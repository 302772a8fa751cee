/*
 * Drives the drops screens of MainActivity under Robolectric against a local back end serving the
 * example data. Each test calls inventory() to reach the inventory pager. It then repeatedly waits
 * until a text shows in one fragment type's views, clicks that text and waits for the next screen.
 * shownTexts scopes each check to one fragment type, so a text on another screen cannot satisfy
 * it. rewardClicks reads back the tracking events the back end received.
 */
package tv.twitch.android.app.consumer

import android.os.Bundle
import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.feature.drops.DropsPagerFragment
import tv.twitch.android.feature.drops.campaign.details.DropCampaignFragment
import tv.twitch.android.feature.drops.campaign.gameCampaigns.GameCampaignsFragment
import tv.twitch.android.feature.drops.inventory.details.DropDetailsFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.routing.Destinations

/**
 * The drops screens in the main activity: its navigation's inventory destination opens the
 * inventory pager (the inventory router), whose rows open a drop's details, and whose campaigns
 * page opens a game's campaigns, whose campaign shows its drops, each injected through the
 * activity's graph, against the back end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DropsScreensTest {
    // The analytics host is served too, at the loopback address.
    private val backend = Backend.start(File("../../stubs/backend/example"), listOf("spade.example"))

    /**
     * JUnit creates a new instance for each test, and each instance starts its own back end, so
     * each one is stopped here.
     */
    @After
    fun stop() = backend.stop()

    private fun inventory(): MainActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The example user is signed in after the activity is set up and before navigating, so the
        // inventory opens signed in.
        signInExampleUser()
        activity.mNavigationController.navigateTo(Destinations.Inventory, Bundle(), null)
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * reified lets filterIsInstance match T at runtime. mapNotNull skips fragments whose view is
     * not created yet.
     */
    private inline fun <reified T : Fragment> shownTexts(activity: MainActivity): List<String> =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().mapNotNull { it.view }.flatMap(::texts)

    @Test
    fun anInventoryRewardOpensTheDropsDetails() {
        val activity = inventory()
        waitUntil { "Golden Pawn" in shownTexts<DropsPagerFragment>(activity) }
        // single() fails if the pager fragment is missing or duplicated.
        clickText(activity.supportFragmentManager.fragments.filterIsInstance<DropsPagerFragment>().single().requireView(), "Golden Pawn")
        waitUntil { "Golden Pawn" in shownTexts<DropDetailsFragment>(activity) }
        assertTrue(shownTexts<DropDetailsFragment>(activity).toString(), "Golden Pawn" in shownTexts<DropDetailsFragment>(activity))
    }

    @Test
    fun anInventoryRewardsClickIsTracked() {
        val activity = inventory()
        waitUntil { "Golden Pawn" in shownTexts<DropsPagerFragment>(activity) }
        clickText(activity.supportFragmentManager.fragments.filterIsInstance<DropsPagerFragment>().single().requireView(), "Golden Pawn")
        // The batch goes after 30 s: each wait moves the clock on.
        waitUntil { ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); rewardClicks().isNotEmpty() }
        // Exactly one click event is expected, and it carries the claim status "claimed".
        assertEquals("claimed", rewardClicks().single().getJSONObject("properties").getString("claim_status"))
    }

    /**
     * Each call rescans every recorded POST to "/", decoding its URL-safe Base64 body into a JSON
     * array of events. clone() reads a copy of the body, so the recorded buffer is not consumed
     * and later calls see the same events. Only events whose name matches and whose action is
     * "click" are kept.
     */
    private fun rewardClicks() = backend.received.filter { it.method == "POST" && it.path == "/" }
        .flatMap { request ->
            val events = JSONArray(String(Base64.decode(request.body.clone().readUtf8(), Base64.URL_SAFE)))
            (0 until events.length()).map { events.getJSONObject(it) }
        }
        .filter { it.getString("event") == "drops_inventory_reward_actions" && it.getJSONObject("properties").getString("action") == "click" }

    @Test
    fun aGamesCampaignsOpenFromTheCampaignsPageAndOpenACampaign() {
        val activity = inventory()
        val pager = activity.supportFragmentManager.fragments.filterIsInstance<DropsPagerFragment>().single().requireView()
        // The pager's second page lists the available campaigns, a row per game.
        pager.requireViewById<ViewPager>(tv.twitch.android.feature.drops.R.id.inventory_view_pager).currentItem = 1
        ShadowLooper.idleMainLooper()
        waitUntil { "Example Org" in shownTexts<DropsPagerFragment>(activity) }
        // The campaigns page lies inside the pager's view, so the click is searched for there.
        clickText(pager, "Example Org")
        waitUntil { "Opening Week" in shownTexts<GameCampaignsFragment>(activity) }
        assertTrue(shownTexts<GameCampaignsFragment>(activity).toString(), "Opening Week" in shownTexts<GameCampaignsFragment>(activity))
        // The game's campaigns screen is a separate fragment, so its own view is searched for the
        // campaign's text.
        clickText(activity.supportFragmentManager.fragments.filterIsInstance<GameCampaignsFragment>().single().requireView(), "Opening Week")
        waitUntil { "Golden Pawn" in shownTexts<DropCampaignFragment>(activity) }
        assertTrue(shownTexts<DropCampaignFragment>(activity).toString(), "Golden Pawn" in shownTexts<DropCampaignFragment>(activity))
    }
}
