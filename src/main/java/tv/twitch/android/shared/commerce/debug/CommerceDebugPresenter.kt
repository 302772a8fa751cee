/*
 * Keeps commerce debug flags in a shared-preference file and links them to the debug dialog's
 * view. At construction it reads every flag into one State and pushes it, and that state is
 * rendered to whichever view is attached. When a view attaches, each toggle event from it is
 * written straight back to the matching preference. Those writes do not push a new State, so the
 * pushed state keeps the values read at construction. Preferences are read only at construction,
 * so changes made elsewhere show up only in a later instance.
 */
package tv.twitch.android.shared.commerce.debug

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class CommerceDebugPresenter @Inject constructor(
    private val debugPrefs: CommerceDebugSharedPreferenceFile
) : RxPresenter<CommerceDebugPresenter.State, CommerceDebugViewDelegate>() {

    /**
     * Holds one flag per preference, in the same order as the positional arguments passed in init.
     * Some names differ from their preference: isCelebrationsDebugEnabled comes from
     * isCelebrationDebugEnabled, and isFakeResubAnniversaryEnabled comes from
     * isDebugResubAnniversaryEnabled.
     */
    data class State(
        val isCelebrationsDebugEnabled: Boolean,
        val isFakeResubAnniversaryEnabled: Boolean,
        val isHypeTrainDebugEnabled: Boolean,
        val isDebugSubscriptionApiEnabled: Boolean,
        val isDebugBillingClientEnabled: Boolean,
        val isDebugPurchaseApiEnabled: Boolean,
        val shouldForceBillingUnavailableDialog: Boolean,
        val isCreatorGoalsDebugEnabled: Boolean,
        val isTheatreOverlaySubscribeButtonDebugEnabled: Boolean,
        val isDemoPortalEntrypointEnabled: Boolean,
        val isDebugPaidPinnedChatEnabled: Boolean,
        val isDebugPinnedCheersEnabled: Boolean
    ) : PresenterState, ViewDelegateState

    init {
        // This is called before the first pushState, so the initial state is rendered once a view
        // attaches.
        renderViewOnStateChange()

        // The arguments are positional, and all twelve are Booleans. Swapping two, such as the
        // hype-train and subscription-API flags, would still compile but show each value under the
        // wrong toggle.
        pushState(State(
            debugPrefs.isCelebrationDebugEnabled,
            debugPrefs.isDebugResubAnniversaryEnabled,
            debugPrefs.isHypeTrainDebugEnabled,
            debugPrefs.isDebugSubscriptionApiEnabled,
            debugPrefs.isDebugBillingClientEnabled,
            debugPrefs.isDebugPurchaseApiEnabled,
            debugPrefs.shouldForceBillingUnavailableDialog,
            debugPrefs.isCreatorGoalsDebugEnabled,
            debugPrefs.isTheatreOverlaySubscribeButtonDebugEnabled,
            debugPrefs.isDemoPortalEntrypointEnabled,
            debugPrefs.isDebugPaidPinnedChatEnabled,
            debugPrefs.isDebugPinnedCheersEnabled
        ))
    }

    override fun attach(viewDelegate: CommerceDebugViewDelegate) {
        // The base attach runs first so the view is bound before its events are observed.
        super.attach(viewDelegate)

        // Each event type writes exactly one preference. The billing-unavailable event carries
        // shouldForce rather than isEnabled.
        viewDelegate.eventObserver().directSubscribe(onNext = {
            when (it) {
                is CommerceDebugViewDelegate.Event.CelebrationDebugUpdated -> debugPrefs.isCelebrationDebugEnabled = it.isEnabled
                is CommerceDebugViewDelegate.Event.ResubAnniversaryUpdated -> debugPrefs.isDebugResubAnniversaryEnabled = it.isEnabled
                is CommerceDebugViewDelegate.Event.HypeTrainDebugUpdated -> debugPrefs.isHypeTrainDebugEnabled = it.isEnabled
                is CommerceDebugViewDelegate.Event.DebugSubscriptionApiUpdated -> debugPrefs.isDebugSubscriptionApiEnabled = it.isEnabled
                is CommerceDebugViewDelegate.Event.DebugBillingClientUpdated -> debugPrefs.isDebugBillingClientEnabled = it.isEnabled
                is CommerceDebugViewDelegate.Event.DebugPurchaseApiUpdated -> debugPrefs.isDebugPurchaseApiEnabled = it.isEnabled
                is CommerceDebugViewDelegate.Event.BillingUnavailableOverrideUpdated -> debugPrefs.shouldForceBillingUnavailableDialog = it.shouldForce
                is CommerceDebugViewDelegate.Event.CreatorGoalsDebugUpdated -> debugPrefs.isCreatorGoalsDebugEnabled = it.isEnabled
                is CommerceDebugViewDelegate.Event.TheatreOverlaySubscribeButtonDebugUpdated -> debugPrefs.isTheatreOverlaySubscribeButtonDebugEnabled = it.isEnabled
                is CommerceDebugViewDelegate.Event.DemoPortalEntrypointUpdated -> debugPrefs.isDemoPortalEntrypointEnabled = it.isEnabled
                is CommerceDebugViewDelegate.Event.DebugPaidPinnedChatUpdate -> debugPrefs.isDebugPaidPinnedChatEnabled = it.isEnabled
                is CommerceDebugViewDelegate.Event.DebugPinnedCheersUpdate -> debugPrefs.isDebugPinnedCheersEnabled = it.isEnabled
            }
        })
    }
}
