/*
 * Presents Prime Video content details in a bottom-sheet view. setWatchPartyMetadata pushes the
 * model as state. The init subscription pairs that state with the current view, copies the model's
 * fields into PrimeVideoDetailsViewDelegate.State and renders it. showPrimeVideoDetails asks the
 * factory to inflate the view, and registerBottomSheet hands the same factory to a bottom sheet.
 */
package tv.twitch.android.feature.theatre.watchparty.metadata

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.watchparties.PrimeVideoContentMetadataModel
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

class PrimeVideoDetailsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewFactory: PrimeVideoDetailsViewDelegateFactory
) : RxPresenter<PrimeVideoDetailsPresenter.State, PrimeVideoDetailsViewDelegate>() {

    data class State(val primeVideoMetadataModel: PrimeVideoContentMetadataModel):
        PresenterState, ViewDelegateState


    init {
        registerViewFactory(viewFactory)

        // Each (view, state) pair is destructured and rendered, so pushing a new model re-renders
        // the view already shown.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            val viewDelegateState = PrimeVideoDetailsViewDelegate.State(
                imageUrl = state.primeVideoMetadataModel.thumbnailUrl,
                title = state.primeVideoMetadataModel.getMetadataTitle(),
                metadataContentDetails = state.primeVideoMetadataModel.getMetadataDetails(activity),
                starRating = state.primeVideoMetadataModel.starRating,
                year = state.primeVideoMetadataModel.yearPublished,
                rating = state.primeVideoMetadataModel.contentAgeRating,
                description = state.primeVideoMetadataModel.description,
                genres = state.primeVideoMetadataModel.genres,
                cast = state.primeVideoMetadataModel.cast)

            viewDelegate.render(viewDelegateState)
        }
    }

    fun registerBottomSheet(bottomSheet: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(viewFactory, bottomSheet, true)
    }

    fun setWatchPartyMetadata(model: PrimeVideoContentMetadataModel) {
        // Each call replaces the whole state with one wrapping the new model.
        pushState(State(model))
    }

    fun showPrimeVideoDetails() {
        viewFactory.inflate()
    }


}
