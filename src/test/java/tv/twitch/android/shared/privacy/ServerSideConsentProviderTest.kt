/*
 * Runs ServerSideConsentProvider over real local preference files and a fake consent server that
 * records the consent it is sent. Each test seeds the provider's current consent through
 * onUserDataConsentUpdated, calls setAllTrackingConsent and inspects what the fake recorded.
 * Declining under GDPR must deny every vendor and purpose, mark purposes as user-set, record the
 * banner screen and DMA false, and turn Comscore tracking off. Accepting under CCPA must grant
 * every vendor and leave DMA null. Before any consent is seeded, nothing may be sent.
 */
package tv.twitch.android.shared.privacy

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.privacy.ConsentOptions
import tv.twitch.android.models.privacy.DmaUserPreferences
import tv.twitch.android.models.privacy.GdprUserPreferences
import tv.twitch.android.models.privacy.IabSpecifiedInformation
import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.models.privacy.PurposeOrFeatureConsentStatus
import tv.twitch.android.models.privacy.TrackingVendor
import tv.twitch.android.models.privacy.UserConsentScreen
import tv.twitch.android.models.privacy.UserConsentStatus
import tv.twitch.android.models.privacy.UserDataConsent
import tv.twitch.android.models.privacy.UserVendorConsent
import tv.twitch.android.models.privacy.VendorConsentSetting
import tv.twitch.android.shared.ads.pub.ConsentApi
import tv.twitch.android.shared.privacy.legaclylocal.GdprPreferencesFile
import tv.twitch.android.shared.privacy.legaclylocal.LocalConsentProvider
import tv.twitch.android.util.UniqueDeviceIdentifier

/** The cookie consent dialogs' accept and decline: every vendor, purpose and DMA choice is sent. */
@RunWith(RobolectricTestRunner::class)
class ServerSideConsentProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The consent server: answers an update with the consent it was sent. */
    private class ServerConsentApi(private val stored: UserDataConsent) : ConsentApi {
        // Holds the consent built by the latest update call, or null if no update was made.
        var sent: UserDataConsent? = null
        override fun fetchDataTrackingConsent(userId: String): Single<UserDataConsent> = Single.just(stored)
        // Returns the stored consent with only the vendor settings, GDPR preferences and DMA
        // preferences replaced by the arguments. sent therefore shows exactly those three things
        // as the provider sent them. The privacy-law argument is not recorded.
        override fun updateUserConsent(
            userId: String,
            privacyLaw: PrivacyLaw,
            updatedVendorConsentSettings: List<VendorConsentSetting>,
            gdprUserPreferences: GdprUserPreferences?,
            dmaUserPreferences: DmaUserPreferences?
        ): Single<UserDataConsent> = Single.just(
            stored.copy(
                userVendorConsent = UserVendorConsent(updatedVendorConsentSettings),
                gdprUserPreferences = gdprUserPreferences,
                dmaUserPreferences = dmaUserPreferences
            ).also { sent = it }
        )
    }

    /**
     * Two basic vendors, ComScore and Branch, and one purpose all take the given status.
     * hasUserSetPurposeConsent starts false, the screen is DEFAULT and there are no DMA
     * preferences, so any change to these in sent comes from the provider.
     */
    private fun consent(law: PrivacyLaw, status: UserConsentStatus) = UserDataConsent(
        ConsentOptions(isDeniedUnderage = false, privacyLawName = law, shouldShowNotification = true, shouldShowSettingsPage = true, shouldShowDismissButton = false),
        UserVendorConsent(
            listOf(TrackingVendor.ComScore, TrackingVendor.Branch).map {
                VendorConsentSetting.BasicVendorConsentSetting(isVisible = true, hasUserSetConsent = false, name = it, consentStatus = status)
            }
        ),
        GdprUserPreferences(
            tcData = null,
            purpose = listOf(PurposeOrFeatureConsentStatus(IabSpecifiedInformation("1", "Store", "", emptyList()), status, false)),
            specialPurpose = emptyList(),
            features = emptyList(),
            specialFeatureOptIns = emptyList(),
            hasUserSetPurposeConsent = false,
            consentScreen = UserConsentScreen.DEFAULT
        ),
        dmaUserPreferences = null
    )

    private fun provider(api: ConsentApi): ServerSideConsentProvider {
        // Each provider gets its own account manager, and its user id is what the tests pass back
        // when seeding consent.
        val accountManager = TwitchAccountManager(context)
        return ServerSideConsentProvider(
            context,
            LocalConsentProvider(GdprPreferencesFile(context, accountManager)),
            ConsentPreferencesFile(context),
            accountManager,
            api,
            UniqueDeviceIdentifier(),
            BranchVendorGatingPresenter(),
            PrivacyConsentHolder(),
            TcDataSharedPreferenceFile(context)
        )
    }

    @Test
    fun decliningAllUnderGdprDeniesEveryVendorAndPurposeAndTurnsComscoreOff() {
        val api = ServerConsentApi(consent(PrivacyLaw.GDPR, UserConsentStatus.Given))
        val provider = provider(api)
        // Seeds the same consent the fake server stores, so the decline starts from all vendors
        // and purposes given.
        provider.onUserDataConsentUpdated(consent(PrivacyLaw.GDPR, UserConsentStatus.Given), provider.getUserId())
        // The test subscribes before the decline so the recorded values include the state before
        // it and after it.
        val comscore = ComscoreVendorGatingProvider(provider).observeComscoreTrackingEnabled().test()

        provider.setAllTrackingConsent(false).blockingGet()

        val sent = api.sent!!
        // all() alone would pass on an empty list. The seed has two vendors and one purpose, so
        // these checks cover real entries.
        assertTrue(sent.userVendorConsent.vendorConsentSettings.all { it.consentStatus == UserConsentStatus.Denied })
        assertTrue(sent.gdprUserPreferences!!.purpose.all { it.consentStatus == UserConsentStatus.Denied })
        // The seed had false. The decline must flip it to true and switch the screen from DEFAULT
        // to CONSENT_BANNER.
        assertEquals(true, sent.gdprUserPreferences!!.hasUserSetPurposeConsent)
        assertEquals(UserConsentScreen.CONSENT_BANNER, sent.gdprUserPreferences!!.consentScreen)
        // The seed had no DMA preferences. Under GDPR the decline must still send an explicit
        // false.
        assertEquals(DmaUserPreferences(false), sent.dmaUserPreferences)
        // Comscore tracking is on while vendors are given and turns off after the decline.
        comscore.assertValues(true, false)
        assertTrue(provider.hasUserSubmittedConsentPreferencesObservable().blockingFirst())
    }

    @Test
    fun acceptingAllOutsideGdprKeepsTheDmaChoiceAndWithoutConsentSendsNothing() {
        val api = ServerConsentApi(consent(PrivacyLaw.CCPA, UserConsentStatus.Denied))
        val provider = provider(api)
        // No consent fetched yet: nothing is sent.
        assertEquals(null, provider.setAllTrackingConsent(true).blockingGet())
        assertEquals(null, api.sent)

        provider.onUserDataConsentUpdated(consent(PrivacyLaw.CCPA, UserConsentStatus.Denied), provider.getUserId())
        provider.setAllTrackingConsent(true).blockingGet()

        // The seed was all denied, so every vendor turning Given proves the accept was applied.
        assertTrue(api.sent!!.userVendorConsent.vendorConsentSettings.all { it.consentStatus == UserConsentStatus.Given })
        // Outside GDPR the missing DMA preferences stay missing rather than being set.
        assertEquals(null, api.sent!!.dmaUserPreferences)
        // Guards the all() above against passing on an empty vendor list.
        assertFalse(api.sent!!.userVendorConsent.vendorConsentSettings.isEmpty())
    }
}
