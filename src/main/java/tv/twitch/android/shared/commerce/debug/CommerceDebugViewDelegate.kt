/*
 * Builds the commerce debug menu in code, as a vertical list of switches added to the inflated
 * layout's root. Each switch pushes an event carrying its new checked value when it changes.
 * Render sets every switch's checked value from the presenter's state. The order of the property
 * declarations fixes the order of the rows, and switchList must exist before any switch is
 * created.
 */
package tv.twitch.android.shared.commerce.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.subscriptions.R

/**
 * The commerce debug menu: one switch a debug flag. Turning a switch sends its event; render
 * sets every switch from the state.
 */
class CommerceDebugViewDelegate(
    inflater: LayoutInflater,
    container: ViewGroup?
) : RxViewDelegate<CommerceDebugPresenter.State, CommerceDebugViewDelegate.Event>(
    inflater.inflate(R.layout.commerce_debug_view, container, false)
) {

    /**
     * Each event carries one switch's new checked value; BillingUnavailableOverrideUpdated names
     * its value shouldForce, and all the others name it isEnabled.
     */
    sealed class Event : ViewDelegateEvent {
        data class CelebrationDebugUpdated(val isEnabled: Boolean) : Event()
        data class ResubAnniversaryUpdated(val isEnabled: Boolean) : Event()
        data class HypeTrainDebugUpdated(val isEnabled: Boolean) : Event()
        data class DebugSubscriptionApiUpdated(val isEnabled: Boolean) : Event()
        data class DebugBillingClientUpdated(val isEnabled: Boolean) : Event()
        data class DebugPurchaseApiUpdated(val isEnabled: Boolean) : Event()
        data class BillingUnavailableOverrideUpdated(val shouldForce: Boolean) : Event()
        data class CreatorGoalsDebugUpdated(val isEnabled: Boolean) : Event()
        data class TheatreOverlaySubscribeButtonDebugUpdated(val isEnabled: Boolean) : Event()
        data class DemoPortalEntrypointUpdated(val isEnabled: Boolean) : Event()
        data class DebugPaidPinnedChatUpdate(val isEnabled: Boolean) : Event()
        data class DebugPinnedCheersUpdate(val isEnabled: Boolean) : Event()
    }

    /**
     * Declared before the switch properties on purpose: Kotlin runs property initializers in
     * order, and debugSwitch adds each switch to this list.
     */
    private val switchList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    /**
     * Creates a switch with its label, wires its change listener to push the event built from the
     * checked value, and appends it to switchList as the next row.
     */
    private fun debugSwitch(label: String, event: (Boolean) -> Event) = SwitchCompat(context).apply {
        text = label
        // The listener fires on any change of isChecked, whether it comes from a tap or from code.
        setOnCheckedChangeListener { _, isChecked -> pushEvent(event(isChecked)) }
        switchList.addView(this)
    }

    /**
     * These properties are initialized top to bottom, so this order is the order of the rows on
     * screen.
     */
    private val celebrations = debugSwitch("Celebrations debug", Event::CelebrationDebugUpdated)
    private val resubAnniversary = debugSwitch("Fake resub anniversary", Event::ResubAnniversaryUpdated)
    private val hypeTrain = debugSwitch("Hype train debug", Event::HypeTrainDebugUpdated)
    private val subscriptionApi = debugSwitch("Debug subscription API", Event::DebugSubscriptionApiUpdated)
    private val billingClient = debugSwitch("Debug billing client", Event::DebugBillingClientUpdated)
    private val purchaseApi = debugSwitch("Debug purchase API", Event::DebugPurchaseApiUpdated)
    private val billingUnavailable = debugSwitch("Force billing unavailable dialog", Event::BillingUnavailableOverrideUpdated)
    private val creatorGoals = debugSwitch("Creator goals debug", Event::CreatorGoalsDebugUpdated)
    private val overlaySubscribeButton = debugSwitch("Theatre overlay subscribe button debug", Event::TheatreOverlaySubscribeButtonDebugUpdated)
    private val demoPortal = debugSwitch("Demo portal entry point", Event::DemoPortalEntrypointUpdated)
    private val paidPinnedChat = debugSwitch("Debug paid pinned chat", Event::DebugPaidPinnedChatUpdate)
    private val pinnedCheers = debugSwitch("Debug pinned cheers", Event::DebugPinnedCheersUpdate)

    /**
     * Runs after all the property initializers, so the list is already filled when it is added.
     * The layout's root view must be a ViewGroup for this cast to succeed.
     */
    init {
        (contentView as ViewGroup).addView(switchList)
    }

    /**
     * Sets all twelve switches from the state each time it renders, including switches whose value
     * has not changed.
     */
    override fun render(state: CommerceDebugPresenter.State) {
        celebrations.isChecked = state.isCelebrationsDebugEnabled
        resubAnniversary.isChecked = state.isFakeResubAnniversaryEnabled
        hypeTrain.isChecked = state.isHypeTrainDebugEnabled
        subscriptionApi.isChecked = state.isDebugSubscriptionApiEnabled
        billingClient.isChecked = state.isDebugBillingClientEnabled
        purchaseApi.isChecked = state.isDebugPurchaseApiEnabled
        billingUnavailable.isChecked = state.shouldForceBillingUnavailableDialog
        creatorGoals.isChecked = state.isCreatorGoalsDebugEnabled
        overlaySubscribeButton.isChecked = state.isTheatreOverlaySubscribeButtonDebugEnabled
        demoPortal.isChecked = state.isDemoPortalEntrypointEnabled
        paidPinnedChat.isChecked = state.isDebugPaidPinnedChatEnabled
        pinnedCheers.isChecked = state.isDebugPinnedCheersEnabled
    }
}
