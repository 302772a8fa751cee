/*
 * Fills a leaderboard header with up to three podium entries, in either a condensed or a flat
 * layout. bindLeaderboardHeader is the entry point: it shows the chosen layout and maps the loaded
 * data to ranking models. For each of the three item bindings it then binds either a ranking or an
 * invitation to contribute, sizes the item, sizes the header and installs a click listener that
 * pushes a header event. updateRankMinWidth sets minimum item widths from the landscape state and
 * is called separately. The binder keeps no per-header state and changes only the bindings passed
 * to each call.
 */
package tv.twitch.android.shared.leaderboards.header

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.IEventDispatcher
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.models.leaderboard.badge.LeaderboardPodiumBadges
import tv.twitch.android.shared.leaderboards.LeaderboardsViewModelMapper
import tv.twitch.android.shared.leaderboards.databinding.LeaderboardsHeaderItemBinding
import tv.twitch.android.shared.leaderboards.databinding.LeaderboardsHeaderViewBinding
import tv.twitch.android.shared.leaderboards.model.LeaderboardRankingViewModel
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataState

class LeaderboardsHeaderDataBinder @Inject constructor(
    private val viewModelMapper: LeaderboardsViewModelMapper,
    private val experience: Experience
) {

    /**
     * Has two branches. With no rankings, only the rank-1 slot shows an invitation, sized to its
     * content, and a click sends ContributionSuggestionClicked. Otherwise all three slots are
     * filled: with two models, slots 1 and 2 show rankings and slot 3 shows an invitation for rank
     * 3, and a click sends RankingsClicked.
     */
    fun bindLeaderboardHeader(
        context: Context,
        type: LeaderboardType,
        dataState: LeaderboardsDataState.Loaded,
        isCondensed: Boolean,
        binding: LeaderboardsHeaderViewBinding,
        eventDispatcher: IEventDispatcher<LeaderboardsHeaderViewDelegate.Event>
    ) {
        val rankingLayoutBinding = setAndGetRankingLayout(
            isCondensed = isCondensed,
            binding = binding
        )
        val rankingViews = getRankingViews(
            isCondensed = isCondensed,
            binding = binding
        )
        // Models are matched to slots by list position, while bindRanking picks its podium icon
        // from model.rank, so the mapper's order decides which slot shows which contributor.
        val rankingModels = viewModelMapper.channelLeaderboardsToViewModels(
            type = type,
            leaderboards = dataState.channelLeaderboards,
            leaderboardBadgeSet = dataState.leaderboardBadgeSet
        )
        // Fetched once and shared by all three slots, for both rankings and invitations.
        val podiumBadges = dataState.leaderboardBadgeSet.getPodiumBadgesForType(type)
        if (rankingModels.isEmpty()) {
            // No rankings yet: show a single suggestion for the top spot.
            bindContributionSuggestion(
                context = context,
                type = type,
                rank = 1,
                binding = rankingViews[0],
                badges = podiumBadges
            )
            // wrapContent = true gives the lone invitation its text width and zero weight, instead
            // of a weighted share.
            setContributionViewWidth(
                rank = 1,
                binding = rankingViews[0],
                wrapContent = true,
                isCondensed = isCondensed
            )
            // Item views keep whatever an earlier bind set, and both bind helpers make their item
            // visible, so the unused slots must be hidden here explicitly.
            rankingViews[1].root.visibility = View.GONE
            rankingViews[2].root.visibility = View.GONE
            // In this branch the header fills its parent whatever the orientation.
            setHeaderViewWidth(
                binding = binding,
                isLandscape = false
            )
            // setOnClickListener replaces any listener from an earlier bind, so only this branch's
            // event is sent.
            rankingLayoutBinding.root.setOnClickListener {
                eventDispatcher.pushEvent(
                    LeaderboardsHeaderViewDelegate.Event.ContributionSuggestionClicked(
                        type = type,
                        suggestionText = when (type) {
                            // The when is used as a value, so it must cover every LeaderboardType.
                            // The argument 1 fills the rank placeholder, matching the rank-1
                            // invitation text that bindContributionSuggestion shows.
                            LeaderboardType.CHEER -> {
                                StringResource.fromStringId(
                                    tv.twitch.android.core.strings.R.string.leaderboard_top_contribution_bits_suggestion_text,
                                    1
                                )
                            }
                            LeaderboardType.SUB_GIFT -> {
                                StringResource.fromStringId(
                                    tv.twitch.android.core.strings.R.string.leaderboard_top_contribution_gift_sub_suggestion_text,
                                    1
                                )
                            }
                        }
                    )
                )
            }
        } else {
            // Index i is rank i + 1 because getRankingViews returns the slots in rank order.
            for ((index, rankingView) in rankingViews.withIndex()) {
                val rank = index + 1
                // getOrNull makes slots past the end of the list fall back to invitations; models
                // beyond the third are never shown.
                val model = rankingModels.getOrNull(index)
                if (model == null) {
                    bindContributionSuggestion(
                        context = context,
                        type = type,
                        rank = rank,
                        binding = rankingView,
                        badges = podiumBadges
                    )
                } else {
                    bindRanking(
                        context = context,
                        isCondensed = isCondensed,
                        model = model,
                        binding = rankingView,
                        badges = podiumBadges
                    )
                }
                // wrapContent = false gives every slot a weighted share of the row instead of its
                // content width.
                setContributionViewWidth(
                    rank = rank,
                    binding = rankingView,
                    wrapContent = false,
                    isCondensed = isCondensed
                )
            }
            // Only this branch lets the header wrap its content in landscape.
            setHeaderViewWidth(
                binding = binding,
                isLandscape = experience.isLandscapeMode(context)
            )
            rankingLayoutBinding.root.setOnClickListener {
                eventDispatcher.pushEvent(
                    LeaderboardsHeaderViewDelegate.Event.RankingsClicked(
                        type = type
                    )
                )
            }
        }
    }

    /**
     * In landscape every item of the active layout gets the dimension resource as its minimum
     * width. Otherwise the minimum is reset to 0, which clears a value left from an earlier
     * landscape bind. Items of the hidden layout are not touched.
     */
    fun updateRankMinWidth(
        context: Context,
        binding: LeaderboardsHeaderViewBinding,
        isCondensed: Boolean
    ) {
        val rankingViews = getRankingViews(
            isCondensed = isCondensed,
            binding = binding
        )
        for (rankingView in rankingViews) {
            rankingView.root.minWidth = if (experience.isLandscapeMode(context)) {
                context.resources.getDimensionPixelSize(
                    tv.twitch.android.core.resources.R.dimen.leaderboards_header_item_min_width
                )
            } else {
                0
            }
        }
    }

    /**
     * Turns a slot into an invitation for the given rank. The string is chosen by type and by
     * whether the rank is 1, then formatted with the rank, so CHEER at rank 3 uses the bits
     * invitation text with 3. Every view that only a ranking uses is hidden.
     */
    private fun bindContributionSuggestion(
        context: Context,
        type: LeaderboardType,
        rank: Int,
        binding: LeaderboardsHeaderItemBinding,
        badges: LeaderboardPodiumBadges
    ) {
        binding.root.visibility = View.VISIBLE
        bindPodiumIcon(
            rank = rank,
            binding = binding,
            badges = badges
        )
        val invitation = context.getString(
            when (type) {
                LeaderboardType.CHEER -> {
                    if (rank == 1) {
                        tv.twitch.android.core.strings.R.string.leaderboard_top_contribution_bits_suggestion_text
                    } else {
                        tv.twitch.android.core.strings.R.string.leaderboard_contribution_bits_suggestion_text
                    }
                }
                LeaderboardType.SUB_GIFT -> {
                    if (rank == 1) {
                        tv.twitch.android.core.strings.R.string.leaderboard_top_contribution_gift_sub_suggestion_text
                    } else {
                        tv.twitch.android.core.strings.R.string.leaderboard_contribution_gift_sub_suggestion_text
                    }
                }
            },
            rank
        )
        binding.contributionSuggestion.setTextAndVisible(invitation)
        // These views may have been shown by bindRanking in an earlier bind of this item, so all
        // of them are hidden here.
        binding.calloutText.visibility = View.GONE
        binding.contributorName.visibility = View.GONE
        binding.contributionQuantityIcon.visibility = View.GONE
        binding.contributionQuantity.visibility = View.GONE
        binding.contributionQuantityIconCondensed.visibility = View.GONE
        binding.contributionQuantityCondensed.visibility = View.GONE
    }

    /**
     * Shows the contributor's name and quantity and highlights the current user. Each view that
     * this or bindContributionSuggestion may have set is set again, so a reused item shows no
     * leftover state.
     */
    private fun bindRanking(
        context: Context,
        isCondensed: Boolean,
        model: LeaderboardRankingViewModel,
        binding: LeaderboardsHeaderItemBinding,
        badges: LeaderboardPodiumBadges
    ) {
        binding.root.visibility = View.VISIBLE
        bindPodiumIcon(
            rank = model.rank,
            binding = binding,
            badges = badges
        )
        binding.contributorName.setTextAndVisible(model.displayName)
        binding.contributionSuggestion.visibility = View.GONE
        binding.calloutText.visibility = View.GONE
        // Only condensed ranks 2 and 3 use the condensed quantity pair. Condensed rank 1 and every
        // flat item use the regular pair, and the unused pair is hidden.
        if (isCondensed && model.rank != 1) {
            binding.contributionQuantityIconCondensed.setImageURL(model.quantityIconUrl)
            binding.contributionQuantityIconCondensed.visibility = View.VISIBLE
            binding.contributionQuantityCondensed.setTextAndVisible(model.quantity)
            binding.contributionQuantityIcon.visibility = View.GONE
            binding.contributionQuantity.visibility = View.GONE
        } else {
            binding.contributionQuantityIcon.setImageURL(model.quantityIconUrl)
            binding.contributionQuantityIcon.visibility = View.VISIBLE
            binding.contributionQuantity.setTextAndVisible(model.quantity)
            binding.contributionQuantityIconCondensed.visibility = View.GONE
            binding.contributionQuantityCondensed.visibility = View.GONE
        }
        // The else branch clears the background and restores the base text color, because a reused
        // item may have been the current user's before.
        if (model.isCurrentUser) {
            binding.contributorName.setBackgroundResource(tv.twitch.android.core.resources.R.drawable.bg_purple_pill)
            binding.contributorName.setTextColor(
                ContextCompat.getColor(
                    context, tv.twitch.android.core.ui.kit.resources.R.color.hinted_grey_14
                )
            )
        } else {
            binding.contributorName.background = null
            binding.contributorName.setTextColor(
                ContextCompat.getColor(
                    context, tv.twitch.android.core.resources.R.color.text_base
                )
            )
        }
    }

    /**
     * Condensed items use ConstraintLayout parameters and flat items use LinearLayout parameters,
     * so the helper must match the layout that setAndGetRankingLayout made visible.
     */
    private fun setContributionViewWidth(
        rank: Int,
        binding: LeaderboardsHeaderItemBinding,
        wrapContent: Boolean,
        isCondensed: Boolean
    ) {
        if (isCondensed) {
            setContributionViewWidthForCondensed(
                rank = rank,
                binding = binding,
                wrapContent = wrapContent
            )
        } else {
            setContributionViewWidthForFlat(
                binding = binding,
                wrapContent = wrapContent
            )
        }
    }

    private fun setContributionViewWidthForFlat(
        binding: LeaderboardsHeaderItemBinding,
        wrapContent: Boolean
    ) {
        // The cast requires the item root to sit in a LinearLayout, as in the flat layout; other
        // parameters would throw ClassCastException. Width 0 with weight 1 gives each non-wrapped
        // item an equal share of the row.
        val params = binding.root.layoutParams as LinearLayout.LayoutParams
        params.width = if (wrapContent) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            0
        }
        params.weight = if (wrapContent) {
            WEIGHT_WRAP_CONTENT
        } else {
            WEIGHT_FLEX_GROW
        }
        // Assigning the params back, rather than only changing the object, makes the view pick up
        // the new width and weight.
        binding.root.layoutParams = params
    }

    private fun setContributionViewWidthForCondensed(
        rank: Int,
        binding: LeaderboardsHeaderItemBinding,
        wrapContent: Boolean
    ) {
        // horizontalWeight takes effect when the items form a weighted horizontal chain. Then the
        // widths split 1.0 : 1.3 : 1.3, so rank 1 gets 1.0 / 3.6, about 28%, of the space and
        // ranks 2 and 3 get about 36% each.
        val constrainedWeight = when (rank) {
            1 -> WEIGHT_RANK_1_CONSTRAINED
            else -> WEIGHT_RANK_2_AND_3_CONSTRAINED
        }
        // The cast requires the condensed item root to sit in a ConstraintLayout. MATCH_CONSTRAINT
        // lets the weight decide the width.
        val params = binding.root.layoutParams as ConstraintLayout.LayoutParams
        params.width = if (wrapContent) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        }
        params.horizontalWeight = if (wrapContent) {
            WEIGHT_WRAP_CONTENT
        } else {
            constrainedWeight
        }
        binding.root.layoutParams = params
    }

    private fun setHeaderViewWidth(
        binding: LeaderboardsHeaderViewBinding,
        isLandscape: Boolean
    ) {
        // Changes the existing params object in place rather than assigning new params.
        binding.root.layoutParams.width = if (isLandscape) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Rank 1 shows its badge in topContributorBadge and every other rank uses
     * contributionRankIcon. Whichever view is unused is hidden, so only one podium icon is ever
     * visible.
     */
    private fun bindPodiumIcon(
        rank: Int,
        binding: LeaderboardsHeaderItemBinding,
        badges: LeaderboardPodiumBadges
    ) {
        val icon = badges.podiumBadgeForRank(rank)
        if (rank == 1) {
            binding.topContributorBadge.visibility = View.VISIBLE
            binding.topContributorBadge.setImageURL(icon)
            binding.contributionRankIcon.visibility = View.GONE
        } else {
            binding.contributionRankIcon.visibility = View.VISIBLE
            binding.contributionRankIcon.setImageURL(icon)
            binding.topContributorBadge.visibility = View.GONE
        }
    }

    /**
     * Shows one layout and hides the other. It returns the shown one, whose root receives the
     * click listener in bindLeaderboardHeader.
     */
    private fun setAndGetRankingLayout(
        isCondensed: Boolean,
        binding: LeaderboardsHeaderViewBinding
    ): ViewBinding {
        binding.leaderboardsCondensedView.root.visibilityForBoolean(isCondensed)
        binding.leaderboardsFlatView.root.visibilityForBoolean(!isCondensed)
        return if (isCondensed) {
            binding.leaderboardsCondensedView
        } else {
            binding.leaderboardsFlatView
        }
    }

    /**
     * Returns the three item bindings of the chosen layout in rank order. Both callers rely on
     * index 0 being rank 1.
     */
    private fun getRankingViews(
        isCondensed: Boolean,
        binding: LeaderboardsHeaderViewBinding
    ): List<LeaderboardsHeaderItemBinding> {
        return if (isCondensed) {
            listOf(
                binding.leaderboardsCondensedView.rank1Contribution,
                binding.leaderboardsCondensedView.rank2Contribution,
                binding.leaderboardsCondensedView.rank3Contribution
            )
        } else {
            listOf(
                binding.leaderboardsFlatView.rank1Contribution,
                binding.leaderboardsFlatView.rank2Contribution,
                binding.leaderboardsFlatView.rank3Contribution
            )
        }
    }

    /**
     * Layout weights for the ranking items of the leaderboards header.
     */
    companion object {
        private const val WEIGHT_FLEX_GROW = 1.0f
        private const val WEIGHT_RANK_1_CONSTRAINED = 1.0f
        private const val WEIGHT_RANK_2_AND_3_CONSTRAINED = 1.3f
        /**
         * Zero weight gives a wrapped item only its own width and no share of the leftover space.
         */
        private const val WEIGHT_WRAP_CONTENT = 0.0f
    }
}
