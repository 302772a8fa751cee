/*
 * Keeps one State for the GraphQL inspector dialog and pushes a fresh copy on every change.
 * Recorded events arrive from GqlInspector's observable and switch clicks from the bound view
 * delegate. Both go through update, which stores the copy in lastState before pushing it, so each
 * later copy builds on the latest values.
 */
package tv.twitch.android.shared.inspection

import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.network.graphql.GqlInspector

/**
 * Backs the GraphQL inspector dialog: the events GqlInspector recorded, its on/off setting for the
 * next launch, and the dialog's own Fetch and Completed filters (both on when it opens).
 */
class GqlInspectorPresenter @Inject constructor(
    private val dialogDismissDelegate: DialogDismissDelegate,
) : RxPresenter<GqlInspectorViewDelegate.State, GqlInspectorViewDelegate>() {

    /**
     * Starts with no events and the stored next-launch setting. showRestartToast is set only by
     * the enabled switch and cleared by the other updates, so the toast is not shown again on the
     * next change.
     */
    private var lastState = GqlInspectorViewDelegate.State(
        gqlInspectionEvents = emptyList(),
        showRestartToast = false,
        enabledForNextLaunch = GqlInspector.isEnabledForNextAppLaunch,
        allowFetch = true,
        allowCompleted = true,
    )

    init {
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            viewDelegate.render(state)
        }

        // switchMap drops the old delegate's events whenever a new view is attached.
        asyncSubscribe(viewAndStateObserver().switchMap { (viewDelegate, _) ->
            viewDelegate.eventObserver()
        }) { event ->
            handleEvent(event)
        }

        // LATEST keeps only the newest list when the subscriber falls behind, since each list
        // replaces the whole shown list.
        asyncSubscribe(GqlInspector.gqlInspectionEventListObservable.toFlowable(BackpressureStrategy.LATEST)) { events ->
            update(lastState.copy(gqlInspectionEvents = events, showRestartToast = false))
        }

        pushState(lastState)
    }

    private fun handleEvent(event: GqlInspectorViewDelegate.Event) {
        when (event) {
            GqlInspectorViewDelegate.Event.CloseButtonClicked -> dialogDismissDelegate.dismiss()
            // Only clears GqlInspector's record; the list in the state changes only through the
            // subscription above.
            GqlInspectorViewDelegate.Event.ClearButtonClicked -> GqlInspector.clear()
            is GqlInspectorViewDelegate.Event.EnabledSwitchClicked -> {
                // The setting is read once at start, so the change waits for a restart; the toast
                // says so.
                GqlInspector.setEnabledForNextAppLaunch(event.checked)
                update(lastState.copy(enabledForNextLaunch = event.checked, showRestartToast = true))
            }
            is GqlInspectorViewDelegate.Event.FetchSwitchClicked ->
                update(lastState.copy(allowFetch = event.checked, showRestartToast = false))
            is GqlInspectorViewDelegate.Event.CompletedSwitchClicked ->
                update(lastState.copy(allowCompleted = event.checked, showRestartToast = false))
        }
    }

    private fun update(state: GqlInspectorViewDelegate.State) {
        lastState = state
        pushState(state)
    }
}
