package tv.twitch.android.app.consumer

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tv.twitch.android.app.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.primitives.Toggle
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.bits.BitsRouterImpl
import tv.twitch.android.shared.billing.router.BillingRouterImpl
import tv.twitch.android.shared.experiments.SavantSettingsPreferencesFile
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.web.SubscriptionInfoDialog

/**
 * Purchase prompts in the main activity, each opened by its router and injected through the
 * activity's graph.
 */
@RunWith(RobolectricTestRunner::class)
class PurchasePromptsTest {
    @get:Rule
    val temporary = TemporaryFolder()

    /** The stand-in on the example folder; a case that needs other answers starts it again on a copy of its own. */
    private var backend = Backend.start(File("../../stubs/backend/example"), listOf("api.streaming.example"))

    @After
    fun stop() = backend.stop()

    /**
     * The postal code capture (a user located in the US): an empty code can't be sent, a malformed
     * one is refused with the input error, a five-digit one is stored (`SetUserResidenceMutation`)
     * and the dialog closes.
     */
    @Test
    fun thePostalCodeCaptureRefusesAMalformedCodeAndStoresAValidOne() {
        ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("FusedLocalePreferences", Context.MODE_PRIVATE)
            .edit().putString("country_code_from_ip", "us").commit()
        signInExampleUser()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        BillingRouterImpl().showPostalCodeCaptureDialog(main, CommerceProductType.Bits)
        ShadowLooper.idleMainLooper()
        val dialog = { main.supportFragmentManager.findFragmentByTag("PostalCodeCaptureDialog") }
        val view = dialog()!!.requireView()
        val entry = view.requireViewById<EditText>(R.id.postal_code_entry_edit_text)
        val submit = view.requireViewById<TextView>(R.id.submit_postal_code)
        assertFalse(submit.isEnabled)

        entry.setText("1234-A")
        submit.performClick()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, view.requireViewById<TextView>(R.id.postal_code_input_error).visibility)

        entry.setText("12345")
        submit.performClick()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        waitUntil { dialog() == null }
        assertNull(dialog())
    }

    /**
     * The bits purchase sheet by the bits router: it loads the catalog (`BitsProductsQuery`, one
     * bundle) and the balance, but with no store the billing library can't price the bundle, so the
     * sheet shows its error panel, the title alone (no legal notice): no bundle is offered and
     * nothing can be bought.
     */
    @Test
    fun theBitsSheetOffersNoBundleWithoutAStore() {
        signInExampleUser()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        BitsRouterImpl(main.fragmentRouter).showBitsPurchaseDialogFragment(
            main, BitsPurchaseScreen.BITS_PICKER, 2002, StringResource.fromString("Get Bits"), ChatModeMetadata.NoChat
        )
        ShadowLooper.idleMainLooper()
        val sheet = main.supportFragmentManager.findFragmentByTag("BitsPurchaseDialogFragment")!!.requireView()
        val title = main.getString(tv.twitch.android.core.strings.R.string.get_bits_title)
        // Loading, the sheet shows its legal notice (and may show the balance) too; no state offers a bundle.
        val legal = main.getString(tv.twitch.android.core.strings.R.string.bits_legal_notice)
        waitUntil { composeTexts(sheet).isNotEmpty() }
        assertEquals(title, composeTexts(sheet).first())
        assertEquals(emptyList<String>(), composeTexts(sheet).filterNot { it == title || it == legal || it.startsWith("Your bits") })
    }

    /**
     * On a device with no Play store the subscription router's flow is the maker's own store's
     * (an Amazon device) or none. On an Amazon device the subscribed example user's Subscribed
     * button on a channel's profile card opens the subscription info sheet, which prices the
     * channel's tiers from the stand-in's REST answers (`/api/channels/example_live/product`,
     * `/kraken/users/1001/promotions`): the base tier, and the next one under its "more options",
     * whose buy button (its price) asks for a checkout that no one gives here: the sheet says so with the
     * network error and nothing is bought.
     */
    @Test
    fun theProfileCardsSubscribeButtonOpensTheInfoSheetWithTheChannelsTiers() {
        ShadowBuild.setManufacturer("Amazon")
        signInExampleUser()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destinationOrdinal", Destinations.Profile.ordinal)
            .putExtra("channelName", "example_live")
            .putExtra("profileScope", "ABOUT")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val card = main.requireViewById<View>(R.id.custom_header_container)
        // The button shows before the user's subscription has loaded; it says Subscribed once it has.
        val subscribed = main.getString(tv.twitch.android.core.strings.R.string.subscribed)
        waitUntil { card.findViewById<View>(R.id.subscribe_button)?.isShown == true && subscribed in texts(card) }
        clickText(card, subscribed)

        val sheet = { main.supportFragmentManager.fragments.filterIsInstance<SubscriptionInfoDialog>().single().requireView() }
        waitUntil { main.supportFragmentManager.fragments.any { it is SubscriptionInfoDialog && it.view != null } && "$4.99" in texts(sheet()) }
        sheet().requireViewById<View>(R.id.sub_tier_more_options_button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(texts(sheet()).toString(), "$9.99" in texts(sheet()))
        clickText(sheet(), "$9.99")
        val error = main.getString(tv.twitch.android.core.strings.R.string.network_error)
        waitUntil { ShadowToast.getTextOfLatestToast() == error }
        assertEquals(error, ShadowToast.getTextOfLatestToast())
        assertTrue(backend.received.any { it.path.orEmpty().startsWith("/kraken/checkout/users/1001/products/example_live_2000/") })
    }

    /**
     * The live theatre's subscribe button (the subscribed example user's Subscribed button under
     * the player) asks the theatre for the subscription options: the theatre's subscription pager
     * opens in its chat overlay on the subscribe page, which shows the user subscribed to the
     * channel's product (`SubscriptionProductsQuery`); with no store no offer is priced, so nothing
     * can be bought. The page's call-to-action section renders for the user's renewing subscription
     * its cancel button, whose tap (a page action to the page) asks to confirm the cancellation.
     */
    @Test
    fun theLiveTheatresSubscribeButtonOpensTheSubscriptionPagerWhoseCancelAsksToConfirm() {
        val main = liveTheatre()
        val subscribed = main.getString(tv.twitch.android.core.strings.R.string.subscribed)
        val pager = openSubscriptionPager(main, subscribed)
        waitUntil { pager()?.let { subscribed in texts(it) } == true }
        assertEquals(View.VISIBLE, theatre(main)!!.requireViewById<View>(R.id.chat_overlay_container).visibility)
        assertTrue(texts(pager()).toString(), subscribed in texts(pager()))
        assertFalse(texts(pager()).any { it.startsWith("$") })

        // The page hands the section its container, and the section's tap its action to the page, each 300 ms
        // of the main looper's clock later.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val cancel = main.getString(tv.twitch.android.core.strings.R.string.cancel_subscription)
        waitUntil { cancel in texts(pager()) }
        clickText(pager(), cancel)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val confirm = "Cancel your subscription to Example_Live?"
        fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }.orEmpty()
        waitUntil { dialogTexts().any { it.startsWith(confirm) } }
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.startsWith(confirm) })
    }

    /**
     * The live theatre's subscribe button for a viewer not subscribed to the channel
     * (`SubscriptionProductsQuery`: no benefit, and the channel's subscriber badge), whose Amazon
     * account is connected with a Prime credit to spend (`AmazonAccountConnectionQuery`), in the
     * subscriber badge experiment's group without background and with Prime linking on (the
     * channel's tier 1 then eligible by Prime before the Amazon status has loaded): the pager's
     * subscribe page shows its badge section with the channel's badge and its call-to-action
     * section with the Prime prompt, whose toggle makes its button Prime's. With no store no
     * offer is priced, so that is the button the page can show. Its tap spends the credit
     * (`SpendPrimeSubscriptionCreditMutation`, for the channel and the user), which the stand-in
     * doesn't answer: the commerce error dialog shows and nothing is bought.
     */
    @Test
    fun aNonSubscribersSubscribeSheetInTheLiveTheatreShowsTheChannelsBadgesAndItsPrimeSubscribeTapReachesThePurchaser() {
        val data = temporary.newFolder().also { File("../../stubs/backend/example").copyRecursively(it) }
        val badge = "https://example.com/badge.png"
        File(data, "gql/SubscriptionProductsQuery.json").writeText(
            """{"data": {"user": {"login": "example_live", "displayName": "Example_Live", "primaryColorHex": null, "profileImageURL": null,
            "self": {"subscriptionTenure": null}, "subscriptionProductsResult": {"__typename": "SubscriptionProductsConnection", "nodes": [
            {"__typename": "SubscriptionProduct", "id": "product-1", "tier": "1000", "name": "example_live", "hasAdFree": false,
            "emoteGroups": [], "emoteModifiers": [], "offers": [], "gifting": {"community": []}, "self": {"benefit": null},
            "owner": {"id": "2002", "displayName": "Example_Live", "profileImageURL": null, "broadcastBadges": [{"__typename": "Badge",
            "setID": "subscriber", "imageUrlNormal": "$badge", "imageUrlDouble": "$badge", "imageUrlQuadruple": "$badge", "version": "0",
            "title": "Opening Subscriber"}]}}]}}}}"""
        )
        File(data, "gql/AmazonAccountConnectionQuery.json").writeText(
            """{"data": {"currentUser": {"accountConnections": {"hasConnectedAmazon": true}, "hasPrime": true,
            "self": {"canPrimeSubscribe": true, "primeSubCreditBenefit": null}}}}"""
        )
        assignExperiment(data, Experiment.SUBSCRIBER_BADGE, "enabled_no_background_13.7")
        assignExperiment(data, Experiment.PRIME_LINKING, "active")
        SavantSettingsPreferencesFile(ApplicationProvider.getApplicationContext()).saveSavantSettingsJson(File(data, "rest/GET/config/settings.mobile.android.json").readText())
        backend.stop()
        backend = Backend.start(data, listOf("api.streaming.example"))
        val main = liveTheatre()
        val pager = openSubscriptionPager(main, main.getString(tv.twitch.android.core.strings.R.string.subscribe))
        fun shown(text: String) = pager()?.let { shownText(it, text) } != null
        // The page's content (its standing line among it) is attached once the product has loaded, and hands the
        // sections their containers 300 ms of the main looper's clock later.
        waitUntil { pager()?.findViewById<View>(R.id.product_subscribed_status) != null }
        assertTrue("The page never loaded the product", pager()?.findViewById<View>(R.id.product_subscribed_status) != null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val primePrompt = main.getString(tv.twitch.android.core.strings.R.string.prime_subscribe_use)
        waitUntil { shown("Opening Subscriber") && shown(primePrompt) }
        assertTrue(texts(pager()).toString(), shown("Opening Subscriber"))
        assertTrue(texts(pager()).toString(), shown(primePrompt))

        pager().requireViewById<Toggle>(R.id.prime_sub_toggle).view.performClick()
        ShadowLooper.idleMainLooper()
        val primeSubscribe = main.getString(tv.twitch.android.core.strings.R.string.prime_subscribe)
        waitUntil { shown(primeSubscribe) }
        assertTrue(texts(pager()).toString(), shown(primeSubscribe))
        // The button's background takes its taps; the page takes the section's action 300 ms later.
        pager().requireViewById<View>(R.id.subscribe_button_background).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val spend = backend.receivedBody("SpendPrimeSubscriptionCreditMutation")
        assertTrue(spend, "\"broadcasterID\":\"2002\"" in spend && "\"userID\":\"1001\"" in spend)
        val error = main.getString(tv.twitch.android.core.strings.R.string.commerce_error_dialog_generic_title)
        fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }.orEmpty()
        waitUntil { error in dialogTexts() }
        assertTrue(dialogTexts().toString(), error in dialogTexts())
    }

    /**
     * Gifting: a name tapped in the live theatre's chat opens the user's card, whose "gift a
     * subscription" (the card's gift eligibility from `ChatUserQuery`) opens the single-gift sheet
     * by the subscription router; the sheet fetches the gift offer (`StandardGiftSubscriptionQuery`)
     * and asks the billing library for its price, which no store gives here: the sheet closes on
     * the commerce error dialog and nothing is bought.
     */
    @Test
    fun aGiftFromTheChatUsersCardEndsInTheCommerceErrorWithoutAStore() {
        val main = liveTheatre()
        fun line(view: View): TextView? = when {
            view is TextView && view.isShown && "Chess_Fan:" in view.text.toString() -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { line(view.getChildAt(it)) }
            else -> null
        }
        waitUntil { line(main.window.decorView) != null }
        val message = line(main.window.decorView)!!
        (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java).first().onClick(message)
        val card = { main.supportFragmentManager.findFragmentByTag("ChatUserDialogTag")?.view }
        // The card's actions are bound once the user is fetched: the gift action then has its text.
        waitUntil { card()?.findViewById<TextView>(R.id.gift_sub_text)?.let { it.isShown && it.text.isNotEmpty() } == true }
        card()!!.requireViewById<View>(R.id.gift_sub_text).performClick()
        // The sheet asks for its offer once open; it may already have closed on the error by a look at the fragments.
        assertTrue(backend.receivedBody("StandardGiftSubscriptionQuery").isNotEmpty())

        val error = main.getString(tv.twitch.android.core.strings.R.string.commerce_error_dialog_generic_title)
        fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }.orEmpty()
        waitUntil { error in dialogTexts() }
        assertTrue(dialogTexts().toString(), error in dialogTexts())
        assertNull(main.supportFragmentManager.findFragmentByTag("StandardGiftSubscriptionDialogFragment"))
    }

    private fun theatre(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Live>().firstOrNull()?.view

    /**
     * The live theatre's subscription pager, opened by its subscribe button, which shows [button]. The button shows at
     * the theatre's first tier; the subscription view it opens is inflated 300 ms of the main looper's clock after the
     * theatre's view (a tap before is dropped) and its pager loads at the second tier, 300 ms after the first: the clock
     * is moved past both.
     */
    private fun openSubscriptionPager(main: MainActivity, button: String): () -> ViewPager {
        waitUntil { theatre(main)?.let { button in texts(it) } == true }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        clickText(theatre(main)!!, button)
        return { theatre(main)!!.findViewById<ViewPager>(R.id.subscription_pager) }
    }

    /** The main activity, the example user signed in, with the example channel opened by the router in the live theatre. */
    private fun liveTheatre(): MainActivity {
        signInExampleUser()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mNavigationController.navigateTo(
            Destinations.Stream,
            bundleOf("channelId" to 2002, "streamName" to "example_live", "forceLaunchPlayer" to true),
            null,
        )
        return main
    }

    private fun composeTexts(view: View): List<String> {
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        return when (view) {
            is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
