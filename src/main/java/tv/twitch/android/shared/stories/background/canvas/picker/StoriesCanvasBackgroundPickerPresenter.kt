/*
 * Runs the background picker sheet. It shows the sheet by inflating the view through viewFactory
 * and hides it by detaching it. On each attach it places the background options grid presenter
 * inside the view's container. The sheet closes on a dismiss click, on a back press while
 * attached, or when the composition type changes to Text. Both subscriptions are set up in init,
 * so they are active before any view is attached.
 */
package tv.twitch.android.shared.stories.background.canvas.picker

import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.stories.background.canvas.picker.backgroundoptions.StoriesCanvasBackgroundOptionsPresenter
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

@FragmentScope
class StoriesCanvasBackgroundPickerPresenter @Inject internal constructor(
    private val backPressManager: BackPressManager,
    private val compositionTypeProvider: DataProvider<CreatorBriefCompositionType>,
    private val gridPresenter: StoriesCanvasBackgroundOptionsPresenter,
    private val viewFactory: StoriesCanvasBackgroundPickerViewDelegateFactory,
) : RxPresenter<PresenterState, StoriesCanvasBackgroundPickerViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        registerSubPresenterForLifecycleEvents(gridPresenter)
        observeDismissClicked()
        observeBackgroundUpdates()
    }

    /**
     * Each attach enables the back-press handler again and points the grid presenter at the new
     * view's container. The container is set before show() so that the grid has somewhere to
     * render.
     */
    override fun attach(viewDelegate: StoriesCanvasBackgroundPickerViewDelegate) {
        super.attach(viewDelegate)
        backPressManager.enableBackPressFor(this) { hide() }
        gridPresenter.setViewDelegateContainer(viewDelegate.backgroundOptionsContainer)
        gridPresenter.show()
    }

    /**
     * Turning off back-press handling here stops a detached picker from consuming back presses
     * meant for other screens.
     */
    override fun onViewDetached() {
        super.onViewDetached()
        backPressManager.disableBackPressFor(this)
    }

    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(viewFactory, bottomSheetViewDelegate, true)
    }

    fun show() {
        viewFactory.inflate()
    }

    private fun hide() {
        viewFactory.detach()
    }

    private fun observeDismissClicked() {
        viewEventObserver()
            .ofType(StoriesCanvasBackgroundPickerViewDelegate.ViewEvent.DismissClicked::class.java)
            .directSubscribe { hide() }
    }

    /**
     * Only Text emissions close the picker; any other composition type is filtered out and leaves
     * the sheet as it is.
     */
    private fun observeBackgroundUpdates() {
        compositionTypeProvider.dataObserver()
            .ofType(CreatorBriefCompositionType.Text::class.java)
            .directSubscribe { hide() }
    }
}
