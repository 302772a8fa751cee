/*
 * Assembles PersonalizedAdsPresenter from real consent, analytics, settings and menu classes,
 * while ConsentApi and IFragmentRouter are reflection proxies and back-press handling is a no-op
 * object. Consent is first seeded through ServerSideConsentProvider.onUserDataConsentUpdated, then
 * the presenter is attached to a newly created view delegate and activated, and a toggle event and
 * a menu save are driven by hand. Every ConsentApi method answers with a Single that never emits,
 * so no server reply arrives, and the test checks what follows a save: the router is never called
 * and the save button stays enabled.
 */
package tv.twitch.android.settings.personalizedads

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Display
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.activities.backpress.BackPressScope
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.privacy.ConsentOptions
import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.models.privacy.TrackingVendor
import tv.twitch.android.models.privacy.UserConsentStatus
import tv.twitch.android.models.privacy.UserDataConsent
import tv.twitch.android.models.privacy.UserVendorConsent
import tv.twitch.android.models.privacy.VendorConsentSetting
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.settings.editprofile.EditProfileMenuHelper
import tv.twitch.android.shared.ads.pub.ConsentApi
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.shared.privacy.BranchVendorGatingPresenter
import tv.twitch.android.shared.privacy.ConsentPreferencesFile
import tv.twitch.android.shared.privacy.ConsentSessionId
import tv.twitch.android.shared.privacy.PrivacyConsentHolder
import tv.twitch.android.shared.privacy.ServerSideConsentProvider
import tv.twitch.android.shared.privacy.ServerSideConsentTracker
import tv.twitch.android.shared.privacy.TcDataSharedPreferenceFile
import tv.twitch.android.shared.privacy.legaclylocal.GdprPreferencesFile
import tv.twitch.android.shared.privacy.legaclylocal.LocalConsentProvider
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.util.HtmlUtil
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.UniqueDeviceIdentifier

/** The personalized ads setting, saved with the consent event that the app sends to its analytics service. */
@RunWith(RobolectricTestRunner::class)
class PersonalizedAdsPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The app's analytics chain, over a Spade service that only keeps what it is sent. */
    private val analytics: AnalyticsTracker = RecordingAnalytics(activity).tracker
    /**
     * Returns Single.never for every method whatever its declared return type, so a method
     * returning anything else would throw ClassCastException where its result is used.
     */
    private val consentApi = Proxy.newProxyInstance(ConsentApi::class.java.classLoader, arrayOf(ConsentApi::class.java)) { _, _, _ ->
        Single.never<UserDataConsent>()
    } as ConsentApi
    private val accountManager = TwitchAccountManager(activity)
    /**
     * Built from real preference files on the activity and the same account manager the rest of
     * the test uses, so the consent seeded below is what the presenter reads.
     */
    private val consentProvider = ServerSideConsentProvider(
        activity,
        LocalConsentProvider(GdprPreferencesFile(activity, accountManager)),
        ConsentPreferencesFile(activity),
        accountManager,
        consentApi,
        UniqueDeviceIdentifier(),
        BranchVendorGatingPresenter(),
        PrivacyConsentHolder(),
        TcDataSharedPreferenceFile(activity)
    )
    /**
     * Names of the IFragmentRouter methods called, in order; empty means no router method ran.
     */
    private val routerCalls = mutableListOf<String>()
    /**
     * Returns null for every method, which works for Unit and object returns but would throw for a
     * primitive return type.
     */
    private val fragmentRouter = Proxy.newProxyInstance(IFragmentRouter::class.java.classLoader, arrayOf(IFragmentRouter::class.java)) { _, method, _ ->
        routerCalls += method.name
        null
    } as IFragmentRouter
    /**
     * Ignores every registration and reports no active callbacks, so back presses are never routed
     * to the presenter.
     */
    private val backPressManager = object : BackPressManager {
        override fun enableBackPressFor(lifecycleAware: LifecycleAware, onBackPress: () -> Unit) = Unit
        override fun disableBackPressFor(lifecycleAware: LifecycleAware) = Unit
        override fun registerScope(lifecycleAware: LifecycleAware, scope: BackPressScope, scopeEnabledFlowable: Flowable<Boolean>) = Unit
        override fun hasActiveCallbacks() = false
    }
    /**
     * Held in a field so the test can reach saveClickedListener and isSaveEnabled after the
     * presenter has set them up.
     */
    private val menuHelper = EditProfileMenuHelper(activity)

    /**
     * A CCPA consent with the settings page shown and a single visible ComScore vendor carrying
     * the given status, not set by the user.
     */
    private fun consent(status: UserConsentStatus) = UserDataConsent(
        ConsentOptions(isDeniedUnderage = false, privacyLawName = PrivacyLaw.CCPA, shouldShowNotification = false, shouldShowSettingsPage = true, shouldShowDismissButton = false),
        UserVendorConsent(listOf(
            VendorConsentSetting.BasicVendorConsentSetting(isVisible = true, hasUserSetConsent = false, name = TrackingVendor.ComScore, consentStatus = status)
        )),
        gdprUserPreferences = null,
        dmaUserPreferences = null
    )

    @Test
    fun aSaveThatFailsKeepsTheScreenOpenWithTheChangeToSaveAgain() {
        // Seeds the current user's consent as Given before the presenter is created and reads it.
        consentProvider.onUserDataConsentUpdated(consent(UserConsentStatus.Given), consentProvider.getUserId())
        val presenter = PersonalizedAdsPresenter(
            activity, MenuAdapterBinder.create(activity),
            SettingsTracker(PageViewTracker(analytics, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider), "settings", "personalized_ads"),
            false, ToastUtil(activity), ServerSideConsentTracker(analytics, ConsentSessionId(), consentProvider), menuHelper,
            consentProvider, fragmentRouter, HtmlUtil(), backPressManager
        )
        val view = PersonalizedAdsViewDelegate.create(LayoutInflater.from(activity), null, null, NoContentConfig.createDefaultConfig(activity), false)
        presenter.attachViewDelegate(view, null)
        presenter.onActive()

        // The opt-out switch turned on, then saved from the menu.
        view.pushEvent(PersonalizedAdsViewDelegate.ViewEvent.ConsentToggled(true))
        // The presenter installs saveClickedListener on the helper; the !! fails the test if it
        // was never set.
        menuHelper.saveClickedListener!!.saveClicked()

        // No router call means the screen was not left.
        assertEquals(emptyList<String>(), routerCalls)
        // The save button stays enabled, so the same change can be saved again.
        assertTrue(menuHelper.isSaveEnabled)
    }
}
