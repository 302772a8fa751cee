/*
 * Adapts a stream view model into a list cell with an auto play preview and an optional bottom
 * info section. The item works out its channel id and bottom info model at construction. Its
 * generator asks the overlay presenter provider for a presenter each time it creates a holder, so
 * presenters belong to holders and are reused across items. The holder sets its click listeners
 * once in init, and each one looks up the currently bound item at click time. Window attach and
 * detach start and stop the guest star icon animation, recycling releases its animator, and bind
 * refreshes the presenter, the bottom info and the auto play flag.
 */
package tv.twitch.android.shared.ui.cards.live

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import javax.inject.Provider
import tv.twitch.android.core.adapters.AdapterItemIdProvider
import tv.twitch.android.core.adapters.ChannelIdProvider
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.cards.autoplay.AutoPlayState
import tv.twitch.android.shared.ui.cards.autoplay.AutoPlayViewHolder
import tv.twitch.android.shared.ui.cards.autoplay.BaseAutoPlayViewDelegate
import tv.twitch.android.shared.ui.cards.common.BottomInfoModel
import tv.twitch.android.shared.ui.cards.common.BottomInfoViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Adapter item for a stream with an auto play preview and a bottom info section.
 */
class StreamRecyclerItem(
    activity: Activity,
    model: StreamRecyclerItemViewModel,
    private val listener: StreamClickedListener?,
    private val moreOptionsListener: StreamMoreOptionsClickListener?,
    private val overlayPresenterProvider: Provider<StreamAutoPlayOverlayPresenter>,
    private val transitionHelper: TransitionHelper,
) : ModelRecyclerAdapterItem<StreamRecyclerItemViewModel>(activity, model),
    AdapterItemIdProvider,
    ChannelIdProvider {
    /**
     * Fixed at construction from the stream model; used by callers through ChannelIdProvider.
     */
    override val channelId: Int = model.streamModel.channelId
    /**
     * The third argument is true only when a more options listener was supplied. That ties the
     * more options control to whether onMoreOptionsClicked has a receiver.
     */
    val bottomInfoModel: BottomInfoModel = BottomInfoModel.fromStreamModelBase(
        model.streamModel,
        model.guestStarDetailsModel,
        moreOptionsListener != null
    )
    /**
     * Falls back to an empty string when trackingInfo or its itemTrackingId is null, so items
     * without tracking all share the same identifier.
     */
    override fun getItemIdentifier(): String = model.trackingInfo?.itemTrackingId.orEmpty()

    override fun getViewHolderResId(): Int = LAYOUT_ID

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view: View ->
            val presenter = overlayPresenterProvider.get()
            ViewHolder(view, transitionHelper, presenter)
        }
    }

    /**
     * View holder for a stream cell. It wires up the card and bottom info click listeners, the auto play state
     * and the guest star icon animation.
     */
    class ViewHolder(
        view: View,
        transitionHelper: TransitionHelper,
        private val autoPlayOverlayPresenter: StreamAutoPlayOverlayPresenter,
    ) : AutoPlayViewHolder(view) {
        private val autoPlayViewDelegate = StreamAutoPlayViewDelegate(view.context, view, transitionHelper)
        private val baseAutoPlayViewDelegate: BaseAutoPlayViewDelegate = autoPlayViewDelegate.baseAutoplayViewDelegate
        private val bottomInfoViewDelegate = BottomInfoViewDelegate.createAndAddToContainer(view.context, view.findViewById(R.id.bottom_info_container))
        private val hostIcon: Avatar = itemView.findViewById<Avatar>(R.id.streamer_avatar)
        /**
         * True until the first bind, after which onBindDataItem copies model.autoplay into it;
         * isAutoPlayEnabled reports this value.
         */
        private var autoPlayEnabled = true

        override val videoContainer: FrameLayout = baseAutoPlayViewDelegate.playerContainer

        init {
            // Listeners are installed once per holder, so they must not capture an item. Each one
            // reads bindingAdapterPosition and fetches the bound item when clicked.
            autoPlayViewDelegate.baseAutoplayViewDelegate.setClickListener {
                val position = bindingAdapterPosition
                // If no StreamRecyclerItem is bound at that position, for example NO_POSITION
                // during removal, the click is ignored. The thumbnail and tags are passed along
                // with the model.
                getBindingDataItem(StreamRecyclerItem::class.java, position)?.let {
                it.listener?.onStreamClicked(
                    it.model,
                    position,
                    autoPlayViewDelegate.thumbnail,
                    bottomInfoViewDelegate.tagsViewDelegate.tags)

                }
            }
            bottomInfoViewDelegate.setViewsOnClickListener(object : BottomInfoViewDelegate.Listener {
                override fun onProfileClicked(channelName: String) {
                    val position = bindingAdapterPosition
                    getBindingDataItem(StreamRecyclerItem::class.java, position)?.let {
                        // Safe cast: when streamModel is another StreamModelBase type, the
                        // listener receives a null channel.
                        val model = it.model.streamModel as? StreamModel

                        it.listener?.onChannelAvatarClicked(it.model, model?.channel, position)

                    }
                }

                override fun onTagClicked(tag: Tag) {
                    val position = bindingAdapterPosition
                    getBindingDataItem(StreamRecyclerItem::class.java, position)?.let {
                        it.listener?.onTagClicked(it.model, tag, position)

                    }
                }

                override fun onMoreOptionsClicked() {
                    val position = bindingAdapterPosition
                    getBindingDataItem(StreamRecyclerItem::class.java, position)?.let {
                        it.moreOptionsListener?.onMoreOptionsClicked(it.model, position)
                    }
                }
            })
        }

        /**
         * The presenter is attached after super runs, so the auto play state set up by the base
         * class is in place first. The guest star animation starts only if a StreamRecyclerItem is
         * bound.
         */
        override fun onViewAttachedToWindow() {
            super.onViewAttachedToWindow()
            autoPlayOverlayPresenter.attachViewDelegate(autoPlayViewDelegate)
            getBindingDataItem(StreamRecyclerItem::class.java)?.let {
                // Empty when the model has no guest star details, so the animation is given no
                // guests rather than null.
                val guests = it.bottomInfoModel.guestStarDetailsModel?.guests.orEmpty()

                bottomInfoViewDelegate.startGuestStarIconAnimation(guests, it.bottomInfoModel.channelName.toString(), hostIcon)
            }
        }

        /**
         * The animation is cancelled before super so it stops while the view is still attached.
         */
        override fun onViewDetachedFromWindow() {
            bottomInfoViewDelegate.cancelGuestStarIconAnimation()
            super.onViewDetachedFromWindow()
        }

        /**
         * Drops the animator reference before the holder returns to the pool; the next attach
         * starts a new animation.
         */
        override fun onRecycled() {
            bottomInfoViewDelegate.nullGuestStarAvatarAnimator()
            super.onRecycled()
        }

        override fun updateAutoPlayState(state: AutoPlayState) {
            baseAutoPlayViewDelegate.updateAutoPlayState(state)
        }
        override fun isAutoPlayEnabled(): Boolean = autoPlayEnabled

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // to() yields null for other item types, in which case nothing is bound and
            // autoPlayEnabled keeps its previous value.
            to(item, StreamRecyclerItem::class.java)?.let {
                autoPlayOverlayPresenter.updateForViewModel(it.model)

                // When showBottomView is false the section is only hidden, not rebound, so it
                // keeps whatever the previous item bound into it.
                if (it.model.showBottomView) {
                    bottomInfoViewDelegate.visibility = View.VISIBLE
                    bottomInfoViewDelegate.bind(it.bottomInfoModel)
                } else {
                    bottomInfoViewDelegate.visibility = View.GONE
                }

                autoPlayEnabled = it.model.autoplay
            }
        }
    }

    companion object {
        /**
         * Shared resource id so code outside this class can refer to this item's layout.
         */
        val LAYOUT_ID: Int = R.layout.stream_item_auto_play
    }
}
