/*
 * Recycler view holder base for autoplay stream cards, generic over the adapter item type that
 * subclasses name through clazz. Each bind takes a fresh presenter from the provider and binds the
 * item's view model. Attaching to the window hands that presenter the view delegate and the
 * adapter position. Recycling records whether the presenter was the active view and then drops it.
 */
package tv.twitch.android.shared.ui.cards.live

import android.view.View
import javax.inject.Provider
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

abstract class StreamAutoPlayViewHolder<T: ModelRecyclerAdapterItem<out StreamViewModelProvider>>(
    root: View,
    transitionHelper: TransitionHelper,
    private val autoPlayPresenterProvider: Provider<out IStreamAutoPlayPresenter>
): AbstractTwitchRecyclerViewHolder(root) {

    abstract val clazz: Class<T>

    private var streamAutoPlayPresenter: IStreamAutoPlayPresenter? = null
    protected val autoPlayViewDelegate: StreamAutoPlayViewDelegate = StreamAutoPlayViewDelegate(root.context, root, transitionHelper)
    /**
     * Saved on recycle and passed to the next attach, so the active state carries over to the next
     * bound presenter.
     */
    private var wasActiveView: Boolean = false

    override fun onBindDataItem(item: RecyclerAdapterItem) {
        // When the item does not convert to clazz, nothing is bound and onBindStreamDataItem is
        // not called.
        item.to(clazz)?.let {
            autoPlayPresenterProvider.get().let { presenter ->
                registerForLifecycleEvents(presenter)
                streamAutoPlayPresenter = presenter
                presenter.bindModel(it.model.get())
            }

            onBindStreamDataItem(it)
        }
    }

    override fun onViewAttachedToWindow() {
        streamAutoPlayPresenter?.attach(
            autoPlayViewDelegate,
            bindingAdapterPosition,
            wasActiveView
        )
    }

    override fun onRecycled() {
        super.onRecycled()
        (streamAutoPlayPresenter as? StreamAutoPlayPresenter)?.let {
            wasActiveView = it.isActiveView()
        }
        streamAutoPlayPresenter = null
    }

    abstract fun onBindStreamDataItem(item: T)
}
