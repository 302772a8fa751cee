/*
 * Keeps one user's server-side privacy consent in a BehaviorSubject holding an Empty or Loaded
 * state and exposes it as Flowables. When the presenter becomes active it compares the last loaded
 * user id with the current one (account id when logged in, device id otherwise); if they differ it
 * resets to Empty and fetches consent, first pushing an explicit local GDPR choice to the server
 * once per user if needed. Every successful fetch or update goes through onUserDataConsentUpdated,
 * which records the user id, emits Loaded and stores tcData. The update methods need a Loaded
 * state: without one they log or error instead of calling the API.
 */
package tv.twitch.android.shared.privacy

import android.content.Context
import androidx.annotation.VisibleForTesting
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.gdpr.GdprConsentStatus
import tv.twitch.android.models.privacy.DmaUserPreferences
import tv.twitch.android.models.privacy.GdprTrackingModel
import tv.twitch.android.models.privacy.GdprUserPreferences
import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.models.privacy.PurposeOrFeatureConsentStatus
import tv.twitch.android.models.privacy.UserConsentScreen
import tv.twitch.android.models.privacy.UserConsentStatus
import tv.twitch.android.models.privacy.UserDataConsent
import tv.twitch.android.models.privacy.UserVendorConsent
import tv.twitch.android.models.privacy.VendorConsentSetting
import tv.twitch.android.network.graphql.GraphQlParseException
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.ads.pub.ConsentApi
import tv.twitch.android.shared.privacy.legaclylocal.LocalConsentProvider
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.UniqueDeviceIdentifier
import tv.twitch.android.util.flow

/**
 * Fetches user privacy preferences from Twitch server, migrates local consent if needed, and
 * provides access to all tracking related information.
 */
@Singleton
class ServerSideConsentProvider @Inject constructor(
    private val context: Context,
    private val localConsentProvider: LocalConsentProvider,
    private val consentPreferencesFile: ConsentPreferencesFile,
    private val twitchAccountManager: TwitchAccountManager,
    private val consentApi: ConsentApi,
    private val deviceIdentifier: UniqueDeviceIdentifier,
    branchVendorGatingPresenter: BranchVendorGatingPresenter,
    private val privacyConsentHolder: PrivacyConsentHolder,
    private val tcDataSharedPreferenceFile: TcDataSharedPreferenceFile,
) : BasePresenter() {

    /**
     * Empty keeps the default null consent while Loaded overrides it, so callers can read
     * dataSubject.value?.userDataConsent without checking the subtype.
     */
    private sealed class State {
        object Empty : State()

        data class Loaded(override val userDataConsent: UserDataConsent) : State()

        open val userDataConsent: UserDataConsent? = null
    }

    /**
     * Set only after a consent load or update succeeds, so a failed fetch leaves it unchanged and
     * the next onActive tries again.
     */
    private var currentUserId: String? = null
    /**
     * Starts Empty; observers filter on Loaded, so they see nothing until the first load completes
     * and then get the latest consent on subscribe.
     */
    private val dataSubject = BehaviorSubject.createDefault<State>(State.Empty)
    /**
     * A PublishSubject, so only subscribers present when a migration succeeds receive its status;
     * nothing is replayed.
     */
    private val gdprMigrationSubject = PublishSubject.create<GdprConsentStatus>()
    /**
     * Both update methods set this to true before their request is sent, whether or not the
     * request later succeeds.
     */
    private val hasUserSubmittedConsentPreferences = BehaviorSubject.createDefault(false)

    init {
        registerSubPresenterForLifecycleEvents(branchVendorGatingPresenter)
        branchVendorGatingPresenter.bindServerSideConsentProvider(this)
    }

    override fun onActive() {
        super.onActive()
        // handle account switches by simply fetching data again if the user changes
        if (currentUserId != getUserId()) {
            dataSubject.onNext(State.Empty)
            initialize()
        }
    }

    /**
     * For NON-LOGGED IN users, we will store whatever the client device ID is for consent storage
     */
    fun getUserId(): String = if (twitchAccountManager.isLoggedIn()) {
        twitchAccountManager.getUserId().toString()
    } else {
        deviceIdentifier.getUniqueID(context)
    }

    fun gdprStatusMigratedObservable(): Flowable<GdprConsentStatus> = gdprMigrationSubject.flow()

    fun hasUserSubmittedConsentPreferencesObservable(): Flowable<Boolean> =
        hasUserSubmittedConsentPreferences.flow()

    /**
     * Sets every vendor, purpose and DMA preference to the given consent and submits it to the server.
     */
    fun setAllTrackingConsent(consentGiven: Boolean): Maybe<UserDataConsent> {
        hasUserSubmittedConsentPreferences.onNext(true)
        // Null while the state is Empty, meaning before the first fetch has succeeded or right
        // after a user switch.
        val userConsent = dataSubject.value?.userDataConsent

        return if (userConsent != null) {
            // Captured once so the success callback records the same id that was sent with the
            // request.
            val userId = getUserId()
            val updatedVendorConsentSettings = updateVendorConsentSettings(
                userConsent.userVendorConsent.vendorConsentSettings,
                consentGiven
            )
            val gdprPreferences = updateGdprUserPreferences(
                userConsent.gdprUserPreferences,
                consentGiven
            )
            // DMA preferences change only when the privacy law is GDPR; under any other law they
            // are sent back unchanged.
            val dmaPreferences = maybeUpdateDmaUserPreferences(
                userConsent.dmaUserPreferences,
                userConsent.consentOptions.privacyLawName,
                consentGiven
            )
            consentApi
                .updateUserConsent(
                    userId,
                    userConsent.consentOptions.privacyLawName,
                    updatedVendorConsentSettings,
                    gdprPreferences,
                    dmaPreferences
                )
                .doOnSuccess { consent -> onUserDataConsentUpdated(consent, userId) }
                .toMaybe()
        } else {
            // No request is made in this case, and the caller receives an empty Maybe.
            CrashReporterUtil.logNonFatalException(
                IllegalStateException("setAllPrivacyVendorsForGDPRFailed"),
                R.string.failure_trying_to_set_all_privacy_vendors
            )
            Maybe.empty()
        }
    }

    fun updateTrackingConsentStatus(
        userVendorConsent: UserVendorConsent,
        gdprUserPreferences: GdprUserPreferences?,
        dmaUserPreferences: DmaUserPreferences?,
    ): Flowable<Unit> {
        hasUserSubmittedConsentPreferences.onNext(true)
        val updatedVendorConsentSettings = userVendorConsent.vendorConsentSettings
        // When ifNotNull does not run the block and yields null, the Elvis branch returns a
        // Flowable that fails with IllegalStateException instead of sending a request.
        val stateUpdater: Flowable<Unit> =
            NullableUtils.ifNotNull(
                dataSubject.value?.userDataConsent,
                updatedVendorConsentSettings
            ) { userConsent, vendorSettings ->
                val userId = getUserId()
                consentApi
                    .updateUserConsent(
                        getUserId(),
                        userConsent.consentOptions.privacyLawName,
                        vendorSettings,
                        gdprUserPreferences,
                        dmaUserPreferences,
                    )
                    .doOnSuccess { consent -> onUserDataConsentUpdated(consent, userId) }
                    .toFlowable()
                    .map { }
            }
                ?: Flowable.error(
                    IllegalStateException(
                        "Attempted to update consent without user consent data"
                    )
                )
        return stateUpdater
    }

    /**
     * Empty states are filtered out, so after a user switch subscribers keep the previous consent
     * until the new user's consent loads.
     */
    fun observeUserDataConsent(): Flowable<UserDataConsent> = dataSubject.flow().ofType(State.Loaded::class.java).map { it.userDataConsent }

    /**
     * isGdprEnabled is true only under the GDPR law; the consent string and purpose consents are
     * null when GDPR preferences or their tcData are absent.
     */
    fun observeGdprTrackingData(): Flowable<GdprTrackingModel> = dataSubject
        .flow()
        .ofType(State.Loaded::class.java)
        .map { state ->
            GdprTrackingModel(
                isGdprEnabled = state.userDataConsent.consentOptions.privacyLawName == PrivacyLaw.GDPR,
                gdprConsent = state.userDataConsent.gdprUserPreferences?.tcData?.tcString,
                gdprLogs = state.userDataConsent.gdprUserPreferences?.tcData?.purposeConsents,
            )
        }

    fun hasExplicitlyGivenLocalResponse(): Boolean =
        GdprConsentStatus.isExplicitResponse(localConsentProvider.trackingConsentStatus)

    private fun initialize() {
        // Prevent future initialize call
        if (dataSubject.value is State.Loaded) {
            return
        }
        val userId = getUserId()
        // The holder receives the user id before the fetch starts, and the privacy law once the
        // fetch succeeds, before any migration runs.
        privacyConsentHolder.updateUserId(userId)
        // If a migration runs, the consent it returns replaces the fetched consent as the value
        // that is emitted.
        val fetchConsentSettingsSingle =
            consentApi.fetchDataTrackingConsent(userId)
                .doOnSuccess { consent ->
                    privacyConsentHolder.setPrivacyLawValue(consent.consentOptions.privacyLawName)
                }
                .flatMap { consent -> maybeMigrateGdprConsentSettings(userId, consent) }
        // Triggers API fetch and dataSubject update.
        asyncSubscribe(
            fetchConsentSettingsSingle,
            onSuccess = { consent -> onUserDataConsentUpdated(consent, userId) },
            onError = { error ->
                // Attempting to gather additional info when a server response cannot be
                // parsed into a user consent data model.
                if (error is GraphQlService.TwitchGqlThrowable) {
                    // Only parse failures are reported; other errors are dropped and the state
                    // stays Empty, so the next onActive with an unchanged id check will fetch
                    // again.
                    when (error.error) {
                        is GraphQlParseException -> {
                            CrashReporterUtil.logNonFatalException(
                                error.error,
                                R.string.consent_model_parsing_error
                            )
                        }
                        else -> {}
                    }
                }
            }
        )
    }

    /**
     * The shared success path for fetches, migrations and updates; the Loaded state is emitted
     * before tcData is stored.
     */
    @VisibleForTesting
    internal fun onUserDataConsentUpdated(consent: UserDataConsent, currentUserId: String) {
        this.currentUserId = currentUserId
        dataSubject.onNext(State.Loaded(consent))

        // Store tcData if it exists
        consent.gdprUserPreferences?.tcData?.let {
            tcDataSharedPreferenceFile.storeTcData(it)
        }
    }

    /**
     * This method attempts to migrate the local GDPR consent settings to the server, ONLY IF
     * the previous local gdpr consent status was an explicit response, and we have
     * not already performed the migration.
     */
    private fun maybeMigrateGdprConsentSettings(
        userId: String,
        consent: UserDataConsent
    ): Single<UserDataConsent> {
        // Read before the check so the same status picks the vendor settings and is published
        // after success.
        val previousLocalGdprStatus = localConsentProvider.trackingConsentStatus

        // All three conditions must hold, and the per-user migrated flag makes this happen once
        // per user. Example: the local status is EXPLICIT_CONSENT_GIVEN, the server needs explicit
        // GDPR consent and the flag is unset, so every vendor is sent as Given.
        val needsMigrationDueToGdpr =
            consent.explicitConsentNeeded(PrivacyLaw.GDPR) &&
                hasExplicitlyGivenLocalResponse() &&
                !consentPreferencesFile.hasUserMigratedFromLocalGdpr(userId)

        return if (needsMigrationDueToGdpr) {
            // Any explicit local status other than EXPLICIT_CONSENT_GIVEN maps every vendor to
            // Denied.
            val updatedVendorConsentSettings = updateVendorConsentSettings(
                consent.userVendorConsent.vendorConsentSettings,
                previousLocalGdprStatus ==
                    GdprConsentStatus.EXPLICIT_CONSENT_GIVEN
            )
            // Only vendor settings are migrated: the law is fixed to GDPR and both GDPR and DMA
            // preferences are sent as null.
            consentApi
                .updateUserConsent(
                    userId,
                    PrivacyLaw.GDPR,
                    updatedVendorConsentSettings,
                    null,
                    null
                )
                .doOnSuccess {
                    // The flag is written only on success, so a failed migration is attempted
                    // again on the next initialize, and it is written before the status is
                    // published.
                    consentPreferencesFile.setUserMigratedFromLocalGdpr(userId)
                    gdprMigrationSubject.onNext(previousLocalGdprStatus)
                }
        } else {
            // Without a migration the fetched consent is passed through unchanged.
            Single.just(consent)
        }
    }

    /**
     * Every vendor in the list gets the same status, Given or Denied.
     */
    private fun updateVendorConsentSettings(
        list: List<VendorConsentSetting>,
        consentGiven: Boolean
    ) = list.map { vendorSetting ->
        vendorSetting.updateConsentStatus(
            if (consentGiven) {
                UserConsentStatus.Given
            } else {
                UserConsentStatus.Denied
            }
        )
    }

    private fun updateGdprUserPreferences(
        gdprUserPreferences: GdprUserPreferences?,
        consentGiven: Boolean
    ): GdprUserPreferences? {
        val consentStatus = if (consentGiven) { UserConsentStatus.Given } else { UserConsentStatus.Denied }

        // A null input stays null; otherwise purpose consent is marked as set by the user from the
        // consent banner, and every purpose and special-feature opt-in takes the same status.
        return gdprUserPreferences?.copy(
            hasUserSetPurposeConsent = true,
            consentScreen = UserConsentScreen.CONSENT_BANNER,
            purpose = updatePurposeBasedConsentStatus(gdprUserPreferences.purpose, consentStatus),
            specialFeatureOptIns = updatePurposeBasedConsentStatus(
                gdprUserPreferences.specialFeatureOptIns,
                consentStatus
            )
        )
    }

    private fun updatePurposeBasedConsentStatus(
        purposeOrFeatureConsentStatusList: List<PurposeOrFeatureConsentStatus>,
        consentStatus: UserConsentStatus
    ): List<PurposeOrFeatureConsentStatus> {
        // Each entry keeps its other fields and only has its consentStatus replaced.
        return purposeOrFeatureConsentStatusList.map {
            it.copy(consentStatus = consentStatus)
        }
    }

    private fun maybeUpdateDmaUserPreferences(
        dmaUserPreferences: DmaUserPreferences?,
        privacyLawName: PrivacyLaw,
        consentGiven: Boolean
    ): DmaUserPreferences? {
        // Under GDPR the preferences are created from consentGiven when absent, or copied with
        // consentGiven as the first constructor argument; under any other law the input is
        // returned as is, null included.
        if (privacyLawName == PrivacyLaw.GDPR) {
            return dmaUserPreferences?.copy(consentGiven)
                ?: DmaUserPreferences(consentGiven)
        }
        return dmaUserPreferences
    }
}
