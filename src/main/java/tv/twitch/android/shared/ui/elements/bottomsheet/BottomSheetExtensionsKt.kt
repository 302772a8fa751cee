/*
 * Links a presenter's view delegate factory to a bottom sheet in both directions. Attach states
 * from the factory show the sheet, normally or full screen, once the view is inflated, and hide it
 * on detach. When the sheet reports a collapsed state, the optional callback runs and the factory
 * is detached. Both public overloads set up these same two subscriptions and differ only in where
 * the full-screen flag comes from.
 */
package tv.twitch.android.shared.ui.elements.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * The full-screen choice is fixed for every inflation; with the default false, the sheet always
 * uses show rather than showFullScreen.
 */
fun <VD : BaseViewDelegate> BasePresenter.registerBottomSheetWithViewDelegateFactory(viewFactory: ViewDelegateFactory<VD>, bottomSheet: BottomSheetBehaviorViewDelegate, showFullScreen: Boolean = false, dismissCallback: (() -> Unit)? = null) {
    directSubscribe(viewFactory.viewAttachObserver()) { viewAttachState ->
        handleViewAttachState(bottomSheet, viewAttachState, showFullScreen)
    }
    detachViewFactoryOnCollapsedBottomSheet(bottomSheet, viewFactory, dismissCallback)
}

fun <VD : BaseViewDelegate> BasePresenter.registerBottomSheetWithViewDelegateFactory(viewFactory: ViewDelegateFactory<VD>, bottomSheet: BottomSheetBehaviorViewDelegate, showFullScreenObservable: Flowable<Boolean>, dismissCallback: (() -> Unit)? = null) {
    // The flag stream is followed only while the factory is Inflated. switchMap drops it on the
    // next attach state, so each flag change re-shows the current delegate: true then false calls
    // showFullScreen, then show. Other states are paired with false, which they ignore.
    directSubscribe(
            viewFactory.viewAttachObserver()
                    .switchMap { attachState ->
                        when (attachState) {
                            is ViewDelegateFactory.ViewAttachState.Inflated -> showFullScreenObservable.map { Pair(attachState, it) }
                            else -> Flowable.just(Pair(attachState, false))
                        }
                    }
    ) { (attachState, showFullScreen) ->
        handleViewAttachState(bottomSheet, attachState, showFullScreen)
    }

    detachViewFactoryOnCollapsedBottomSheet(bottomSheet, viewFactory, dismissCallback)
}

private fun <VD : BaseViewDelegate> BasePresenter.detachViewFactoryOnCollapsedBottomSheet(bottomSheet: BottomSheetBehaviorViewDelegate, viewFactory: ViewDelegateFactory<VD>, onBottomSheetHidden: (() -> Unit)?) {
    directSubscribe(
            bottomSheet.eventObserver()
                    .ofType(BottomSheetBehaviorViewDelegate.BottomSheetEvent.StateChanged::class.java)
    ) {
        // Only STATE_COLLAPSED counts as dismissal here; other state changes are ignored. The
        // callback runs before the factory is detached.
        if (it.newState == BottomSheetBehavior.STATE_COLLAPSED) {
            onBottomSheetHidden?.invoke()
            viewFactory.detach()
        }
    }
}

private fun <VD : BaseViewDelegate> handleViewAttachState(bottomSheet: BottomSheetBehaviorViewDelegate, viewAttachState: ViewDelegateFactory.ViewAttachState<VD>, showFullScreen: Boolean) {
    // UnInflated does nothing, Inflated shows the sheet and Detached hides it.
    when (viewAttachState) {
        is ViewDelegateFactory.ViewAttachState.UnInflated -> {
            // still waiting for the view to inflate
        }
        is ViewDelegateFactory.ViewAttachState.Inflated<VD> -> {
            when (showFullScreen) {
                true -> bottomSheet.showFullScreen(viewAttachState.viewDelegate)
                else -> bottomSheet.show(viewAttachState.viewDelegate)
            }
        }
        is ViewDelegateFactory.ViewAttachState.Detached -> bottomSheet.hide()
    }
}
