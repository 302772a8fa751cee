/*
 * Lets card code attach either the autoplay presenter or the thumbnail-only presenter to a view
 * delegate through one call, and bind models to either.
 */
package tv.twitch.android.shared.ui.cards.live

import tv.twitch.android.core.mvp.lifecycle.LifecycleAware

interface IStreamAutoPlayPresenter : LifecycleAware {
    fun attach(autoPlayViewDelegate: StreamAutoPlayViewDelegate, position: Int, isActiveView: Boolean) {
        // Each concrete type gets its own steps; any other implementation does nothing here. The
        // autoplay presenter gets the delegate and tracking position before it is activated, and
        // only then is told whether it is the active view.
        when (this) {
            is StreamAutoPlayPresenter -> {
                this.attachViewDelegate(autoPlayViewDelegate)
                this.setTrackingInfo(position)
                this.onActive()
                this.setActiveView(isActiveView)
            }
            is StreamAutoPlayOffPresenter -> {
                this.attachViewDelegate(autoPlayViewDelegate)
                this.onActive()
            }
        }
    }

    fun bindModel(viewModel: StreamRecyclerItemViewModel)
}
