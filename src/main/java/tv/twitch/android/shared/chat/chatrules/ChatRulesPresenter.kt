/*
 * Presents the chat rules bottom sheet and reports the rules lifecycle as events. A rules state
 * provider is observed from construction and mapped to either a pending state carrying the rules
 * or a hidden state. That state is rendered once a view is attached. A chat click inflates the
 * view only when the data provider says rules will be shown. Accepting in the view marks the rules
 * accepted, pushes an accepted event, acknowledges any unban request and detaches the view. A back
 * press or a bottom sheet dismissal closes it without accepting.
 */
package tv.twitch.android.shared.chat.chatrules

import javax.inject.Inject

import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.chat.pub.rules.ChatRulesEvent
import tv.twitch.android.shared.chat.pub.rules.ChatRulesModel
import tv.twitch.android.shared.chat.pub.rules.ChatRulesState
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import tv.twitch.android.util.UiTestUtilHelper

class ChatRulesPresenter @Inject constructor(
    private val backPressManager: BackPressManager,
    private val chatRulesDataProvider: ChatRulesDataProvider,
    private val chatRulesEventUpdater: DataUpdater<ChatRulesEvent>,
    private val chatRulesStateDataProvider: DataProvider<ChatRulesState>,
    private val uiTestUtilHelper: UiTestUtilHelper,
    private val viewFactory: ChatRulesViewDelegateFactory
) : RxPresenter<ChatRulesPresenter.State, ChatRulesViewDelegate>() {

    init {
        registerViewFactory(viewFactory)

        // Only the pending state renders. The hidden state does nothing here, because hiding is
        // done by detaching through the view factory.
        viewAndStateObserver().directSubscribe { (viewDelegate, state) ->
            when (state) {
                is State.RulesPending -> {
                    viewDelegate.render(ChatRulesViewDelegate.State(state.rulesModel))
                }
                State.InitializedHidden -> Unit // noop
            }
        }

        // The subscription starts in init, so state is tracked before any view exists and is ready
        // when one attaches.
        observeChatRulesState()
    }

    override fun attach(viewDelegate: ChatRulesViewDelegate) {
        super.attach(viewDelegate)

        // This subscription is disposed on view detach, so each attach adds exactly one handler
        // and a reattached view does not accept twice.
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) {
            onAcceptRules(it.channelId, it.unbanRequestId)
            viewFactory.detach()
        }

        // A back press only detaches the view. It does not mark the rules accepted or push any
        // event.
        backPressManager.enableBackPressFor(this) { viewFactory.detach() }
    }

    override fun onViewDetached() {
        // Back handling is released before the parent detach runs, so a back press after detach no
        // longer reaches this presenter.
        backPressManager.disableBackPressFor(this)
        super.onViewDetached()
    }

    override fun onDestroy() {
        chatRulesDataProvider.destroy()
        super.onDestroy()
    }

    fun registerBottomSheet(bottomSheetVD: BottomSheetBehaviorViewDelegate) {
        // Dismissing the sheet pushes a dismissed event but does not mark the rules accepted, so
        // they can be shown again.
        registerBottomSheetWithViewDelegateFactory(viewFactory, bottomSheetVD, false) {
            chatRulesEventUpdater.pushUpdate(ChatRulesEvent.ChatRulesDismissed)
        }
    }

    /**
     * Returns true when the click was used to show the rules, and false otherwise. It is always
     * false while UI tests run, so tests are never blocked by the sheet.
     */
    fun onChatClicked(): Boolean = when {
        uiTestUtilHelper.isRunningUiTests() -> false
        chatRulesDataProvider.willShowRules -> {
            viewFactory.inflate()
            chatRulesEventUpdater.pushUpdate(ChatRulesEvent.ChatRulesShown)
            true
        }
        else -> false
    }

    private fun observeChatRulesState() {
        chatRulesStateDataProvider.dataObserver().directSubscribe { state ->
            val newState = when (state) {
                is ChatRulesState.Uninitialized -> State.InitializedHidden
                is ChatRulesState.Initialized -> {
                    if (state.willShowRules) State.RulesPending(state.rules)
                    else State.InitializedHidden
                }
            }

            pushState(newState)
        }
    }

    /**
     * The order is to persist acceptance, then announce it, then acknowledge the unban request
     * only when an id was supplied.
     */
    private fun onAcceptRules(channelId: String, unbanRequestId: String?) {
        chatRulesDataProvider.markChatRulesAsAccepted(channelId)

        chatRulesEventUpdater.pushUpdate(ChatRulesEvent.ChatRulesAccepted)

        unbanRequestId?.let {
            chatRulesDataProvider.acknowledgeUnbanRequest(it)
        }
    }

    /**
     * RulesPending carries the rules to render, and InitializedHidden covers both an uninitialized
     * provider and rules that will not be shown.
     */
    sealed class State : PresenterState {
        data class RulesPending(val rulesModel: ChatRulesModel) : State()
        object InitializedHidden : State()
    }
}
