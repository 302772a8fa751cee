/*
 * Runs a bottom-sheet panel where a creator picks a channel to raid and starts the raid. Selection
 * changes from a shared data provider become State values that enable or disable the start button.
 * A start click reads the current selection once and sends a raid-creation request behind a
 * progress dialog. The resulting status either closes the panel or shows an error dialog. Each
 * attach places the channel-list and search-input child presenters into containers owned by the
 * new view. The hasCreatedRaid flag, reset on attach and set on success, keeps a collapse after a
 * successful raid from being tracked as backing out.
 */
package tv.twitch.android.feature.creator.raid.channel.panel

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.raidable.channels.list.RaidableChannelsPresenter
import tv.twitch.android.shared.raidable.channels.search.input.RaidableChannelsSearchInputPresenter
import tv.twitch.android.shared.raids.CreateRaidStatus
import tv.twitch.android.shared.raids.CreatorQuickActionRaidTracker
import tv.twitch.android.shared.raids.IRaidsApi
import tv.twitch.android.shared.raids.getStatusString
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog
import tv.twitch.android.util.async

class RaidChannelPanelPresenter @Inject constructor(
    channelInfo: ChannelInfo,
    private val context: Context,
    private val raidsApi: IRaidsApi,
    private val tracker: CreatorQuickActionRaidTracker,
    private val dialogFactory: RaidChannelPanelDialogFactory,
    private val viewFactory: RaidChannelPanelViewDelegateFactory,
    private val raidableChannelsPresenter: RaidableChannelsPresenter,
    private val raidableChannelsSearchInputPresenter: RaidableChannelsSearchInputPresenter,
    private val selectedRaidableChannelIdProvider: DataProvider<RaidableChannelsPresenter.SelectedRaidableChannelId>
) : RxPresenter<RaidChannelPanelPresenter.State, RaidChannelPanelViewDelegate>() {

    private val raidSourceChannelId: Int = channelInfo.id
    /**
     * Carries start clicks from handleViewEvent into the stream built once in init by
     * observeCreateRaid, so clicks do not each build a new subscription.
     */
    private val startRaidEventDispatcher = EventDispatcher<Unit>()
    /**
     * True only after a successful raid in the current attach. It is cleared in attach and read by
     * the collapse filter to skip back tracking.
     */
    private var hasCreatedRaid: Boolean = false

    init {
        registerViewFactory(viewFactory)
        renderViewOnStateChange()
        directSubscribe(viewEventObserver()) { handleViewEvent(it) }
        registerSubPresentersForLifecycleEvents(
            raidableChannelsPresenter,
            raidableChannelsSearchInputPresenter
        )
        observeRaidTargetSelected()
        observeCreateRaid()
    }

    /**
     * Each attach starts a fresh session. It clears the success flag, logs a raid initiate and
     * binds both child presenters to the new view's containers.
     */
    override fun attach(viewDelegate: RaidChannelPanelViewDelegate) {
        super.attach(viewDelegate)

        hasCreatedRaid = false
        tracker.trackRaidInitiate()
        attachRaidableChannels(viewDelegate.raidableChannelsContainer)
        attachRaidableChannelsSearchInputView(viewDelegate.raidableChannelSearchInputContainer)
    }

    /**
     * Links the view factory to the given bottom sheet and starts watching its state changes. If
     * this is not called, no back action is ever tracked.
     */
    fun attachBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(
            viewFactory,
            bottomSheetViewDelegate
        )
        observeBottomSheetCollapsed(bottomSheetViewDelegate.eventObserver())
    }

    fun show() {
        viewFactory.inflate()
    }

    sealed class State : PresenterState, ViewDelegateState {
        object RaidTargetSelected : State()
        object NoRaidTargetSelected : State()
    }

    private fun handleViewEvent(event: RaidChannelPanelViewDelegate.ViewEvent) {
        if (event == RaidChannelPanelViewDelegate.ViewEvent.StartRaidClicked) {
            startRaidEventDispatcher.pushEvent(Unit)
        } else if (event == RaidChannelPanelViewDelegate.ViewEvent.Dismiss) {
            viewFactory.detach()
        }
    }

    /**
     * startWith seeds an empty selection, so a state is pushed and rendered before the provider
     * emits its first value.
     */
    private fun observeRaidTargetSelected() {
        directSubscribe(
            selectedRaidableChannelIdProvider
                .dataObserver()
                .startWith(RaidableChannelsPresenter.SelectedRaidableChannelId())
        ) { selectedId ->
            handleRaidTargetSelected(selectedId)
        }
    }

    /**
     * Each click takes one selection value (take(1)) and starts a request for it. switchMap and
     * switchMapSingle drop an earlier click's chain when a new click arrives, so only the latest
     * request's status reaches handleCreateRaidResponse.
     */
    private fun observeCreateRaid() {
        directSubscribe(
            startRaidEventDispatcher
                .eventObserver()
                .switchMap {
                    selectedRaidableChannelIdProvider
                        .dataObserver()
                        .take(1)
                }.switchMapSingle {
                    observeCreateRaidForChannelId(it)
                }
        ) { status ->
            handleCreateRaidResponse(status)
        }
    }

    private fun handleRaidTargetSelected(selectedChannelId: RaidableChannelsPresenter.SelectedRaidableChannelId) {
        if (selectedChannelId.id != null) {
            pushState(State.RaidTargetSelected)
        } else {
            pushState(State.NoRaidTargetSelected)
        }
    }

    private fun observeCreateRaidForChannelId(id: RaidableChannelsPresenter.SelectedRaidableChannelId): Single<CreateRaidStatus> {
        // A selection with a null id maps to Single.never, so that click produces no request and
        // no status.
        return id.id?.let { createRaidObservable(it) } ?: Single.never()
    }

    /**
     * The dialog is built with the Single but shown only on subscribe. doFinally dismisses it on
     * success, error or disposal by switchMapSingle. Errors become Unknown so the outer stream is
     * not terminated by a failed request.
     */
    private fun createRaidObservable(channelId: Int): Single<CreateRaidStatus> {
        val progressDialog = dialogFactory.createProgressDialog()
        return raidsApi.createRaid(raidSourceChannelId, channelId)
            .async()
            .doOnSubscribe {
                showProgressDialog(progressDialog)
            }.onErrorReturn {
                CreateRaidStatus.Unknown
            }.doFinally {
                progressDialog.dismiss()
            }
    }

    private fun showProgressDialog(dialog: TwitchAlertDialog) {
        dialog.show()
        dialog.viewDelegate.showProgress()
    }

    /**
     * Success is matched with is and the failures by equality. Any status not listed here is
     * ignored with no dialog or tracking.
     */
    private fun handleCreateRaidResponse(response: CreateRaidStatus) {
        if (response is CreateRaidStatus.Success) {
            handleCreateRaidSuccess()
        } else if (
            response == CreateRaidStatus.CannotRaidYourself ||
            response == CreateRaidStatus.TargetDisabledRaids ||
            response == CreateRaidStatus.TargetSettingsDoNotAllow ||
            response == CreateRaidStatus.TooManyViewers ||
            response == CreateRaidStatus.OutOfNetwork ||
            response == CreateRaidStatus.InvalidChannel ||
            response == CreateRaidStatus.CannotRaidThisChannel ||
            response == CreateRaidStatus.AlreadyRaiding ||
            response == CreateRaidStatus.Unknown
        ) {
            handleCreateRaidError(response)
        }
    }

    /**
     * The flag is set before detach so that any later collapse event is filtered out of back
     * tracking.
     */
    private fun handleCreateRaidSuccess() {
        hasCreatedRaid = true
        tracker.trackRaidCreate()
        viewFactory.detach()
    }

    /**
     * The status's toString is sent as the tracking reason, while the user sees the localized
     * string from getStatusString.
     */
    private fun handleCreateRaidError(status: CreateRaidStatus) {
        val statusString = status.getStatusString(context)
        tracker.trackRaidCreate(status.toString())
        dialogFactory.createErrorDialog(statusString).show()
    }

    /**
     * A collapse counts as the user backing out only while no raid has been created since the last
     * attach.
     */
    private fun observeBottomSheetCollapsed(
        bottomSheetEventObserver: Flowable<BottomSheetBehaviorViewDelegate.BottomSheetEvent>
    ) {
        directSubscribe(
            bottomSheetEventObserver
                .ofType(BottomSheetBehaviorViewDelegate.BottomSheetEvent.StateChanged::class.java)
                .filter { it.newState == BottomSheetBehavior.STATE_COLLAPSED }
                .filter { !hasCreatedRaid }
        ) {
            tracker.trackRaidBack()
        }
    }

    /**
     * The container comes from the current view, so the child presenter is re-bound on every
     * attach rather than once in init.
     */
    private fun attachRaidableChannels(container: ViewDelegateContainer) {
        raidableChannelsPresenter.setViewDelegateContainer(container)
        raidableChannelsPresenter.show()
    }

    private fun attachRaidableChannelsSearchInputView(
        inputViewContainer: ViewDelegateContainer
    ) {
        raidableChannelsSearchInputPresenter.setViewDelegateContainer(inputViewContainer)
        raidableChannelsSearchInputPresenter.show()
    }
}
