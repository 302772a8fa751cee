/*
 * Drives the terms prompt through PolicyUpdateManager, which sits over a PolicyUpdateApiImpl whose
 * GraphQL service is a canned server, real shared preferences, an account manager and a stubbed
 * experiment helper. The server records every operation. It answers the consent mutation with no
 * error code, and every other operation with a user holding two policies, of which only the terms
 * of service ask for notice. In the signed-in test the presenter shows the dialog, Accept is
 * clicked, and the test waits for the mutation and the stored date. It then checks that the
 * manager asks nothing more. The signed-out test checks that no request is made at all.
 */
package tv.twitch.android.feature.tos.update

import android.app.Dialog
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.apollographql.apollo3.api.Operation
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import tv.twitch.android.app.consumer.waitUntil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.tos.update.network.PolicyUpdateApiImpl
import tv.twitch.android.feature.tos.update.network.PolicyUpdateParser
import tv.twitch.android.feature.tos.update.tracking.TermsAndPolicyConsentTracker
import tv.twitch.android.models.UserModel
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.ui.elements.dialog.DialogRouterImpl
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.gql.UpdateUserProductConsentMutation
import tv.twitch.gql.type.ProductConsentType

/** The terms update prompt, from the server's pending policies to the consent it records. */
@RunWith(RobolectricTestRunner::class)
class TermsAndPolicyPromptTest {
    /**
     * Operations in the order sent: in the signed-in test the policy query comes first and the
     * consent mutation second.
     */
    private val sent = mutableListOf<Operation<*>>()

    /** Requests start on the test's thread; their results come back through the main looper. */
    @Before
    fun startOnTheTestThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Both plugins are reset, though only the io handler is replaced here.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private val server = graphQlServiceAnswering {
        sent += it
        val data = if (it is UpdateUserProductConsentMutation) {
            """{"updateUserProductConsent":{"errorCode":null}}"""
        } else {
            """{"user":{"id":"7","productConsent":{"__typename":"UserConsent","productConsent":[
                {"version":"2.0","consentType":"TERMS_OF_SERVICE","url":"https://terms.example/tos","shouldShowNotification":true},
                {"version":"1.0","consentType":"PRIVACY_NOTICE","url":"https://terms.example/privacy","shouldShowNotification":false}]}}}"""
        }
        """{"data":$data}"""
    }

    /**
     * Builds a proxy of any interface. answer gets the method name; when it returns null, a
     * primitive boolean method falls back to false and any other method gets null.
     */
    private inline fun <reified T> stub(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name) ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    /**
     * done() is checked again after waiting, so a wait that ends without the condition fails with
     * a message naming what never arrived.
     */
    private fun await(what: String, done: () -> Boolean) {
        waitUntil(condition = done)
        assertTrue("$what never came", done())
    }

    /**
     * ShadowDialog records the dialogs shown; the latest is null until the prompt appears.
     */
    private fun awaitDialog(): Dialog {
        await("the prompt") { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Depth-first search in child order for the first TextView whose whole text equals the given
     * string; null if there is none.
     */
    private fun View.findText(text: String): TextView? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    @Test
    fun aSignedInUserAcceptsTheUpdatedTermsOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val accountManager = TwitchAccountManager(activity).apply {
            setUserModel(UserModel(id = 7, name = "viewer"))
            setAuthToken("token")
        }
        // Only isInOnGroupForBinaryExperiment answers true; every other boolean question gets
        // false from stub.
        val experiments = stub<ExperimentHelper> { if (it == "isInOnGroupForBinaryExperiment") true else null }
        val manager = PolicyUpdateManager(
            PolicyUpdateApiImpl(server, PolicyUpdateParser()),
            TermsAndPolicySharedPrefs(activity),
            accountManager,
            experiments
        )
        val tracker = TermsAndPolicyConsentTracker(RecordingAnalytics(activity).tracker)
        val presenter = TermsAndPolicyDialogPresenterImpl(
            activity, DialogRouterImpl(), stub(), manager, tracker,
            TermsAndPolicyDialogHelper(tracker, AnnotationSpanHelper(activity))
        )
        // The presenter is made active before it is asked to show the prompt.
        presenter.onActive()

        presenter.maybeShowTermsAndPolicyPrompt()
        val dialog = awaitDialog()
        val content = dialog.window!!.decorView
        // Only the terms of service ask for notice: the prompt names them alone.
        assertNotNull(content.findText("Policy updates"))
        content.findText("Accept")!!.performClick()
        // The consent is sent off the test's thread; the prompt's dismissal stores the day on the main looper.
        await("the consent and the dismissal") { sent.size >= 2 && TermsAndPolicySharedPrefs(activity).getLastSeenDate() != null }

        // sent[1] is the mutation; userID is the string "7" for user id 7.
        val consent = sent[1] as UpdateUserProductConsentMutation
        assertEquals("7", consent.userID)
        // Only the terms of service at version 2.0 are consented to; the privacy notice, version
        // 1.0, has shouldShowNotification false and is left out.
        assertEquals(listOf(ProductConsentType.TERMS_OF_SERVICE to "2.0"), consent.productConsentList.map { it.consentType to it.version })
        // The closed prompt is not asked for again the same day.
        assertNotNull(TermsAndPolicySharedPrefs(activity).getLastSeenDate())
        // With the date stored, the manager completes with no value and sends no further request,
        // so sent stays at 2.
        manager.maybeGetPolicyUpdate().test().assertNoValues().assertComplete()
        assertEquals(2, sent.size)
    }

    @Test
    fun aSignedOutUserIsNeverAsked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The account manager has no user model or token, so the user counts as signed out.
        val manager = PolicyUpdateManager(
            PolicyUpdateApiImpl(server, PolicyUpdateParser()),
            TermsAndPolicySharedPrefs(activity),
            TwitchAccountManager(activity),
            stub { if (it == "isInOnGroupForBinaryExperiment") true else null }
        )
        manager.maybeGetPolicyUpdate().test().assertNoValues().assertComplete()
        assertNull(TermsAndPolicySharedPrefs(activity).getLastSeenDate())
        // Nothing reached the server and no date was stored.
        assertEquals(0, sent.size)
    }
}
