/*
 * Renders the upsell screen for a locked emote and turns its clicks into Events. render fills the
 * collapsed toolbar, the expanded card and the related-emote grid from a Loaded State, or shows
 * the grid's no-results view for an Error State. Both upsell buttons get new click listeners on
 * every render, so each click reports the channel of the State rendered last. The two back buttons
 * route through onBackPressed, which emits Closed only while the view has a parent. The companion
 * create inflates the layout, builds the list delegate and adapter binder, and passes them to the
 * constructor.
 */
package tv.twitch.android.shared.emotes.lockedemoteupsellcard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.emotes.EmoteModelType
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.shared.emotes.R
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.LockedEmoteUpsellPresenter.State
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.adapter.LockedEmoteUpsellAdapterBinder
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.createEmoteListViewDelegate
import tv.twitch.android.shared.ui.elements.list.EmoteWidth

class LockedEmoteUpsellViewDelegate(
    context: Context,
    rootView: View,
    private val listViewDelegate: ContentListViewDelegate,
    private val adapterBinder: LockedEmoteUpsellAdapterBinder
) : RxViewDelegate<State, LockedEmoteUpsellViewDelegate.Event>(context, rootView) {
    private val appBarLayout: AppBarLayout = findView(R.id.app_bar_layout)
    private val toolbar: Toolbar = findView(R.id.locked_emote_upsell_toolbar)
    private val toolbarBack: ImageView = findView(R.id.toolbar_back_button)
    private val toolbarTitle: TextView = findView(R.id.locked_emote_upsell_channel_name)
    private val toolbarUpsellButton: TextView = findView(R.id.toolbar_upsell_button)
    private val expandedCardBackButton: TextView = findView(R.id.locked_emote_upsell_back_button)
    private val expandedUpsellButton: TextView = findView(R.id.upsell_button_uncollapsed)
    private val startingEmoteImage: NetworkImageWidget = findView(R.id.clicked_on_emote)
    private val startingEmoteAnimationIndicator: ImageView = findView(R.id.clicked_on_emote_animation_indicator_icon)
    private val title: TextView = findView(R.id.locked_emote_upsell_title)
    private val description: TextView = findView(R.id.locked_emote_upsell_description)

    /**
     * The adapter is attached once here, so later renders only rebind items and never swap
     * adapters.
     */
    init {
        listViewDelegate.setAdapter(adapterBinder.adapter)
        // The toolbar starts out governed by the app bar offset and is shown only when the app bar
        // is fully collapsed.
        setOffsetChangedListenerForToolbarVisibility(appBarLayout)

        toolbarBack.setOnClickListener { onBackPressed() }
        expandedCardBackButton.setOnClickListener { onBackPressed() }
    }

    override fun render(state: State) {
        when (state) {
            is State.Loaded -> {
                // This hides a no-results view that an earlier Error render may have left visible.
                listViewDelegate.setNoResultsVisible(false)

                toolbarTitle.text = state.simpleTitleString.getString(context)

                // The previous emote's drawable is dropped before the new URL is set.
                clearStartingImage()
                startingEmoteImage.setImageURL(state.startingEmote.url)
                startingEmoteAnimationIndicator.visibilityForBoolean(
                    state.startingEmote.emoteImageDescriptor == EmoteImageDescriptor.ANIMATED
                )
                title.text = state.titleString.getString(context)
                description.text = state.descriptionString.getString(context)

                adapterBinder.bindItems(state.emotes.size, state.emotes)

                // A null name becomes an empty string, and this one model is captured by both
                // upsell listeners below.
                val model = SubscriptionChannelModel(
                    state.channelId,
                    state.name ?: "",
                    state.simpleTitleString.getString(context)
                )

                toolbarUpsellButton.text = state.upsellButtonString.getString(toolbarUpsellButton.context)
                // This replaces the previous listener. The toolbar button always sends
                // SubscribeClicked, whatever the starting emote type.
                toolbarUpsellButton.setOnClickListener {
                    pushEvent(
                        Event.SubscribeClicked(
                            model,
                            SubscribeButtonTrackingMetadata(state.upsellButtonString)
                        )
                    )
                }

                expandedUpsellButton.text = state.upsellButtonString.getString(expandedUpsellButton.context)
                expandedUpsellButton.setOnClickListener {
                    // Subscription emotes lead to subscribe and follower emotes lead to follow.
                    // For any other type, the click does nothing.
                    when (state.startingEmoteType) {
                        EmoteModelType.SUBSCRIPTIONS -> pushEvent(
                            Event.SubscribeClicked(
                                model,
                                SubscribeButtonTrackingMetadata(state.upsellButtonString)
                            )
                        )
                        EmoteModelType.FOLLOWER -> pushEvent(Event.FollowClicked)
                        else -> {} // no-op, not handling
                    }
                }
            }
            is State.Error -> {
                // Only the no-results view changes, so the title, images and buttons keep whatever
                // an earlier Loaded render set.
                listViewDelegate.setNoResultsVisible(true)
            }
        }
    }

    private fun clearStartingImage() {
        startingEmoteImage.setImageDrawable(null)
    }

    override fun onConfigurationChanged() {
        listViewDelegate.onConfigurationChanged()
    }

    /**
     * Both back buttons call this, and it is public so other code can call it too. When the view
     * has no parent, nothing is emitted and the image is kept.
     */
    fun onBackPressed() {
        if (hasParent()) {
            pushEvent(Event.Closed)
            clearStartingImage()
        }
    }

    sealed class Event : ViewDelegateEvent {
        object Closed : Event()
        data class SubscribeClicked(
            val subscriptionChannelModel: SubscriptionChannelModel,
            val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata
        ) : Event()
        object FollowClicked : Event()
    }

    private fun setOffsetChangedListenerForToolbarVisibility(appBarLayout: AppBarLayout) {
        // The app bar is fully collapsed when the offset equals the toolbar height minus the app
        // bar height. For example, a 300px app bar with a 56px toolbar gives -244. Only that exact
        // offset shows the toolbar; offset 0 or anything in between makes it INVISIBLE, so it
        // keeps its layout space.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == -appBarLayout.height + toolbar.height) {
                // app bar fully collapsed: show the toolbar
                toolbar.visibility = View.VISIBLE
            } else {
                toolbar.visibility = View.INVISIBLE
            }
        })
    }

    companion object {
        fun create(
            context: Context,
            container: ViewGroup?
        ): LockedEmoteUpsellViewDelegate {
            val inflater = LayoutInflater.from(context)
            // The view is inflated without being attached, so the caller adds it to the container.
            val view = inflater.inflate(R.layout.locked_emote_upsell_layout, container, false)

            val contentListDelegate =
                createEmoteListViewDelegate(
                    inflater,
                    view,
                    context,
                    R.id.locked_emote_upsell_related_emotes,
                    EmoteWidth.SUBSCRIBER_EMOTES
                ).apply {
                    // Nested scrolling lets the grid's scrolling reach the enclosing scroll
                    // parents, such as the collapsing app bar.
                    gridView.isNestedScrollingEnabled = true
                    setGridViewId(tv.twitch.android.core.resources.R.id.locked_emote_upsell_recycler)
                }
            // Each create gets its own adapter. The binder holds it, and init hands binder.adapter
            // to the list.
            val wrapper = TwitchSectionAdapterWrapper(TwitchSectionAdapter())
            val adapterBinder = LockedEmoteUpsellAdapterBinder(
                context,
                wrapper
            )
            return LockedEmoteUpsellViewDelegate(
                context,
                view,
                contentListDelegate,
                adapterBinder
            )
        }
    }
}
