/*
 * Displays a stream as a selectable card that can auto play. The item builds its bottom info model
 * once, from the stream model, with no guest star details and a false third flag. Its generator
 * creates a StreamCardViewHolder that receives the item's transition helper and auto play
 * presenter provider. On each bind the holder fills the bottom info, picks the card background
 * from the model's isSelected flag, and sets a click listener that sends a SelectItem event
 * through the item's dispatcher.
 */
package tv.twitch.android.shared.ui.cards.live

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import javax.inject.Provider
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.cards.common.BottomInfoModel
import tv.twitch.android.shared.ui.cards.common.BottomInfoViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Stream card item whose card background reflects the selected state and which pushes a
 * [StreamCardItemEvent.SelectItem] when clicked.
 */
class StreamCardRecyclerItem(itemViewModel: StreamRecyclerItemViewModel,
    activity: Activity,
    private val eventDispatcher: EventDispatcher<StreamCardItemEvent>,
    private val streamAutoPlayPresenterProvider: Provider<out IStreamAutoPlayPresenter>,
    private val transitionHelper: TransitionHelper
) : ModelRecyclerAdapterItem<StreamRecyclerItemViewModel>(activity, itemViewModel) {

    /**
     * Events that go out through eventDispatcher. Within this file only SelectItem is pushed;
     * UnselectItem is declared here but never sent from it.
     */
    sealed class StreamCardItemEvent {
        object UnselectItem : StreamCardItemEvent()

        /**
         * itemIndex is the adapter position read at click time, so receivers can locate the card
         * without searching the list.
         */
        data class SelectItem(val item: StreamCardRecyclerItem, val itemIndex: Int) : StreamCardItemEvent()
    }

    /**
     * Built once per item from the model at construction. Later changes to the stream model are
     * not seen unless a new item is created. The false argument is the slot that
     * StreamRecyclerItem fills with whether a more options listener exists.
     */
    private val bottomInfoModel = BottomInfoModel.fromStreamModelBase(model.streamModel, null, false)

    /**
     * Each generated holder gets the same transition helper and presenter provider; the holder,
     * not the item, decides when to pull a presenter from the provider.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view: View ->
            StreamCardViewHolder(view, transitionHelper, streamAutoPlayPresenterProvider)
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.stream_card_item_auto_play
    }

    class StreamCardViewHolder(
        view: View,
        transitionHelper: TransitionHelper,
        autoPlayPresenterProvider: Provider<out IStreamAutoPlayPresenter>
    ) : StreamAutoPlayViewHolder<StreamCardRecyclerItem>(view, transitionHelper, autoPlayPresenterProvider) {

        private val cardContainer: ViewGroup = view.findViewById(R.id.card)
        private val bottomInfoContainer: ViewGroup = view.findViewById(R.id.bottom_info_container)
        private val bottomInfoViewDelegate = BottomInfoViewDelegate.createAndAddToContainer(view.context, bottomInfoContainer)

        override val clazz: Class<StreamCardRecyclerItem>
            get() = StreamCardRecyclerItem::class.java

        /**
         * isSelected is a var on the view model, so changing it does not change the background
         * until the holder is bound again.
         */
        override fun onBindStreamDataItem(item: StreamCardRecyclerItem) {
            bottomInfoViewDelegate.bind(item.bottomInfoModel)
            cardContainer.setBackgroundResource(
                if (item.model.isSelected) drawable.stream_card_selected else drawable.stream_card_unselected
            )
            // bindingAdapterPosition is read inside the listener, when the click happens, so moves
            // after binding are reflected. By RecyclerView rules it is NO_POSITION (-1) if the
            // holder is no longer bound to an adapter position.
            itemView.setOnClickListener { item.eventDispatcher.pushEvent(StreamCardItemEvent.SelectItem(item, bindingAdapterPosition)) }
        }
    }
}
