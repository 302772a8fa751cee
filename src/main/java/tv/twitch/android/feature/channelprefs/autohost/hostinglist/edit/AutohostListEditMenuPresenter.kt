/*
 * Tracks edits to an autohost list as a SaveMenuState machine that drives a save menu. Calls from
 * the edit screen push Update events into a StateUpdater, and updatePresenterState maps each
 * current state and update to the next state, which is rendered into the menu. A save click pushes
 * ShowSaveProgress and sends the edited list's user ids to the settings API. Success passes the
 * returned list to AutohostListUpdater and dismisses the dialog; failure shows a toast and
 * re-enables saving. setAutohostList must be called first, because a reorder or removal before a
 * list is cached throws InvalidStateException.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist.edit

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.InvalidStateException
import tv.twitch.android.core.mvp.presenter.RxMenuPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.renderMenuOnStateChange
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListUpdater
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.autohost.pub.AutohostChannelModel
import tv.twitch.android.shared.autohost.pub.AutohostSettingsApi
import tv.twitch.android.shared.ui.elements.toolbar.SaveMenuDelegate
import tv.twitch.android.shared.ui.elements.toolbar.SaveMenuState
import tv.twitch.android.util.ToastUtil

class AutohostListEditMenuPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val autohostListUpdater: AutohostListUpdater,
    private val dialogDismissDelegate: DialogDismissDelegate,
    private val autohostSettingsApi: AutohostSettingsApi,
    private val dialogRouter: DialogRouter,
    private val toastUtil: dagger.Lazy<ToastUtil>
) : RxMenuPresenter<SaveMenuState<List<AutohostChannelModel>>, SaveMenuState<List<AutohostChannelModel>>,
    SaveMenuDelegate.Event<List<AutohostChannelModel>>, SaveMenuDelegate<List<AutohostChannelModel>>>() {

    /**
     * Starts with no baseline list; the first CachedAutohostListUpdated supplies it.
     */
    private val stateUpdater = object : StateUpdater<SaveMenuState<List<AutohostChannelModel>>, Update>(SaveMenuState.SaveDisabledWithoutCachedValue()) {
        override fun processStateUpdate(
            currentState: SaveMenuState<List<AutohostChannelModel>>,
            updateEvent: Update
        ): SaveMenuState<List<AutohostChannelModel>> =
            updatePresenterState(currentState, updateEvent)
    }

    init {
        registerStateUpdater(stateUpdater)
        renderMenuOnStateChange()
        observeBackPresses()
    }

    override fun attach(menuDelegate: SaveMenuDelegate<List<AutohostChannelModel>>) {
        super.attach(menuDelegate)
        // The SaveClicked event carries the list being edited, which becomes the payload of the
        // save request.
        directSubscribe(menuDelegate.eventObserver()) { event ->
            when (event) {
                is SaveMenuDelegate.Event.SaveClicked<List<AutohostChannelModel>> -> saveAutohostList(event.currentValue)
            }
        }
    }

    fun setAutohostList(hostingList: List<AutohostChannelModel>) {
        // The first call sets the baseline that later edits are compared against; later calls keep
        // that baseline and treat the new list as the current value.
        stateUpdater.pushStateUpdate(Update.CachedAutohostListUpdated(hostingList))
    }

    fun onChannelRemoved(removedChannel: AutohostChannelModel) {
        stateUpdater.pushStateUpdate(Update.ChannelRemoved(removedChannel))
    }

    /**
     * Both positions are indexes into the list being edited; see updateAutohostingListAfterReorder
     * for how the target is applied.
     */
    fun onAutohostListReordered(initialPosition: Int, targetPosition: Int) {
        stateUpdater.pushStateUpdate(Update.AutohostListReordered(initialPosition, targetPosition))
    }

    fun onBackPressed() {
        stateUpdater.pushStateUpdate(Update.BackPressed)
    }

    // Dismisses right away when nothing was changed, otherwise asks before discarding the edits
    private fun observeBackPresses() {
        // The side effect is paired with the resulting state. BackPressed leaves the state
        // unchanged, so this is the state at the moment back was pressed.
        directSubscribe(stateUpdater.sideEffectObserver) { (state, _, sideEffect) ->
            if (sideEffect is Update.BackPressed) {
                when {
                    state is SaveMenuState.SaveDisabledWithoutCachedValue<*> -> dialogDismissDelegate.dismiss()
                    state is SaveMenuState.SaveDisabled<*> -> dialogDismissDelegate.dismiss()
                    // While a save is in flight, back also asks for confirmation; nothing here
                    // cancels the request.
                    state is SaveMenuState.SaveEnabled<*> ||
                    state is SaveMenuState.Saving<*> -> showDiscardConfirmation()
                }
            }
        }
    }

    private fun saveAutohostList(currentValue: List<AutohostChannelModel>) {
        // ShowSaveProgress is accepted only from SaveEnabled; from any other state it throws.
        stateUpdater.pushStateUpdate(Update.ShowSaveProgress)
        asyncSubscribe(
            autohostSettingsApi.setAutohostChannels(
                userId = accountManager.userId.toString(),
                channelIds = currentValue.map(AutohostChannelModel::userId)
            ), onSuccess = { hostingList ->
                autohostListUpdater.updateHostingList(hostingList)
                dialogDismissDelegate.dismiss()
            }, onError = {
                toastUtil.get().showToast(R.string.network_error)
                stateUpdater.pushStateUpdate(Update.SaveFailed)
            })
    }

    private fun showDiscardConfirmation() {
        // Only the positive option dismisses the editor; choosing the negative option leaves the
        // edits in place.
        dialogRouter.showAlertDialog(activity,
            true,
            title = null,
            message = activity.getString(R.string.profile_edit_discard_warning),
            positiveOption = activity.getString(R.string.edit_profile_discard_confirm),
            negativeOption = activity.getString(R.string.edit_profile_discard_cancel),
            positiveHandler = DialogInterface.OnClickListener { _, _ ->
                dialogDismissDelegate.dismiss()
            })
    }

    private fun updatePresenterState(
        currentState: SaveMenuState<List<AutohostChannelModel>>,
        update: AutohostListEditMenuPresenter.Update
    ): SaveMenuState<List<AutohostChannelModel>> {
        // Each branch returns a new state; updates that make no sense in the current state throw
        // InvalidStateException rather than being ignored.
        return when (update) {
            is Update.BackPressed -> currentState
            is Update.CachedAutohostListUpdated -> when (currentState) {
                is SaveMenuState.SaveDisabledWithoutCachedValue -> SaveMenuState.SaveDisabled(update.hostingList)
                is SaveMenuState.SaveDisabled -> SaveMenuState.getEnabledStateIfCurrentValueDiffers(currentState.cachedValue, update.hostingList)
                is SaveMenuState.SaveEnabled -> SaveMenuState.getEnabledStateIfCurrentValueDiffers(currentState.cachedValue, update.hostingList)
                is SaveMenuState.Saving -> currentState
            }
            is Update.AutohostListReordered -> {
                when (currentState) {
                    is SaveMenuState.SaveDisabled -> currentState.run {
                        val currentValue = updateAutohostingListAfterReorder(
                            currentValue = cachedValue,
                            initialPosition = update.initialPosition,
                            targetPosition = update.targetPosition)
                        SaveMenuState.getEnabledStateIfCurrentValueDiffers(cachedValue, currentValue)
                    }
                    is SaveMenuState.SaveEnabled -> currentState.run {
                        // Inside run, the currentValue argument is the state's property; the new
                        // local then shadows it.
                        val currentValue = updateAutohostingListAfterReorder(
                            currentValue = currentValue,
                            initialPosition = update.initialPosition,
                            targetPosition = update.targetPosition)
                        SaveMenuState.getEnabledStateIfCurrentValueDiffers(cachedValue, currentValue)
                    }
                    is SaveMenuState.SaveDisabledWithoutCachedValue,
                    is SaveMenuState.Saving -> throw InvalidStateException(currentState, update)
                }
            }
            is Update.ChannelRemoved -> {
                when (currentState) {
                    is SaveMenuState.SaveDisabled -> currentState.run {
                        // As with a reorder, a removal from SaveDisabled starts from the baseline
                        // list.
                        val currentValue = updateAutohostingListAfterRemoval(cachedValue, update.removedChannel)
                        SaveMenuState.getEnabledStateIfCurrentValueDiffers(cachedValue, currentValue)
                    }
                    is SaveMenuState.SaveEnabled -> currentState.run {
                        val currentValue = updateAutohostingListAfterRemoval(currentValue, update.removedChannel)
                        SaveMenuState.getEnabledStateIfCurrentValueDiffers(cachedValue, currentValue)
                    }
                    is SaveMenuState.SaveDisabledWithoutCachedValue,
                    is SaveMenuState.Saving -> throw InvalidStateException(currentState, update)
                }
            }
            is Update.ShowSaveProgress -> {
                when (currentState) {
                    is SaveMenuState.SaveEnabled -> currentState.run { SaveMenuState.Saving(cachedValue, currentValue) }
                    is SaveMenuState.SaveDisabled,
                    is SaveMenuState.Saving,
                    is SaveMenuState.SaveDisabledWithoutCachedValue -> throw InvalidStateException(currentState, update)
                }
            }
            Update.SaveFailed -> {
                when (currentState) {
                    is SaveMenuState.Saving -> currentState.run { SaveMenuState.SaveEnabled(cachedValue, currentValue) }
                    is SaveMenuState.SaveEnabled,
                    is SaveMenuState.SaveDisabled,
                    is SaveMenuState.SaveDisabledWithoutCachedValue -> throw InvalidStateException(currentState, update)
                }
            }
        }
    }

    private fun updateAutohostingListAfterReorder(
        currentValue: List<AutohostChannelModel>,
        initialPosition: Int,
        targetPosition: Int
    ) = currentValue.toMutableList().apply {
        val channel = removeAt(initialPosition)
        // The target index applies to the list after removal. For example, moving index 0 to 2 in
        // [A, B, C] removes A to give [B, C], then inserts it at 2, giving [B, C, A]. An index out
        // of range throws IndexOutOfBoundsException.
        add(targetPosition, channel)
    }

    private fun updateAutohostingListAfterRemoval(
        currentValue: List<AutohostChannelModel>,
        removedChannel: AutohostChannelModel
    ) = currentValue.toMutableList().apply {
        // remove drops only the first element equal to the channel; if none matches, the copy is
        // returned unchanged.
        remove(removedChannel)
    }

    /**
     * Data-less events are singletons; the data classes carry the list, the positions or the
     * channel that updatePresenterState needs.
     */
    sealed class Update : StateUpdateEvent {
        object BackPressed : Update()
        object ShowSaveProgress : Update()
        object SaveFailed : Update()
        data class CachedAutohostListUpdated(val hostingList: List<AutohostChannelModel>) : Update()
        data class AutohostListReordered(val initialPosition: Int, val targetPosition: Int) : Update()
        data class ChannelRemoved(val removedChannel: AutohostChannelModel) : Update()
    }
}
