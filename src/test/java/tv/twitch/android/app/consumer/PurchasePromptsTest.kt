package tv.twitch.android.app.consumer

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.shared.bits.BitsRouterImpl
import tv.twitch.android.shared.billing.router.BillingRouterImpl
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.CommerceProductType

/**
 * Purchase prompts in the main activity, each opened by its router and injected through the
 * activity's graph.
 */
@RunWith(RobolectricTestRunner::class)
class PurchasePromptsTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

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
        waitUntil { composeTexts(sheet).isNotEmpty() }
        assertEquals(listOf(title), composeTexts(sheet))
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
