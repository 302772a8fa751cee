/*
 * Builds a debug list of label-value rows from the latest manifest response and player mode, and
 * shows or hides it by pushing one of two states. Construction registers a view factory with the
 * container and inflates it at once. Attach hands the adapter to the view, bind feeds rebuilt rows
 * into the adapter, and toggleVisibility flips between Showing and Hidden.
 */
package tv.twitch.android.feature.theatre.debug

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewfactory.viewDelegateFactory
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse

/**
 * The video debug panel: rows about the playing manifest and the player mode, shown and hidden
 * by the overlay's debug button. Its view is inflated into the container it is given.
 */
class VideoDebugListPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapter: TwitchAdapter
) : RxPresenter<VideoDebugListPresenter.State, VideoDebugListViewDelegate>(State.Hidden) {

    sealed class State : PresenterState, ViewDelegateState {
        object Showing : State()
        object Hidden : State()
    }

    /**
     * Mirrors the last pushed state. It starts false to match the initial State.Hidden.
     */
    private var isShowing = false

    init {
        val viewFactory = viewDelegateFactory {
            VideoDebugListViewDelegate.create(LayoutInflater.from(activity))
        }
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        viewFactory.inflate()
    }

    override fun attach(viewDelegate: VideoDebugListViewDelegate) {
        // The adapter is set before super.attach, so the list view already has its adapter when
        // attaching completes.
        viewDelegate.setAdapter(adapter)
        super.attach(viewDelegate)
    }

    fun bind(manifestObservable: Observable<ManifestResponse>, playerModeObservable: Flowable<PlayerMode>) {
        // combineLatest emits only after both sources have emitted, then on each new value of
        // either. The manifest Observable becomes a Flowable that keeps only the latest value
        // under backpressure. Each emission replaces all the adapter's items.
        directSubscribe(
            Flowable.combineLatest(
                manifestObservable.toFlowable(BackpressureStrategy.LATEST),
                playerModeObservable
            ) { manifest, playerMode -> rows(manifest, playerMode) }
        ) { rows ->
            adapter.setAdapterItems(rows.map { VideoDebugRecyclerItem(activity, it) })
        }
    }

    fun toggleVisibility() {
        isShowing = !isShowing
        pushState(if (isShowing) State.Showing else State.Hidden)
    }

    /**
     * The player mode row always comes first. A Success gives seven rows (mode plus six manifest
     * rows); an Error gives two.
     */
    private fun rows(manifest: ManifestResponse, playerMode: PlayerMode): List<VideoDebugData> {
        val modeRow = VideoDebugData("Player mode", playerMode.name)
        return when (manifest) {
            is ManifestResponse.Success -> listOf(modeRow) + manifestRows(manifest.model)
            is ManifestResponse.Error -> listOf(modeRow, VideoDebugData("Manifest error", manifest.error.name))
        }
    }

    /**
     * Null manifest fields show as empty values rather than being dropped, so a Success always
     * yields six rows here.
     */
    private fun manifestRows(model: ManifestModel): List<VideoDebugData> = listOf(
        VideoDebugData("Origin", model.origin.orEmpty()),
        VideoDebugData("Cluster", model.cluster.orEmpty()),
        VideoDebugData("Node", model.node.orEmpty()),
        VideoDebugData("Region", model.region.orEmpty()),
        VideoDebugData("Serving id", model.servingId.orEmpty()),
        VideoDebugData("Session id", model.videoSessionId.orEmpty())
    )
}
