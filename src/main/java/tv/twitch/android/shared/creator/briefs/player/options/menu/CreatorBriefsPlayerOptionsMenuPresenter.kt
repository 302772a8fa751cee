/*
 * Base presenter for an options menu shown as a bottom sheet. It registers with its view-delegate
 * factory at construction. A bottom-sheet delegate can later be registered with the same factory.
 * show inflates the view and puts the sheet's content view into an extra view container; hide
 * takes that view out and detaches the factory. The bottom-sheet delegate is the only state these
 * calls share, so the container is touched only after registerBottomSheet has run.
 */
package tv.twitch.android.shared.creator.briefs.player.options.menu

import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

abstract class CreatorBriefsPlayerOptionsMenuPresenter<S : PresenterState, VD : BaseViewDelegate>(
    private val viewDelegateFactory: ViewDelegateFactory<VD>,
    private val extraViewContainer: ExtraViewContainer
) : RxPresenter<S, VD>() {
    /**
     * Null until registerBottomSheet runs; while null, show and hide skip the container entirely.
     */
    private var bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate? = null

    init {
        registerWithContainer(viewDelegateFactory)
    }

    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(
            viewDelegateFactory,
            bottomSheetViewDelegate
        )
        this.bottomSheetViewDelegate = bottomSheetViewDelegate
    }

    fun show() {
        // Inflated first: the first attach registers the bottom sheet, which is then shown too.
        viewDelegateFactory.inflate()
        // Removing before adding means repeated show calls leave the content view in the container
        // only once.
        bottomSheetViewDelegate?.contentView?.let {
            extraViewContainer.removeExtraView(it)
            extraViewContainer.addExtraView(it)
        }
    }

    fun hide() {
        // The view leaves the container before the factory detaches, mirroring the order in show.
        bottomSheetViewDelegate?.contentView?.let { extraViewContainer.removeExtraView(it) }
        viewDelegateFactory.detach()
    }
}
