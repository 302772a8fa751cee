/*
 * Drives the chat tray shown above the message input. Requests from the request provider become
 * events on a state machine, and each new state is both published through the state updater and
 * rendered on the attached view. Showing the tray turns on back-press handling and inflates the
 * view, and hiding turns both off again. When the viewer alert customization experiment is on, an
 * alert accordion sub-presenter is placed in the view's container and shown or hidden along with
 * the tray. Hiding records whether the closed tray was a rewards tray and whether the message
 * input should be reset.
 */
package tv.twitch.android.shared.messageinput.impl.tray

import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.messageinput.impl.vieweralertaccordion.ViewerAlertAccordionPresenter
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayConfiguration
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayRequest
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayState

class ChatTrayPresenter @Inject constructor(
    private val chatTrayStateUpdater: DataUpdater<ChatTrayState>,
    private val chatTrayRequestProvider: DataProvider<ChatTrayRequest>,
    private val backPressManager: BackPressManager,
    private val viewFactory: ChatTrayViewDelegateFactory,
    private val viewerAlertAccordionPresenter: ViewerAlertAccordionPresenter,
    private val experimentHelper: ExperimentHelper
) :
    RxPresenter<ChatTrayState, ChatTrayViewDelegate>() {

    /**
     * Internal inputs to the state machine; the only source of state changes is
     * processStateUpdates.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        object UpdateChatTrayRequestedForResubAlert : UpdateEvent()
        data class ShowChatTrayRequested(val config: ChatTrayConfiguration) : UpdateEvent()
        object HideChatTrayRequested : UpdateEvent()
    }

    /**
     * Starts hidden with the rewards-dismissed flag false, so subscribers see a hidden tray before
     * any request arrives.
     */
    private val stateMachine = StateMachine(
        initialState = ChatTrayState.Hidden(false),
        processor = ::processStateUpdates
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewFactory)
        registerSubPresentersForLifecycleEvents(viewerAlertAccordionPresenter)

        // Consecutive equal states are not republished, so a repeated hide that yields an equal
        // Hidden state sends nothing new.
        directSubscribe(stateObserver().distinctUntilChanged()) { state ->
            chatTrayStateUpdater.pushUpdate(state)
        }

        // Emits the view paired with the state, so a newly attached view is rendered with the
        // current state as well as on later changes.
        directSubscribe(viewAndStateObserver().distinctUntilChanged()) { (viewDelegate, state) ->
            viewDelegate.render(state)
        }

        observeChatTrayRequests()
    }

    override fun attach(viewDelegate: ChatTrayViewDelegate) {
        super.attach(viewDelegate)
        // The experiment is checked again on every attach, so the accordion container is wired
        // only while the flag is on.
        if (viewerAlertCustomizationEnabled()) {
            viewerAlertAccordionPresenter.setViewDelegateContainer(viewDelegate.accordionContainer)
        }
        // Disposed when the view detaches, so each attach subscribes afresh to that view's events.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            if (event is ChatTrayViewDelegate.ChatTrayEvent.ChatTrayDismissed) {
                hideChatTray()
            }
        }
    }

    private fun observeChatTrayRequests() {
        directSubscribe(chatTrayRequestProvider.dataObserver()) {
            when(it) {
                is ChatTrayRequest.ShowChatTray -> {
                    stateMachine.pushEvent(UpdateEvent.ShowChatTrayRequested(it.config))
                    // Keyed on this presenter; a back press while the tray is open hides it, and
                    // hideChatTray removes the handler again.
                    backPressManager.enableBackPressFor(this) { hideChatTray() }
                    viewFactory.inflate()
                }
                is ChatTrayRequest.HideChatTray -> { hideChatTray() }
                is ChatTrayRequest.ShowViewerAlertAccordion ->
                    if (viewerAlertCustomizationEnabled()) {
                        viewerAlertAccordionPresenter.show(it.viewerAlertCustomization, it.sessionId)
                        // Only a Showing state with a generic config is changed by this event; any
                        // other state comes back as it was.
                        stateMachine.pushEvent(UpdateEvent.UpdateChatTrayRequestedForResubAlert)
                    }
            }
        }
    }

    private fun hideChatTray() {
        // The hide event goes in first, while the state may still be Showing, so the processor can
        // read the tray's config to set the Hidden flags.
        stateMachine.pushEvent(UpdateEvent.HideChatTrayRequested)
        viewFactory.detach()
        backPressManager.disableBackPressFor(this)
        if (viewerAlertCustomizationEnabled()) {
            viewerAlertAccordionPresenter.hide()
        }
    }

    /**
     * Pure reducer from the current state and an event to the next state; no event emits a
     * presenter action.
     */
    private fun processStateUpdates(
        state: ChatTrayState,
        event: UpdateEvent
    ): StateAndAction<ChatTrayState, PresenterAction> = when (event) {
        is UpdateEvent.ShowChatTrayRequested ->
            ChatTrayState.Showing(event.config).noAction()
        is UpdateEvent.HideChatTrayRequested ->
            ChatTrayState.Hidden(isDismissedFromRewards(state), resetMessageInputOnDismiss(state)).noAction()
        is UpdateEvent.UpdateChatTrayRequestedForResubAlert ->
            when (state) {
                is ChatTrayState.Showing -> when (val config = state.config) {
                    is ChatTrayConfiguration.GenericChatTrayWithIcon -> {
                        // Clear the generic tray's text for the resub alert accordion
                        val customizedConfig = config.copy(description = StringResource.fromEmpty())
                        // For example, a Showing generic tray with a title and a description keeps
                        // its title but gets an empty description, leaving room for the accordion.
                        state.copy(config = customizedConfig)
                    }
                    else -> state
                }
                is ChatTrayState.Hidden -> state
            }.noAction()
    }

    /**
     * Asked anew on each call rather than cached, so attach, hide and requests each see the flag's
     * value at that moment.
     */
    private fun viewerAlertCustomizationEnabled(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.VIEWER_ALERT_CUSTOMIZATION)

    /**
     * Hiding an already hidden tray gives false here, so a second hide always produces
     * Hidden(false, false) whatever the first hide produced.
     */
    private fun resetMessageInputOnDismiss(state: ChatTrayState): Boolean = when (state) {
        is ChatTrayState.Hidden -> false
        is ChatTrayState.Showing -> when (val config = state.config) {
            is ChatTrayConfiguration.ErrorTray -> config.type.resetMessageInputOnDismiss
            is ChatTrayConfiguration.GenericChatTrayWithIcon -> config.type.resetMessageInputOnDismiss
            is ChatTrayConfiguration.RewardsChatTrayWithIcon,
            is ChatTrayConfiguration.RewardsChatTrayWithIconAndAuxiliaryInfo -> false
        }
    }

    /**
     * Used for coordinating clearing the messageInput rewards chip.
     */
    private fun isDismissedFromRewards(state: ChatTrayState): Boolean = when (state) {
        is ChatTrayState.Hidden -> false
        is ChatTrayState.Showing -> when (state.config) {
            is ChatTrayConfiguration.ErrorTray,
            is ChatTrayConfiguration.GenericChatTrayWithIcon -> false
            is ChatTrayConfiguration.RewardsChatTrayWithIcon,
            is ChatTrayConfiguration.RewardsChatTrayWithIconAndAuxiliaryInfo -> true
        }
    }
}
