package tv.twitch.android.app.consumer

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.shared.billing.router.BillingRouterImpl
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
}
