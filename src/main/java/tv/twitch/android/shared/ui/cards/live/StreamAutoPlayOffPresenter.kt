/*
 * Backs a stream card that shows a thumbnail instead of playing video. Every activation and
 * deactivation resets the card to its thumbnail. Overlay rendering and model binding go to the
 * overlay presenter, which is registered to receive this presenter's lifecycle events.
 */
package tv.twitch.android.shared.ui.cards.live

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.ui.cards.autoplay.BaseAutoPlayViewDelegate

class StreamAutoPlayOffPresenter @Inject constructor(
    private val streamAutoPlayOverlayPresenter: StreamAutoPlayOverlayPresenter
) : BasePresenter(), IStreamAutoPlayPresenter {

    private var autoPlayViewDelegate: BaseAutoPlayViewDelegate? = null

    init {
        // Registered at construction so the overlay presenter receives lifecycle events as soon as
        // this presenter does.
        registerSubPresenterForLifecycleEvents(streamAutoPlayOverlayPresenter)
    }

    fun attachViewDelegate(viewDelegate: StreamAutoPlayViewDelegate) {
        autoPlayViewDelegate = viewDelegate.baseAutoplayViewDelegate
        autoPlayViewDelegate?.showThumbnail()

        // Puts this presenter on the content view as its tag.
        viewDelegate.contentView.setTag(this)
        streamAutoPlayOverlayPresenter.attachViewDelegate(viewDelegate)
    }

    override fun bindModel(viewModel: StreamRecyclerItemViewModel) {
        streamAutoPlayOverlayPresenter.updateForViewModel(viewModel)
    }

    override fun onActive() {
        super.onActive()
        autoPlayViewDelegate?.showThumbnail()
    }

    override fun onInactive() {
        super.onInactive()
        // Deactivation also clears live-indicator animations, leaving the card as a static
        // thumbnail.
        autoPlayViewDelegate?.showThumbnail()
        autoPlayViewDelegate?.clearLiveIndicatorAnimations()
    }

    override fun onViewDetached() {
        // The delegate reference is dropped before the base class handles the detach.
        autoPlayViewDelegate = null
        super.onViewDetached()
    }
}
