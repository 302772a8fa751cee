/*
 * Drives a theatre bottom sheet from coordinator requests and reports the sheet's own state back.
 * The constructor subscribes to the request provider. Hide and show requests become a
 * BottomSheetViewModel, which is pushed to the observer and applied to whatever view delegate is
 * attached. After attachBottomSheetViewDelegate runs, a collapse from the view itself is pushed as
 * Hidden, and each state change becomes a drag lock event for the coordinator. Back presses and
 * destruction go to that same delegate.
 */
package tv.twitch.android.feature.theatre.refactor

import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.theatre.data.pub.model.BottomSheetViewModel
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

class TheatreCoordinatorBottomSheetPresenter @Inject constructor(
    private val theatreCoordinatorRequestProvider: DataProvider<TheatreCoordinatorRequest>,
    private val theatreCoordinatorEventUpdater: DataUpdater<TheatreCoordinatorEvent>
) : BasePresenter(),
    BackPressListener {
    /**
     * Null until attachBottomSheetViewDelegate runs, and every use goes through a safe call. A
     * request rendered before then only updates the observer, and a back press returns false.
     */
    private var bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate? = null
    /**
     * Holds the latest sheet model, which is written both by rendered requests and by collapse
     * events that come from the view.
     */
    private val bottomSheetViewModelObserver = StateObserver<BottomSheetViewModel>()

    init {
        observeTheatreCoordinatorBottomSheetRequests()
    }

    override fun onDestroy() {
        super.onDestroy()
        bottomSheetViewDelegate?.clearViews()
    }

    override fun onBackPressed(): Boolean {
        return bottomSheetViewDelegate?.handleBackPress() ?: false
    }

    /**
     * Replaces any earlier delegate reference. The two subscriptions below read the same
     * eventObserver stream, one for drag locks and one for collapse feedback.
     */
    fun attachBottomSheetViewDelegate(viewDelegate: BottomSheetBehaviorViewDelegate) {
        bottomSheetViewDelegate = viewDelegate

        updateTheatreGestureLocks(viewDelegate)
        directSubscribe(viewDelegate.eventObserver(), onNext = { event ->
            when (event) {
                is BottomSheetBehaviorViewDelegate.BottomSheetEvent.StateChanged -> {
                    // Only STATE_COLLAPSED pushes Hidden. Other state changes push nothing, so the
                    // observed model stays as last rendered.
                    if (event.newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetViewModelObserver.pushState(BottomSheetViewModel.Hidden)
                    }
                }
            }
        })
    }

    fun bottomSheetViewModelObserver(): Flowable<BottomSheetViewModel> {
        return bottomSheetViewModelObserver.stateObserver()
    }

    private fun observeTheatreCoordinatorBottomSheetRequests() {
        directSubscribe(theatreCoordinatorRequestProvider.dataObserver(),
            onNext = { request ->
                when (request) {
                    TheatreCoordinatorRequest.HideBottomSheetRequested -> {
                        renderViewModel(BottomSheetViewModel.Hidden)
                    }
                    is TheatreCoordinatorRequest.ShowBottomSheetRequested -> {
                        renderViewModel(
                            BottomSheetViewModel.Visible(
                                isFullscreen = request.fullScreen,
                                viewDelegate = request.viewDelegate
                            )
                        )
                    }
                    // Other requests are not for the bottom sheet.
                    else -> Unit
                }
            })
    }

    private fun renderViewModel(model: BottomSheetViewModel) {
        // The model is pushed before the view call, so observers see it even when no delegate is
        // attached.
        bottomSheetViewModelObserver.pushState(model)
        // The fullscreen branch must come before the plain Visible branch, or a fullscreen model
        // would fall into show. For example, Visible(isFullscreen = true) calls showFullScreen,
        // and Visible(false) calls show.
        when {
            model == BottomSheetViewModel.Hidden ->
                bottomSheetViewDelegate?.hide()
            model is BottomSheetViewModel.Visible && model.isFullscreen ->
                bottomSheetViewDelegate?.showFullScreen(model.viewDelegate)
            model is BottomSheetViewModel.Visible ->
                bottomSheetViewDelegate?.show(model.viewDelegate)
        }
    }

    /**
     * Each StateChanged event becomes a drag lock request. STATE_COLLAPSED gives
     * DragLockChangeRequested(false), and any other new state, such as expanded, gives true. This
     * subscription is disposed when the view detaches.
     */
    private fun updateTheatreGestureLocks(delegate: BottomSheetBehaviorViewDelegate) {
        directSubscribe(
            delegate
                .eventObserver()
                .ofType(BottomSheetBehaviorViewDelegate.BottomSheetEvent.StateChanged::class.java)
            , disposeOn = DisposeOn.VIEW_DETACHED
        ) { changed ->
            theatreCoordinatorEventUpdater.pushUpdate(
                TheatreCoordinatorEvent.DragLockChangeRequested(changed.newState != BottomSheetBehavior.STATE_COLLAPSED)
            )
        }
    }
}
