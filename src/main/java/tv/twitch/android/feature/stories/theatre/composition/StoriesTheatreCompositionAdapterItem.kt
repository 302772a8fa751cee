/*
 * Supplies the layout and view holder for one story card. The holder builds its view delegate
 * once, and on each bind it fetches a presenter keyed by adapter position from the shared
 * provider, registers it for lifecycle events and binds the story. Attaching and detaching the
 * view are forwarded to the last bound presenter, so nothing happens before the first bind.
 * Recycling tells the provider to drop the presenter for that position.
 */
package tv.twitch.android.feature.stories.theatre.composition

import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.feature.stories.theatre.R
import tv.twitch.android.feature.stories.theatre.databinding.StoriesTheatreCompositionBinding
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class StoriesTheatreCompositionAdapterItem(
    private val model: CreatorBrief,
    private val presenterProvider: StoriesTheatreCompositionPresenterProvider,
    private val transitionHelper: TransitionHelper
) : RecyclerAdapterItem {

    override fun newViewHolderGenerator() = ViewHolderGenerator {
        CreatorBriefsTheatreCompositionViewHolder(
            itemView = it,
            transitionHelper = transitionHelper,
            presenterProvider = presenterProvider
        )
    }

    override fun getViewHolderResId() = R.layout.stories_theatre_composition

    class CreatorBriefsTheatreCompositionViewHolder(
        itemView: View,
        transitionHelper: TransitionHelper,
        private val presenterProvider: StoriesTheatreCompositionPresenterProvider
    ) : AbstractTwitchRecyclerViewHolder(itemView) {

        private var presenter: StoriesTheatreCompositionPresenter? = null
        /**
         * Built once per holder from the inflated layout and reused across binds, while the
         * presenter may change.
         */
        private val viewDelegate = StoriesTheatreCompositionViewDelegate(
            StoriesTheatreCompositionBinding.bind(itemView),
            presenterProvider.animatedEmotesUrlUtil,
            transitionHelper
        )

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            to(item, StoriesTheatreCompositionAdapterItem::class.java)?.let {
                val position = bindingAdapterPosition
                // Keyed by position, not by story: rebinding another story at a position the
                // provider still tracks returns the same presenter, now mapped to the new ID.
                val newPresenter = presenterProvider.getPresenterForPosition(position, it.model.id)
                registerForLifecycleEvents(newPresenter)
                newPresenter.bindStory(it.model)
                presenter = newPresenter
            }
        }

        override fun onViewAttachedToWindow() {
            presenter?.attach(viewDelegate)
        }

        override fun onViewDetachedFromWindow() {
            presenter?.onViewDetached()
        }

        override fun onRecycled() {
            presenterProvider.onPositionRecycled(bindingAdapterPosition)
            super.onRecycled()
        }
    }
}
