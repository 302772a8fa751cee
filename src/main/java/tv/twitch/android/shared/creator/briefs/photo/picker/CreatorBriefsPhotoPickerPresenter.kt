/*
 * Drives the photo picker that appears in a bottom sheet. It inflates and detaches its view
 * through the factory and hosts the grid presenter inside the view's grid container. It closes
 * itself on a dismiss click, on a back press, or when the composition type provider emits Camera.
 * Subscriptions are set up once in init. Back-press handling and the grid's visibility follow each
 * attach and detach.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker

import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

@FragmentScope
class CreatorBriefsPhotoPickerPresenter @Inject constructor(
    private val backPressManager: BackPressManager,
    private val compositionTypeProvider: DataProvider<CreatorBriefCompositionType>,
    private val photoPickerGridPresenter: CreatorBriefsPhotoPickerGridPresenter,
    private val viewFactory: CreatorBriefsPhotoPickerViewDelegateFactory,
) : RxPresenter<PresenterState, CreatorBriefsPhotoPickerViewDelegate>() {

    /**
     * Subscriptions start at construction, before any view exists, so dismiss and Camera events
     * are observed for the presenter's whole lifetime.
     */
    init {
        registerWithContainer(viewFactory)
        registerSubPresenterForLifecycleEvents(photoPickerGridPresenter)
        observeDismissClicked()
        observePhotoSelected()
    }

    override fun attach(viewDelegate: CreatorBriefsPhotoPickerViewDelegate) {
        super.attach(viewDelegate)
        // Back press is claimed only while the view is attached, and it is released again in
        // onViewDetached.
        backPressManager.enableBackPressFor(this) {
            hide()
        }
        // The grid needs this view's container, so it can only be shown after attach.
        photoPickerGridPresenter.apply {
            setViewDelegateContainer(viewDelegate.photoPickerGridContainer)
            show()
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        backPressManager.disableBackPressFor(this)
        photoPickerGridPresenter.hide()
    }

    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(
            viewFactory,
            bottomSheetViewDelegate,
            true
        )
    }

    fun show() = viewFactory.inflate()

    private fun hide() = viewFactory.detach()

    private fun observeDismissClicked() {
        viewEventObserver()
            .ofType(CreatorBriefsPhotoPickerViewDelegate.ViewEvent.DismissClicked::class.java)
            .directSubscribe { hide() }
    }

    private fun observePhotoSelected() {
        // Only Camera values close the picker; this subscription ignores every other composition
        // type.
        compositionTypeProvider.dataObserver()
            .ofType(CreatorBriefCompositionType.Camera::class.java)
            .directSubscribe { hide() }
    }
}
