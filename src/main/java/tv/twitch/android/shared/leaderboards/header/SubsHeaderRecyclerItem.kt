/*
 * Binds one follow-or-subscribe call-to-action page of the leaderboards header from a
 * FollowSubscribeHeaderPageUiModel. The avatar, title, action button and separator are filled in
 * from the model. Clicks push LeaderboardsHeaderViewDelegate events through the shared
 * eventDispatcher, which is how they reach the header's merged event stream. The
 * subs_cta_header_view layout is wrapped in SubscriptionHeaderItemViewHolder, and bindToViewHolder
 * acts only on that holder type, so any other holder is left untouched.
 */
package tv.twitch.android.shared.leaderboards.header

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.applyMargins
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.shared.leaderboards.R

class SubsHeaderRecyclerItem(
    context: Context,
    private val viewModel: SubsLeaderboardHeaderDataSource.FollowSubscribeHeaderPageUiModel,
    private val shouldDisplayExtensionsButton: Boolean,
    private val eventDispatcher: EventDispatcher<LeaderboardsHeaderViewDelegate.Event>
) : ModelRecyclerAdapterItem<SubsLeaderboardHeaderDataSource.FollowSubscribeHeaderPageUiModel>(context, viewModel) {

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        when (viewHolder) {
            is SubscriptionHeaderItemViewHolder -> {
                // The avatar is hidden when there is no image URL. Tapping it pushes
                // AvatarClicked.
                viewHolder.subsCtaHeaderViewBinding.subsCtaHeaderThumbnail.apply {
                    visibilityForBoolean(viewModel.profileImageUrl != null)
                    setImageURL(viewModel.profileImageUrl)
                    setOnClickListener {
                        eventDispatcher.pushEvent(LeaderboardsHeaderViewDelegate.Event.AvatarClicked)
                    }
                }

                viewHolder.subsCtaHeaderViewBinding.subsCtaHeaderTitle.apply {
                    // A null title hides the view and clears its text.
                    visibilityForBoolean(viewModel.headerTitle != null)
                    text = viewModel.headerTitle?.getString(context)
                }

                viewHolder.subsCtaHeaderViewBinding.subsCtaHeaderButton.apply {
                    text = viewModel.subscribeFollowButtonTitle.getString(context)
                    // The icon comes from the button type and goes at the start of the button. If
                    // the drawable cannot be loaded, the button's compound drawables are left
                    // unchanged.
                    val drawable = ContextCompat.getDrawable(context, viewModel.subscribeFollowButtonType.icon)
                    drawable?.let {
                        val size = context.resources.getDimensionPixelSize(CoreR.dimen.icon_square_side_small)
                        it.setBounds(0, 0, size, size)
                        setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                    }
                    // The click action depends on the button type. FOLLOW pushes
                    // FollowButtonClicked, and SUBSCRIBE pushes SubscribeButtonClicked with the
                    // button title as tracking metadata. Because the when covers both enum values,
                    // a new type must be handled here.
                    setOnClickListener(
                        when (viewModel.subscribeFollowButtonType) {
                            SubsLeaderboardHeaderDataSource.SubscribeFollowButtonType.FOLLOW -> View.OnClickListener {
                                eventDispatcher.pushEvent(LeaderboardsHeaderViewDelegate.Event.FollowButtonClicked)
                            }
                            SubsLeaderboardHeaderDataSource.SubscribeFollowButtonType.SUBSCRIBE -> View.OnClickListener {
                                eventDispatcher.pushEvent(
                                    LeaderboardsHeaderViewDelegate.Event.SubscribeButtonClicked(
                                        SubscribeButtonTrackingMetadata(viewModel.subscribeFollowButtonTitle)
                                    )
                                )
                            }
                        }
                    )
                }

                // With the extensions button shown and not hidden by the model, the separator
                // appears and the button's margin is 0 so it sits against the separator. Otherwise
                // the separator is hidden and the margin is default_margin_double. For example,
                // true and false give a visible separator and 0. The other applyMargins arguments
                // are null.
                val shouldTransformButton = shouldDisplayExtensionsButton && !viewModel.shouldHideExtensionButton
                viewHolder.subsCtaHeaderViewBinding.subsCtaHeaderSeparator.visibilityForBoolean(shouldTransformButton)
                viewHolder.subsCtaHeaderViewBinding.subsCtaHeaderButton.applyMargins(null, null, null, if (!shouldTransformButton) {
                    context.resources.getDimension(CoreR.dimen.default_margin_double).toInt()
                } else {
                    0
                })
            }
        }
    }

    /**
     * This layout is inflated for each view holder that newViewHolderGenerator wraps.
     */
    override fun getViewHolderResId(): Int = R.layout.subs_cta_header_view

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Every view from this item type becomes a SubscriptionHeaderItemViewHolder, which matches
        // the only case bindToViewHolder handles.
        return ViewHolderGenerator { view -> SubscriptionHeaderItemViewHolder(view) }
    }
}
