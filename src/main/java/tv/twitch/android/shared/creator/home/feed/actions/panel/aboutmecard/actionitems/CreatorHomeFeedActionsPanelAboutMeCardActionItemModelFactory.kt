/*
 * Builds the four about-me card action item models from the signed-in account's bio, banner, logo
 * and social links. getInitialItemModels returns a list at once, with social media treated as not
 * linked, and observeActionItems emits a new list once the social links request answers. Labels
 * and icons come from resources through the injected context. Completion flags are read from the
 * account manager each time a list is built, so each call reflects the account data at that
 * moment.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard.actionitems

import android.content.Context
import androidx.core.content.ContextCompat
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.socialmedia.pub.SocialLinkResponse
import tv.twitch.android.shared.socialmedia.pub.SocialLinksApi
import tv.twitch.android.util.async
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

class CreatorHomeFeedActionsPanelAboutMeCardActionItemModelFactory @Inject constructor(
    private val context: Context,
    private val accountManager: TwitchAccountManager,
    private val socialLinksApi: SocialLinksApi,
) {
    /**
     * A non-Success response and a Success with an empty link list both map to false, leaving the
     * social item incomplete. An error emitted by the Single itself is not caught here and reaches
     * the subscriber.
     */
    fun observeActionItems(): Single<List<CreatorHomeFeedActionsPanelAboutMeCardActionItemModel>> {
        return socialLinksApi
            .getSocialLinks(accountManager.getUserId())
            .async()
            .map { response ->
                response is SocialLinkResponse.Success && response.socialMediaLinks.isNotEmpty()
            }.map { hasInternalSocialMedia -> createActionItems(hasInternalSocialMedia) }
    }

    fun getInitialItemModels() = createActionItems(hasInternalSocialMedia = false)

    /**
     * The list order is the row order, so the social media item always comes first and the profile
     * photo item last.
     */
    private fun createActionItems(hasInternalSocialMedia: Boolean) = listOf(
        createLinkSocialMediaActionItemModel(hasInternalSocialMedia),
        createAddBioActionItemModel(),
        createUpdateBannerProfileActionItemModel(),
        createAddProfilePictureActionItemModel(),
    )

    private fun createLinkSocialMediaActionItemModel(isCompleted: Boolean) = CreatorHomeFeedActionsPanelAboutMeCardActionItemModel(
        label = getString(R.string.creator_home_feed_actions_panel_about_me_card_action_item_link_social_media_label),
        icon = ContextCompat.getDrawable(context, UiKitR.drawable.linked),
        action = Action.GoToLinkSocialMedia,
        isCompleted = isCompleted,
    )

    /**
     * A null bio, an empty one or one of only whitespace counts as not added.
     */
    private fun createAddBioActionItemModel() = CreatorHomeFeedActionsPanelAboutMeCardActionItemModel(
        label = getString(R.string.creator_home_feed_actions_panel_about_me_card_action_item_add_bio_label),
        icon = ContextCompat.getDrawable(context, UiKitR.drawable.compose),
        action = Action.GoToAddBio,
        isCompleted = !accountManager.getBio().isNullOrBlank(),
    )

    private fun createUpdateBannerProfileActionItemModel() = CreatorHomeFeedActionsPanelAboutMeCardActionItemModel(
        label = getString(R.string.creator_home_feed_actions_panel_about_me_card_action_item_update_profile_banner_label),
        icon = ContextCompat.getDrawable(context, UiKitR.drawable.media_image),
        action = Action.GoToEditProfile,
        isCompleted = !accountManager.getBanner().isNullOrBlank(),
    )

    /**
     * Uses the same GoToEditProfile action as the banner item, so tapping either row produces the
     * same action.
     */
    private fun createAddProfilePictureActionItemModel() = CreatorHomeFeedActionsPanelAboutMeCardActionItemModel(
        label = getString(R.string.creator_home_feed_actions_panel_about_me_card_action_item_add_profile_photo_label),
        icon = ContextCompat.getDrawable(context, UiKitR.drawable.account),
        action = Action.GoToEditProfile,
        isCompleted = hasNonDefaultProfilePhoto(),
    )

    // The default avatar URL contains "user-default-picture"
    private fun hasNonDefaultProfilePhoto() = with(accountManager.getLogo()) {
        // A null or blank logo gives false, and so does any URL containing user-default-picture;
        // any other non-blank URL gives true.
        !isNullOrBlank() && !contains("user-default-picture")
    }

    private fun getString(resId: Int): String = context.getString(resId)
}
