/*
 * Drives the picker through one State stream. View events from the view delegate and from both
 * adapter binders all go to onViewEvent, and every state change goes through show, which records
 * currentState before pushing it. List and tier states need a helper from setCheermotes; until
 * then, and after reset, those states are not shown. Results for the host (cheer picked, buy
 * pressed, back pressed on the list) leave through eventObserver.
 */
package tv.twitch.android.shared.bits.picker

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.bits.BitsSpendingPresenter
import tv.twitch.android.shared.bits.R
import tv.twitch.android.shared.bits.cheermote.CheermoteValidator
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper

/**
 * The bits picker of the chat drawer: the channel's cheermotes, then the tiers of the one picked.
 * Picking a tier hands its cheer text ("Cheer100") to the message input; back, while tiers show,
 * returns to the cheermotes, and otherwise closes the picker.
 */
class BitsPickerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val cheermoteListAdapterBinder: CheermoteListAdapterBinder,
    private val cheermoteTierAdapterBinder: CheermoteTierAdapterBinder,
    private val bitsPickerTracker: BitsPickerTracker,
    private val backPressManager: BackPressManager,
    private val experience: Experience
) : RxPresenter<BitsPickerPresenter.State, BitsPickerViewDelegate>() {

    /**
     * Loading until cheermotes are set, Error after a fetch failure, else one of the two Loaded
     * screens.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Loading : State()

        object Error : State()

        /**
         * Both Loaded screens carry the buy-button flag, so enableBuyBitsButton can copy it into
         * whichever one is showing.
         */
        sealed class Loaded : State() {
            abstract val isBuyButtonVisible: Boolean

            data class CheermotesListDisplayed(
                override val isBuyButtonVisible: Boolean,
                val isPortrait: Boolean
            ) : Loaded()

            data class CheermoteTiersDisplayed(
                override val isBuyButtonVisible: Boolean,
                val selectedCheermotePrefix: String,
                val allCheermotesButtonTextRes: StringResource,
                val isAllCheermotesButtonCentered: Boolean
            ) : Loaded()
        }
    }

    /**
     * Raised by the view delegate and by both adapter binders.
     */
    sealed class Event {
        sealed class View : Event(), ViewDelegateEvent {
            data class OnBuyBitsButtonClicked(val buttonText: StringResource) : View()
            object OnCheermoteListRequested : View()
            data class OnCheermoteClicked(val prefix: String) : View()
            data class OnCheermoteTierClicked(val prefix: String, val amount: Int) : View()
        }
    }

    /**
     * Carries events meant for the host, not for the view.
     */
    private val pickerEventDispatcher = EventDispatcher<BitsPickerEvent>()
    val eventObserver: Flowable<BitsPickerEvent> = pickerEventDispatcher.eventObserver()

    /**
     * Null before setCheermotes and after reset; the list and tier screens are not shown while it
     * is null.
     */
    private var cheermotesHelper: CheermotesHelper? = null
    /**
     * Kept apart from the state so Loaded states built later still get the latest value.
     */
    private var isBuyButtonEnabled = false
    /**
     * Kept in step by show so back presses and visibility changes can branch on the screen
     * showing.
     */
    private var currentState: State = State.Loading

    /**
     * Loading is pushed before any view is attached. The binder subscriptions last for the
     * presenter's life, while view events are dropped on detach.
     */
    init {
        show(State.Loading)
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) -> viewDelegate.render(state) }
        directSubscribe(cheermoteListAdapterBinder.eventObserver) { onViewEvent(it) }
        directSubscribe(cheermoteTierAdapterBinder.eventObserver) { onViewEvent(it) }
    }

    override fun attach(viewDelegate: BitsPickerViewDelegate) {
        super.attach(viewDelegate)
        // Adapters are set again on each attach, since a new view delegate may come with it.
        viewDelegate.setAdapters(cheermoteListAdapterBinder, cheermoteTierAdapterBinder)
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { onViewEvent(it) }
    }

    /**
     * Lists the cheermotes a viewer may pick (see [CheermoteValidator]).
     */
    fun setCheermotes(cheermotesHelper: CheermotesHelper) {
        this.cheermotesHelper = cheermotesHelper
        // The binder gets the full helper but only the cheermotes that pass the validator.
        cheermoteListAdapterBinder.bind(
            cheermotesHelper,
            cheermotesHelper.cheermotes.filter { CheermoteValidator.canCheermoteBeUsed(it) }
        )
        showCheermotesList()
    }

    fun onBitsFetchError(error: BitsSpendingPresenter.BitsEvent.BitsError) {
        show(State.Error)
    }

    fun enableBuyBitsButton(isEnabled: Boolean) {
        isBuyButtonEnabled = isEnabled
        // In Loading or Error nothing is pushed; the stored flag applies once a Loaded state is
        // built.
        when (val state = currentState) {
            is State.Loaded.CheermotesListDisplayed -> show(state.copy(isBuyButtonVisible = isEnabled))
            is State.Loaded.CheermoteTiersDisplayed -> show(state.copy(isBuyButtonVisible = isEnabled))
            else -> Unit
        }
    }

    /**
     * Clears both binders and the helper, so the picker stays on Loading until setCheermotes runs
     * again.
     */
    fun reset() {
        cheermotesHelper = null
        cheermoteListAdapterBinder.clear()
        cheermoteTierAdapterBinder.clear()
        show(State.Loading)
    }

    /**
     * A hidden picker opens on the cheermotes again; while shown it takes the back press.
     */
    fun onBitsPickerVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            backPressManager.enableBackPressFor(this) { onBackPressed() }
        } else {
            backPressManager.disableBackPressFor(this)
            // Hiding while tiers show resets to the list, so the next opening starts there.
            if (currentState is State.Loaded.CheermoteTiersDisplayed) {
                showCheermotesList()
            }
        }
    }

    /**
     * Back first leaves the tiers; only from the list, loading or error is it passed to the host.
     */
    private fun onBackPressed() {
        if (currentState is State.Loaded.CheermoteTiersDisplayed) {
            showCheermotesList()
        } else {
            pickerEventDispatcher.pushEvent(BitsPickerEvent.OnBackPressed)
        }
    }

    private fun onViewEvent(event: Event.View) {
        when (event) {
            is Event.View.OnBuyBitsButtonClicked -> {
                pickerEventDispatcher.pushEvent(BitsPickerEvent.OnBuyBitsButtonClicked(event.buttonText))
            }
            Event.View.OnCheermoteListRequested -> showCheermotesList()
            is Event.View.OnCheermoteClicked -> showCheermoteTiers(event.prefix)
            is Event.View.OnCheermoteTierClicked -> {
                // Prefix and amount are joined with no space: prefix "Cheer" and amount 100 give
                // "Cheer100".
                val cheer = "${event.prefix}${event.amount}"
                bitsPickerTracker.trackSelectedCheer(cheer)
                pickerEventDispatcher.pushEvent(BitsPickerEvent.OnCheerSelected(cheer))
            }
        }
    }

    private fun showCheermotesList() {
        // Without a helper, a request for the list is ignored and the current state stays.
        if (cheermotesHelper == null) return
        show(
            State.Loaded.CheermotesListDisplayed(
                isBuyButtonVisible = isBuyButtonEnabled,
                isPortrait = experience.isPortraitMode(activity)
            )
        )
    }

    /**
     * Only the tiers the bits card may show are listed.
     */
    private fun showCheermoteTiers(prefix: String) {
        // An unknown prefix or a missing helper leaves the screen as it is.
        val helper = cheermotesHelper ?: return
        val cheermote = helper.findCheermoteForPrefix(prefix) ?: return
        // Null tiers are treated as none; only tiers allowed in the bits card are bound.
        cheermoteTierAdapterBinder.bind(helper, cheermote.prefix, cheermote.tiers.orEmpty().filter { it.canShowInBitsCard })
        show(
            State.Loaded.CheermoteTiersDisplayed(
                isBuyButtonVisible = isBuyButtonEnabled,
                selectedCheermotePrefix = cheermote.prefix,
                allCheermotesButtonTextRes = StringResource.fromStringId(R.string.bits_picker_all_cheermotes),
                isAllCheermotesButtonCentered = !isBuyButtonEnabled
            )
        )
    }

    /**
     * Every state goes through here so currentState always matches the last state pushed.
     */
    private fun show(state: State) {
        currentState = state
        pushState(state)
    }
}
