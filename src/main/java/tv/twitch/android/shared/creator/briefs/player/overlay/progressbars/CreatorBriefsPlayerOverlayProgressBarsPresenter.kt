/*
 * Drives an overlay row of progress bars, one per brief of the injected creator. On attach, it
 * gives the view the binder's adapter and seeds the binder with that creator's brief ids. It then
 * pushes a State whose bar count the view turns into grid columns. After that it keeps the ids in
 * step with briefs-added events, marks the brief from the current-brief stream as active, and
 * forwards playback progress to the binder. show and hide only inflate or detach the view through
 * the factory.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.progressbars

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.player.overlay.progressbars.adapter.CreatorBriefsProgressBarsAdapterBinder
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreDataProvider
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefPlaybackEvent

class CreatorBriefsPlayerOverlayProgressBarsPresenter @Inject constructor(
    @Named("creatorId") private val creatorId: String,
    private val adapterBinder: CreatorBriefsProgressBarsAdapterBinder,
    private val viewFactory: CreatorBriefsPlayerOverlayProgressBarsViewDelegateFactory,
    private var theatreDataProvider: CreatorBriefsTheatreDataProvider,
    private val currentBriefProvider: DataProvider<CreatorBrief>,
    private val playbackEventDataProvider: DataProvider<CreatorBriefPlaybackEvent>,
) : RxPresenter<CreatorBriefsPlayerOverlayProgressBarsPresenter.State, CreatorBriefsPlayerOverlayProgressBarsViewDelegate>(){

    /**
     * numProgressBars always comes from the binder's keysCount after setBriefsKeys, not from the
     * size of the list passed in.
     */
    data class State(
        val numProgressBars: Int
    ) : PresenterState, ViewDelegateState

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()

        observeCurrentBriefProgress()
    }

    override fun attach(viewDelegate: CreatorBriefsPlayerOverlayProgressBarsViewDelegate) {
        super.attach(viewDelegate)

        viewDelegate.setAdapter(adapterBinder.adapter)

        configureProgressBars()
        observeBriefsList()
        observeCurrentBrief()
        observeCurrentBriefProgress()
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun configureProgressBars() {
        val briefs = theatreDataProvider.getBriefsForCreator(creatorId)
        adapterBinder.setBriefsKeys(briefs.map { it.id })
        // Reading keysCount after setBriefsKeys keeps the pushed column count equal to what the
        // adapter now holds.
        pushState(State(adapterBinder.keysCount()))
    }

    private fun observeBriefsList() {
        // Events for other creators are filtered out, and each matching event replaces the keys
        // with the full allBriefs list rather than appending only the new briefs.
        theatreDataProvider.observeEvents()
            .ofType(CreatorBriefsTheatreDataProvider.Event.BriefsAddedForCreator::class.java)
            .filter { it.creatorId == creatorId }
            .directSubscribe {
                adapterBinder.setBriefsKeys(it.allBriefs.map { it.id })
                pushState(State(adapterBinder.keysCount()))
            }
    }

    private fun observeCurrentBrief() {
        currentBriefProvider
            .dataObserver()
            .directSubscribe {
                // Only the id is passed on, so the binder decides which bar is active by matching
                // it against the keys set earlier.
                adapterBinder.setCurrentlyActiveBrief(it.id)
            }
    }

    /**
     * withLatestFrom emits only when a progress update arrives, paired with the most recent
     * current brief, so updates that come before any brief has been emitted are dropped. The
     * progress value is multiplied by 100 and truncated, so 0.256 becomes 25.
     */
    private fun observeCurrentBriefProgress() {
        // Only apply progress updates that belong to the brief currently shown
        playbackEventDataProvider
            .dataObserver()
            .ofType(CreatorBriefPlaybackEvent.PlaybackProgressUpdate::class.java)
            .withLatestFrom(currentBriefProvider.dataObserver()) { progressUpdate, currentBrief ->
                progressUpdate to currentBrief
            }
            .filter { (update, currentBrief) -> update.briefId == currentBrief.id }
            .directSubscribe { (progressUpdate, _) ->
                adapterBinder.updateProgressForCurrentBrief((progressUpdate.progress * 100).toInt())
            }

    }
}
