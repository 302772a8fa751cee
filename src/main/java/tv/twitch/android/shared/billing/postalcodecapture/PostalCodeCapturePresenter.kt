/*
 * Decides whether to ask the user for a postal code before a purchase and, if so, waits for the
 * dialog's outcome. A feature flag, the IP-based country and a per-user preference gate the check.
 * The user residence API then decides whether a postal code is already on file. When one is
 * missing, the dialog opens and the returned Maybe emits the first dialog event mapped to a
 * Boolean; otherwise it completes empty.
 */
package tv.twitch.android.shared.billing.postalcodecapture

import androidx.fragment.app.FragmentActivity
import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.api.pub.billing.UserResidenceApi
import tv.twitch.android.shared.api.pub.billing.UserResidenceResponse
import tv.twitch.android.shared.billing.data.BillingSharedPreferenceFile
import tv.twitch.android.shared.billing.router.BillingRouter
import tv.twitch.android.shared.fused.locale.FusedLocaleProvider
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread

class PostalCodeCapturePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val collectPostalCodeExperiment: CollectPostalCodeExperiment,
    private val localeProvider: FusedLocaleProvider,
    private val userResidenceApi: UserResidenceApi,
    private val billingRouter: BillingRouter,
    private val postalCodeEventDispatcher: PostalCodeEventDispatcher,
    private val billingSharedPreferenceFile: BillingSharedPreferenceFile,
    private val accountManager: TwitchAccountManager,
) : BasePresenter() {

    fun maybeShowPostalCodePrompt(productType: CommerceProductType): Maybe<Boolean> {
        // All three must hold: the feature is enabled, the IP country is in the taxable list, and
        // the stored user id differs from the current user. A user already recorded is therefore
        // never prompted again.
        return if (collectPostalCodeExperiment.isFeatureEnabled() &&
            UserResidenceApi.TAXABLE_COUNTRIES_LIST.contains(localeProvider.countryCodeFromIp) &&
            billingSharedPreferenceFile.postalCodeStoredUserId != accountManager.getUserId()
        ) {
            userResidenceApi.fetchUserResidence()
                .map { r ->
                    val response = r as? UserResidenceResponse.Available
                    val postalCode = response?.userResidence?.postalCode
                    // True means prompt. For example, an Available response with a non-blank
                    // country code but a blank postal code gives true, and any non-Available
                    // response also gives true.
                    !(response != null &&
                        !response.userResidence.countryCode.isBlank() &&
                        postalCode != null &&
                        !postalCode.isBlank())
                }
                .mainThread()
                .flatMapMaybe { shouldShow ->
                    if (shouldShow) {
                        billingRouter.showPostalCodeCaptureDialog(activity, productType)
                        // Only a capture stores the user id. The first event, through take(1) and
                        // singleElement, yields true if it is captured, not required or skipped,
                        // and false for any other event type.
                        postalCodeEventDispatcher
                            .observer()
                            .async()
                            .doOnNext { event ->
                                if (event is PostalCodeCaptureDialogPresenter.Event.PostalCodeCaptured) {
                                    // remember that this user has stored a postal code
                                    billingSharedPreferenceFile.postalCodeStoredUserId =
                                        accountManager.getUserId()
                                }
                            }
                            .map { event ->
                                event is PostalCodeCaptureDialogPresenter.Event.PostalCodeCaptured ||
                                    event is PostalCodeCaptureDialogPresenter.Event.PostalCodeNotRequired ||
                                    event is PostalCodeCaptureDialogPresenter.Event.PostalCodePromptSkipped
                            }
                            .take(1)
                            .singleElement()
                    } else {
                        // A residence already on file counts as stored, so the gate skips this
                        // user on later calls.
                        billingSharedPreferenceFile.postalCodeStoredUserId = accountManager.getUserId()
                        Maybe.empty()
                    }
                }
        } else {
            Maybe.empty()
        }
    }
}
