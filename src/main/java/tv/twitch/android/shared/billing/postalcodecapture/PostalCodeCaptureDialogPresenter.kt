/*
 * Asks for a postal code, checks it against the country from the IP-based locale, and stores it
 * through the user residence API. States pushed with pushState are observed in init, where each
 * state except StoringInProgress sends a purchase tracking event, and StoringCompleted also
 * announces the capture and dismisses. Debounced view events either submit the code or mark the
 * prompt skipped and dismiss. Dismissal happens only through dismissListener, which the host must
 * set. onDismiss tracks a plain dismiss unless the prompt was skipped.
 */
package tv.twitch.android.shared.billing.postalcodecapture

import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.api.pub.billing.SetUserResidenceMutationResponse
import tv.twitch.android.shared.api.pub.billing.UserResidenceApi
import tv.twitch.android.shared.fused.locale.FusedLocaleProvider
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseEventType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker

class PostalCodeCaptureDialogPresenter @Inject constructor(
    private val localeProvider: FusedLocaleProvider,
    private val accountManager: TwitchAccountManager,
    private val userResidenceApi: UserResidenceApi,
    private val postalCodeEventDispatcher: PostalCodeEventDispatcher,
    private val postalCodeExperiment: CollectPostalCodeExperiment,
    private val purchaseTracker: CommercePurchaseTracker,
    private val productType: CommerceProductType
) : RxPresenter<PostalCodeCaptureDialogPresenter.State, PostalCodeCaptureDialogViewDelegate>() {
    /**
     * Host-supplied callback that closes the dialog; while it is null, every dismissal request
     * here does nothing.
     */
    var dismissListener: (() -> Unit)? = null
    /**
     * Set on skip so that the following onDismiss does not also record a dismiss event.
     */
    private var promptSkipped = false

    init {
        // Outside the taxable countries no postal code is needed
        if (!UserResidenceApi.TAXABLE_COUNTRIES_LIST.contains(localeProvider.countryCodeFromIp)) {
            // The dispatcher is told at construction time; attach repeats the country check to
            // close the sheet.
            postalCodeEventDispatcher.pushEvent(Event.PostalCodeNotRequired)
            dismissListener?.invoke()
        }

        renderViewOnStateChange()
        directSubscribe(stateObserver()) { state ->
            if (state == State.StoringCompleted) {
                postalCodeEventDispatcher.pushEvent(Event.PostalCodeCaptured)
                dismissListener?.invoke()
            }

            when (state) {
                is State.Init -> purchaseTracker.trackPostalCodePromptEvent(productType, CommercePurchaseEventType.Session.PostalCodePrompt)
                is State.StoringCompleted -> {
                    purchaseTracker.trackPostalCodePromptEvent(productType, CommercePurchaseEventType.Session.PostalCodePromptSuccess)
                }
                is State.StoringError -> purchaseTracker.trackPostalCodePromptEvent(productType, CommercePurchaseEventType.Session.PostalCodePromptFailure)
                is State.StoringInProgress -> {}
            }
        }
    }

    override fun attach(viewDelegate: PostalCodeCaptureDialogViewDelegate) {
        super.attach(viewDelegate)
        // Runs after super.attach, by which point the host can have set dismissListener, so the
        // sheet closes when no postal code is needed; Init is still pushed afterwards.
        if (!UserResidenceApi.TAXABLE_COUNTRIES_LIST.contains(localeProvider.countryCodeFromIp)) {
            dismissListener?.invoke()
        }
        // The observer in init turns this into the PostalCodePrompt tracking event.
        pushState(State.Init)

        // Debounce view events by 500 ms
        val debouncedEvents = viewDelegate.eventObserver().debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())

        // Only the last click within 500 ms is handled; for example, Submit followed by Skip 200
        // ms later yields only the skip.
        directSubscribe(debouncedEvents) { event ->
            when (event) {
                is PostalCodeCaptureDialogViewDelegate.Event.SubmitClicked -> {
                    purchaseTracker.trackPostalCodePromptEvent(productType, CommercePurchaseEventType.Session.PostalCodePromptSubmit)
                    storePostalCode(event.postalCode)
                }
                is PostalCodeCaptureDialogViewDelegate.Event.SkipClicked -> {
                    purchaseTracker.trackPostalCodePromptEvent(productType, CommercePurchaseEventType.Session.PostalCodePromptSkip)
                    postalCodeEventDispatcher.pushEvent(Event.PostalCodePromptSkipped)
                    // Recorded before dismissing so the onDismiss that follows sees it and skips
                    // dismiss tracking.
                    promptSkipped = true
                    dismissListener?.invoke()
                }
            }
        }
    }

    internal fun storePostalCode(postalCode: String) {
        // Invalid input fails locally without an API call; canSkipDialog reflects the experiment's
        // lenient variant here and in both failure paths below.
        if (!isValidPostalCode(localeProvider.countryCodeFromIp, postalCode)) {
            pushState(State.StoringError(canSkipDialog = postalCodeExperiment.isLenientVariant()))
            return
        }
        // Pushed before the request starts; the result replaces it with StoringCompleted or
        // StoringError.
        pushState(State.StoringInProgress)

        // An explicit Failure response and a request error both end in the same StoringError
        // state.
        asyncSubscribe(
            single = userResidenceApi.storeUserResidence(
                countryCode = localeProvider.countryCodeFromIp,
                postalCode = postalCode,
                region = ""
            ),
            onSuccess = { response ->
                when (response) {
                    SetUserResidenceMutationResponse.Success -> pushState(State.StoringCompleted)
                    SetUserResidenceMutationResponse.Failure -> pushState(State.StoringError(canSkipDialog = postalCodeExperiment.isLenientVariant()))
                }
            },
            onError = {
                pushState(State.StoringError(canSkipDialog = postalCodeExperiment.isLenientVariant()))
            }
        )
    }

    /**
     * Matches lowercase country codes, "us" and "ca". For "us", "12345" passes but "1234" or
     * "12345-6789" fail; for "ca", "K1A 0B1" passes but "k1a 0b1" or "K1A0B1" fail. Any other code
     * throws instead of returning false.
     */
    internal fun isValidPostalCode(countryCode: String, postalCode: String): Boolean {
        val isValid: Boolean = when (countryCode) {
            // Five digits
            Locale.US.country.lowercase(Locale.ROOT) -> postalCode.matches(Regex("^\\d{5}\$"))
            // A1A 1A1 format
            Locale.CANADA.country.lowercase(Locale.ROOT) -> postalCode.matches(Regex("^[A-Z]\\d[A-Z] \\d[A-Z]\\d\$"))
            else -> {
                throw IllegalStateException("countryCode is not that in the eligible country codes list")
            }
        }
        return isValid
    }

    /**
     * The fragment calls this on every dialog dismissal, including those after a skip or a stored
     * code.
     */
    fun onDismiss() {
        if (!promptSkipped) {
            purchaseTracker.trackPostalCodePromptEvent(productType, CommercePurchaseEventType.Session.PostalCodePromptDismiss)
        }
    }

    /**
     * StoringError carries the lenient-variant flag from the experiment; the other states hold no
     * data.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()
        object StoringInProgress : State()
        object StoringCompleted : State()
        data class StoringError(val canSkipDialog: Boolean = false) : State()
    }

    /**
     * Pushed to the event dispatcher to report whether a code was captured, skipped, or not needed
     * for the country.
     */
    sealed class Event {
        object PostalCodeCaptured : Event()
        object PostalCodeNotRequired : Event()
        object PostalCodePromptSkipped : Event()
    }

    companion object
}
