/*
 * Turns a home feed card into what the tips panel needs: a model that holds the card id, its tap
 * action, and the localized text, image and button to show. createTipsPanelCardModel first drops
 * any card that is not a tip. For each tip type it then picks the string and drawable resources
 * and an action. create resolves those resources through the context and works out from the action
 * whether the image and button are active. Every call resolves the resources anew and returns a
 * new model.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import javax.inject.Inject
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.TipCardType

/**
 * Builds the tips panel's model for a tip card. The two scheduling tips lead to schedule
 * management through their image and button; the others only show their text and image. Any card
 * that is not a tip yields null.
 */
class CreatorHomeFeedTipsCardModelFactory @Inject constructor(
    private val context: Context
) {
    /**
     * Returns null only for a card that is not a TipCard. Every tip type has a branch below, so a
     * tip card always gets a model.
     */
    fun createTipsPanelCardModel(card: CreatorHomeFeedPanelCard): CreatorHomeFeedTipsPanelCardModel? {
        // The safe cast yields null for any other card kind, and the elvis operator then returns
        // null from the whole method before the when runs.
        val type = (card as? CreatorHomeFeedPanelCard.TipCard)?.type ?: return null
        // Because this when is used as an expression, it must cover every TipCardType subtype, so
        // a new tip type will not compile until it gets a branch here. Only BestStreamTimes and
        // StreamConsistently pass an action; the other nine tips fall back to NoAction.
        return when (type) {
            is TipCardType.BestStreamTimes -> create(
                type.cardId,
                StringsR.string.creator_home_feed_tips_panel_best_stream_times_title,
                StringsR.string.creator_home_feed_tips_panel_best_stream_times_body,
                R.drawable.creator_home_feed_tips_panel_best_stream_times_image,
                CardAction.OpenScheduleManagement
            )
            is TipCardType.StreamConsistently -> create(
                type.cardId,
                StringsR.string.creator_home_feed_tips_panel_stream_consistently_title,
                StringsR.string.creator_home_feed_tips_panel_stream_consistently_body,
                R.drawable.creator_home_feed_tips_panel_stream_consistently_image,
                CardAction.OpenScheduleManagement
            )
            is TipCardType.RemindViewersFollow -> create(
                type.cardId,
                StringsR.string.creator_home_feed_tips_panel_remind_viewers_follow_title,
                StringsR.string.creator_home_feed_tips_panel_remind_viewers_follow_body,
                R.drawable.creator_home_feed_tips_panel_remind_viewers_follow_image
            )
            is TipCardType.CheckStreamQuality -> create(
                type.cardId,
                StringsR.string.creator_home_feed_tips_panel_check_stream_quality_title,
                StringsR.string.creator_home_feed_tips_panel_check_stream_quality_body,
                R.drawable.creator_home_feed_tips_panel_check_stream_quality_image
            )
            is TipCardType.UseSocialMedia -> create(
                type.cardId,
                StringsR.string.creator_home_feed_tips_panel_use_social_media_title,
                StringsR.string.creator_home_feed_tips_panel_use_social_media_body,
                R.drawable.creator_home_feed_tips_panel_use_social_media_image
            )
            is TipCardType.ChooseContent -> create(
                type.cardId,
                StringsR.string.creator_home_feed_tips_panel_choose_content_title,
                StringsR.string.creator_home_feed_tips_panel_choose_content_body,
                R.drawable.creator_home_feed_tips_panel_choose_content_image
            )
            is TipCardType.EngageViewers -> create(
                type.cardId,
                StringsR.string.creator_home_feed_tips_panel_engage_viewers_title,
                StringsR.string.creator_home_feed_tips_panel_engage_viewers_body,
                R.drawable.creator_home_feed_tips_panel_engage_viewers_image
            )
            is TipCardType.EncourageClips -> create(
                type.cardId,
                StringsR.string.creator_home_feed_tips_panel_encourage_clips_title,
                StringsR.string.creator_home_feed_tips_panel_encourage_clips_body,
                R.drawable.creator_home_feed_tips_panel_encourage_clips_image
            )
            is TipCardType.HaveFun -> create(
                type.cardId,
                StringsR.string.creator_home_feed_tips_panel_have_fun_title,
                StringsR.string.creator_home_feed_tips_panel_have_fun_body,
                R.drawable.creator_home_feed_tips_panel_have_fun_image
            )
            is TipCardType.NetworkWithStreamers -> create(
                type.cardId,
                StringsR.string.creator_home_feed_tips_panel_network_with_streamers_title,
                StringsR.string.creator_home_feed_tips_panel_network_with_streamers_body,
                R.drawable.creator_home_feed_tips_panel_network_with_streamers_image
            )
            is TipCardType.InviteFriends -> create(
                type.cardId,
                StringsR.string.creator_home_feed_tips_panel_invite_friends_title,
                StringsR.string.creator_home_feed_tips_panel_invite_friends_body,
                R.drawable.creator_home_feed_tips_panel_invite_friends_image
            )
        }
    }

    /**
     * Resolves the resource ids into strings and a drawable through the injected context, so the
     * text follows the context's locale at the moment of the call. cardAction defaults to
     * NoAction, which leaves the card with no tappable image and no button.
     */
    private fun create(
        cardId: String,
        @StringRes title: Int,
        @StringRes body: Int,
        @DrawableRes image: Int,
        cardAction: CardAction = CardAction.NoAction
    ): CreatorHomeFeedTipsPanelCardModel {
        // NoAction is an object, so this compares against its single instance, and both OpenUrl
        // and OpenScheduleManagement count as an action. Example: BestStreamTimes passes
        // OpenScheduleManagement, so hasAction is true, both flags are on and the label is the
        // schedule CTA string. RemindViewersFollow uses the default, so both flags are false and
        // the label is null.
        val hasAction = cardAction != CardAction.NoAction
        // The image field is nullable and receives getDrawable's result unchanged. The label is
        // the schedule CTA text whenever any action is present.
        return CreatorHomeFeedTipsPanelCardModel(
            cardId = cardId,
            cardAction = cardAction,
            viewModel = CreatorHomeFeedTipCardViewModel(
                title = context.getString(title),
                body = context.getString(body),
                image = ContextCompat.getDrawable(context, image),
                imageCtaEnabled = hasAction,
                ctaButtonEnabled = hasAction,
                ctaButtonLabel = if (hasAction) context.getString(StringsR.string.creator_home_feed_tips_panel_schedule_cta) else null
            )
        )
    }
}
