/*
 * Two tests of cookie consent. The first opens the consent sheet in MainActivity through its
 * router, checks the fragment under "CookieConsentDialogTag" has a view, clicks accept, and
 * expects the fragment to be gone. The second builds the consent screen's view items from a
 * consent holding one TCF vendor setting (Google) and one non-TCF setting (Branch). It checks that
 * each vendor comes right after the IAB detail heading for its certification. Neither test starts
 * a back end.
 */
package tv.twitch.android.app.consumer

import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.privacy.ConsentOptions
import tv.twitch.android.models.privacy.CookieVendorType
import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.models.privacy.TrackingVendor
import tv.twitch.android.models.privacy.UserConsentStatus
import tv.twitch.android.models.privacy.UserDataConsent
import tv.twitch.android.models.privacy.UserVendorConsent
import tv.twitch.android.models.privacy.VendorConsentSetting.CookieVenderConsentSetting.NonTCFCookieVendorConsentSetting
import tv.twitch.android.models.privacy.VendorConsentSetting.CookieVenderConsentSetting.TCFCookieVendorConsentSetting
import tv.twitch.android.settings.cookieconsent.CookieConsentItem
import tv.twitch.android.settings.cookieconsent.CookieConsentRouter
import tv.twitch.android.settings.cookieconsent.CookieConsentState

/**
 * The cookie consent sheet in the main activity (injected through its graph), opened by its
 * router as its presenter opens it; accepting closes it.
 */
@RunWith(RobolectricTestRunner::class)
class CookieConsentTest {
    @Test
    fun acceptingClosesTheCookieConsentSheet() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The sheet is added by a fragment transaction, so the looper is drained before the
        // fragment is looked up by tag.
        CookieConsentRouter(main.fragmentRouter).showCookieConsentDialog(main)
        ShadowLooper.idleMainLooper()
        val sheet = main.supportFragmentManager.findFragmentByTag("CookieConsentDialogTag")
        assertNotNull(sheet?.view)

        // The kit's Button is not the clickable view itself; the click goes to the Android view it
        // exposes.
        sheet!!.requireView().requireViewById<Button>(R.id.cookie_consent_accept_button).view.performClick()
        ShadowLooper.idleMainLooper()
        // Accepting must remove the fragment, so the same tag lookup now returns null.
        assertNull(main.supportFragmentManager.findFragmentByTag("CookieConsentDialogTag"))
    }

    @Test
    fun theAdvertisingVendorsAreListedUnderTheirIabCertification() {
        // Both settings have the ADVERTISING vendor type; the TCF one has Denied status and the
        // non-TCF one has Given, so the two rows differ in certification and in status.
        val certified = TCFCookieVendorConsentSetting(true, false, TrackingVendor.Google, UserConsentStatus.Denied,
            CookieVendorType.ADVERTISING, emptyList(), "https://policy.example", emptyList(), emptyList(), emptyList(), 30)
        val other = NonTCFCookieVendorConsentSetting(true, false, TrackingVendor.Branch, UserConsentStatus.Given,
            CookieVendorType.ADVERTISING, "https://policy.example")
        val consent = UserDataConsent(ConsentOptions(false, PrivacyLaw.GDPR, false, true, true), UserVendorConsent(listOf(certified, other)), null, null)
        // The advertising third parties section is expanded on a copy of the starting state before
        // the view state is built. Each view item is then reduced to its CookieConsentItem so
        // items can be compared by equality.
        val items = CookieConsentState.initializeWithUserDataConsent(consent).copy(isAdvertisingThirdPartiesExpanded = true)
            .createViewDelegateState().viewItems.map { it.cookieConsentItem }

        // Finds the IabDetail heading with the given certification by equality and casts the item
        // after it to a vendor row. For example, with items [IabDetail(true), Vendor(Google),
        // IabDetail(false), Vendor(Branch)], true gives Google and false gives Branch. If no
        // heading matches, indexOf returns -1 and item 0 is read; if that item is not a vendor
        // row, the cast throws.
        val vendorAfter = { isCertified: Boolean ->
            (items[items.indexOf(CookieConsentItem.IabDetail(isCertified = isCertified)) + 1] as CookieConsentItem.CookieConsentVendor).trackingVendor
        }
        assertEquals(TrackingVendor.Google, vendorAfter(true))
        assertEquals(TrackingVendor.Branch, vendorAfter(false))
    }
}
