/*
 * Renders a profile card from ProfileCardState and turns taps into ProfileCardViewEvent pushes.
 * For another user's profile it also shows and styles the follow, notifications and subscribe
 * buttons; for the viewer's own profile it hides them. Both cases go through
 * updateSharedProfileCardElements, which fills in the banner, avatar, name, bio, social links and
 * follower count. The fields fullBioText and bioIsExpanded link the deferred bio truncation to the
 * expand-on-tap behaviour. Instances come from the companion create, which inflates the layout, or
 * from Factory, which wraps a root view that already exists.
 */
package tv.twitch.android.feature.profile.profilecard

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStories
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStoryStatus
import tv.twitch.android.feature.profile.R
import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.models.profile.SocialMediaLink
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.view.DynamicHorizontalContainerViewDelegate
import tv.twitch.android.util.NumberFormatUtil

/**
 * View delegate whose view references are looked up once at construction, so the root passed in
 * must contain every id used below.
 */
class NewProfileCardViewDelegate(
    root: View,
    private val experience: Experience,
    private val meowSubsExperiment: MeowSubsExperiment
) : RxViewDelegate<ProfileCardState, ProfileCardViewEvent>(root) {

    private val banner: NetworkImageWidget = root.findViewById(R.id.banner)
    private val profileIcon: AvatarStories = root.findViewById(R.id.profile_icon)
    private val liveIndicator: TextView = root.findViewById(R.id.live_indicator)
    private val name: TextView = root.findViewById(R.id.channel_name)
    private val verifiedPartnerView: View = root.findViewById(R.id.verified_partner_view)
    private val channelStatusDescription: TextView = root.findViewById(R.id.channel_status_description)
    private val bio: TextView = root.findViewById(R.id.bio)
    private val followers: TextView = root.findViewById(R.id.follower_count)
    private val socialMediaLinkContainer =
        DynamicHorizontalContainerViewDelegate(context,
            root.findViewById(R.id.social_media_link_container))
    private val viewReferralLinkButton: View = root.findViewById(R.id.view_referral_link)
    private val otherUserActionContainer: ConstraintLayout =
        root.findViewById(R.id.other_user_action_container)
    private val follow: View = root.findViewById(R.id.follow_button)
    private val followImage: ImageView = root.findViewById(R.id.follow_button_image)
    private val followCaret: ImageView = root.findViewById(R.id.follow_button_caret)
    private val followText: TextView = root.findViewById(R.id.follow_button_text)
    private val notifications: View = root.findViewById(R.id.notifications_button)
    private val notificationImage: ImageView = root.findViewById(R.id.notification_button_image)
    private val subscribe: View = root.findViewById(R.id.subscribe_button)
    private val subscribeImage: ImageView = root.findViewById(R.id.subscribe_button_image)
    private val subscribeText: TextView = root.findViewById(R.id.subscribe_button_text)
    /**
     * The experiment is queried once, on first use in render or in a subscribe click, and the
     * result is then cached for the life of this delegate.
     */
    private val subsOrGiftSubsExperimentEnabled: Boolean by lazy {
        meowSubsExperiment.meowSubsOrGiftSubsEnabled()
    }

    /**
     * Untruncated bio text; expandBio restores it after addViewMoreToBioIfNeeded has replaced
     * bio.text with a shortened spannable.
     */
    private var fullBioText: String? = null
    /**
     * Only ever set to true here, so once the bio is expanded, later renders no longer add the
     * bold more suffix.
     */
    private var bioIsExpanded = false

    /**
     * Listeners that do not depend on state are set once here; the subscribe and avatar listeners
     * are reset on each render because they capture state.
     */
    init {
        viewReferralLinkButton.setOnClickListener {
            pushEvent(ProfileCardViewEvent.ViewReferralLinkClicked)
        }
        // A tap both reports the event and expands the bio, whether or not the text was actually
        // truncated.
        bio.setOnClickListener() {
            pushEvent(ProfileCardViewEvent.ViewMoreBioClicked)
            expandBio()
        }
        follow.setOnClickListener {
            pushEvent(ProfileCardViewEvent.FollowButtonClicked)
        }
        notifications.setOnClickListener {
            pushEvent(ProfileCardViewEvent.NotificationsButtonClicked)
        }
    }

    override fun render(state: ProfileCardState) {
        if (state is ProfileCardState.UserProfile) {
            updateSharedProfileCardElements(state.model)

            follow.visibility = View.VISIBLE
            follow.isEnabled = state.isFollowButtonEnabled
            // Following swaps the emphasis: follow becomes a secondary, icon-only button with a
            // caret, and subscribe becomes the primary button; otherwise follow is primary with
            // text, and subscribe is secondary.
            if (state.isFollowing) {
                follow.setBackgroundResource(CoreR.drawable.secondary_button_bg)
                followImage.setImageResource(CoreR.drawable.unfollow_button_selector)
                followImage.setColorFilter(ContextCompat.getColor(context, CoreR.color.text_base))
                followCaret.visibility = View.VISIBLE
                followText.visibility = View.GONE

                subscribe.setBackgroundResource(CoreR.drawable.primary_button_bg)
                subscribeImage.setColorFilter(ContextCompat.getColor(context,
                    CoreR.color.primary_button_text_colors))
                subscribeText.setTextColor(ContextCompat.getColor(context,
                    CoreR.color.primary_button_text_colors))
            } else {
                follow.setBackgroundResource(CoreR.drawable.primary_button_bg)
                followImage.setImageResource(CoreR.drawable.follow_button_selector)
                followImage.setColorFilter(ContextCompat.getColor(context,
                    CoreR.color.primary_button_text_colors))
                followCaret.visibility = View.GONE
                followText.visibility = View.VISIBLE

                subscribe.setBackgroundResource(CoreR.drawable.secondary_button_bg)
                subscribeImage.setColorFilter(ContextCompat.getColor(context, CoreR.color.text_base))
                subscribeText.setTextColor(ContextCompat.getColor(context, CoreR.color.text_base))
            }

            // Notifications is shown only while following, but its icon is updated from
            // notificationsEnabled in every case.
            visibilityForBoolean(notifications, state.isFollowing)
            if (state.notificationsEnabled) {
                notificationImage.setImageResource(CoreR.drawable.ic_notification_enabled)
            } else {
                notificationImage.setImageResource(CoreR.drawable.ic_notification_disabled)
            }

            visibilityForBoolean(subscribe, state.canSubscribe)

            // Label choice: subscribed with the experiment on gives gift_a_sub and a gift icon,
            // subscribed without it gives subscribed, and not subscribed gives subscribe with an
            // empty star.
            var stringId: Int
            if (state.isSubscribed) {
                if (subsOrGiftSubsExperimentEnabled) {
                    subscribeImage.setImageResource(CoreR.drawable.ic_gift)
                    stringId = StringsR.string.gift_a_sub
                } else {
                    subscribeImage.setImageResource(CoreR.drawable.ic_subscribe_button_star_filled)
                    stringId = StringsR.string.subscribed
                }
            } else {
                subscribeImage.setImageResource(CoreR.drawable.ic_subscribe_button_star_empty)
                stringId = StringsR.string.subscribe
            }
            subscribeText.text = context.getString(stringId)

            // Re-set on every render, so a tap uses the state and stringId from the latest render;
            // the tracking metadata carries the same string id as the visible label.
            subscribe.setOnClickListener {
                // Only the subscribed-plus-experiment case sends a gift event; every other case
                // sends SubscriptionButtonClicked with the current isSubscribed flag.
                if (state.isSubscribed && subsOrGiftSubsExperimentEnabled) {
                    pushEvent(ProfileCardViewEvent.GiftSubsButtonClicked(
                        SubscribeButtonTrackingMetadata(
                            StringResource.fromStringId(
                                stringId))))
                } else {
                    pushEvent(ProfileCardViewEvent.SubscriptionButtonClicked(
                        state.isSubscribed,
                        SubscribeButtonTrackingMetadata(
                            StringResource.fromStringId(
                                stringId)))
                    )
                }
            }

            // Rebuilds the horizontal chain weights for the three buttons from the container's
            // current constraints on every render.
            val constraintSet = ConstraintSet()
            constraintSet.clone(otherUserActionContainer)
            constraintSet.createHorizontalChain(
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                intArrayOf(R.id.follow_button, R.id.notifications_button, R.id.subscribe_button),
                when {
                    // canSubscribe is checked first, so a user who is neither following nor able
                    // to subscribe gets 1:1:0, with notifications already gone. A user who is
                    // following and can subscribe gets 1:1:2, giving subscribe the largest share.
                    !state.canSubscribe -> floatArrayOf(1f, 1f, 0f) // Subscribe button hidden
                    state.isFollowing -> floatArrayOf(1f, 1f, 2f) //subscribe button swells bigger
                    else -> floatArrayOf(1f, 0f, 1f) // Notifications button hidden
                },
                ConstraintSet.CHAIN_SPREAD
            )
            // Writes the modified constraints back to the container, without which the weights
            // have no effect.
            constraintSet.applyTo(otherUserActionContainer)

        } else if (state is ProfileCardState.OwnProfile) {
            updateSharedProfileCardElements(state.model)

            // The own-profile card hides all three action buttons; the shared elements are still
            // filled in above.
            follow.visibility = View.GONE
            notifications.visibility = View.GONE
            subscribe.visibility = View.GONE
        }
    }

    /**
     * Update state of card elements that exist in non-owner and owner views
     */
    private fun updateSharedProfileCardElements(model: ProfileCardViewModel) {
        // Order matters: bio.text and fullBioText are set to the full text before
        // addViewMoreToBioIfNeeded posts its check, so the truncation measures the new text.
        setupBanner(model)
        setupProfileAvatar(model)
        name.text = model.channelName
        visibilityForBoolean(verifiedPartnerView, model.showVerifiedPartnerView)
        channelStatusDescription.text = model.channelStatusDescriptionText
        // The bio view is hidden when the text is null or empty, and the text is still assigned.
        visibilityForBoolean(bio, !model.bioText.isNullOrEmpty())
        bio.text = model.bioText
        fullBioText = model.bioText
        addViewMoreToBioIfNeeded()
        addSocialMediaLinks(model.socialMediaLinks)
        visibilityForBoolean(viewReferralLinkButton, model.showReferralLinkButton)
        // The plural form is chosen from the raw count while the shown number is the abbreviated
        // one. For example, 1500 picks the plural for 1500 and displays NumberFormatUtil's short
        // form. The HTML is parsed so that the bold markup in the string takes effect.
        followers.text = HtmlCompat.fromHtml(
            context.resources.getQuantityString(StringsR.plurals.number_followers_bolded,
                model.followerCount,
                NumberFormatUtil.api24PlusLocalizedAbbreviation(
                    model.followerCount.toLong())
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun setupBanner(model: ProfileCardViewModel) {
        val heroPreset = model.heroPreset
        val bannerImageUrl = model.bannerImageUrl

        // The network image is used only for the CustomBannerImage preset with a non-blank URL;
        // any other combination falls back to a solid colour.
        if (heroPreset == HeroPreset.CustomBannerImage && bannerImageUrl != null && !bannerImageUrl.isBlank()) {
            banner.setImageURL(bannerImageUrl)
        } else {
            // Fallback to color background if no banner image
            banner.setBackgroundColor(model.creatorColor
                ?: ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple))
            // The fallback uses creatorColor, or twitch_purple when that is null, as the
            // background, and sets an opac_b_1 colour drawable as the image on top, replacing any
            // earlier banner image.
            banner.setImageDrawable(ColorDrawable(ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.opac_b_1)))
        }
    }

    private fun setupProfileAvatar(model: ProfileCardViewModel) {
        val profileAvatarModel = model.profileAvatarModel
        // Only the Default and Stories models are handled; any other model leaves the avatar as it
        // was.
        if(profileAvatarModel is ProfileAvatarModel.Default) {
            setupDefaultProfileAvatar(profileAvatarModel)
        } else if(profileAvatarModel is ProfileAvatarModel.Stories) {
            setupStoriesProfileAvatar(profileAvatarModel)
        }
    }

    private fun setupDefaultProfileAvatar(d: ProfileAvatarModel.Default) {
        profileIcon.avatarUrl = d.profileImageUrl
        profileIcon.storyStatus = AvatarStoryStatus.NONE
        // Live avatars get the online ring, are exposed to accessibility and show the badge text
        // from streamBadgeTextResId; offline ones get the offline ring and hide the indicator.
        if (d.isLive) {
            profileIcon.background = ContextCompat.getDrawable(context,
                CoreR.drawable.online_circle_around_profile)
            profileIcon.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            liveIndicator.visibility = View.VISIBLE
            liveIndicator.text = context.getString(d.streamBadgeTextResId)
        } else {
            profileIcon.background = ContextCompat.getDrawable(context,
                CoreR.drawable.offline_circle_around_profile)
            profileIcon.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            liveIndicator.visibility = View.GONE
        }
        // Tapping a default avatar always asks to watch the channel, whether or not it is live.
        profileIcon.setOnClickListener {
            pushEvent(ProfileCardViewEvent.WatchChannelClicked)
        }
    }

    private fun setupStoriesProfileAvatar(stories: ProfileAvatarModel.Stories) {
        profileIcon.avatarUrl = stories.profileImageUrl
        profileIcon.storyStatus = stories.storyStatus
        // The stories avatar draws its own status, so the ring background is cleared and the live
        // indicator is hidden.
        profileIcon.background = null
        liveIndicator.visibility = View.GONE
        profileIcon.setOnClickListener {
            // Passes the avatar view along with the model, so the receiver has the view that was
            // tapped.
            pushEvent(ProfileCardViewEvent.ChannelStoryClicked(profileIcon, stories))
        }
    }

    private fun addViewMoreToBioIfNeeded() {
        // Deferred with post until the TextView has laid out the new text; before that, bio.layout
        // can be null, which the elvis treats as no ellipsis.
        bio.post {
            // if the text is ellipized, it needs a "more" button.
            if ((bio.layout?.getEllipsisCount(bio.lineCount - 1) ?: 0) > 0 && !bioIsExpanded) {
                val moreString = context.getString(StringsR.string.more)
                // Worked example: the last line ends at offset 120 with 15 ellipsized characters,
                // giving endIndex 105. With a four-letter more string, 105 - 5 = 100, so
                // characters 0 to 99 are kept and the bold word is appended. The extra character
                // reserved has no separator appended.
                val endIndex = bio.layout.getLineEnd(bio.lineCount - 1) - bio.layout.getEllipsisCount(
                    bio.lineCount - 1)
                //cut the visible text short to make room for the "more" text
                val reduceEndIndexByLength = endIndex - (moreString.length + 1)
                // If the last visible line is too short to make room, the ellipsized text is left
                // as it is.
                if (reduceEndIndexByLength < 0)
                    return@post
                val bioTextWithoutMore = bio.text.subSequence(0, reduceEndIndexByLength)

                val spannableTextWithMore = SpannableStringBuilder().apply {
                    append(bioTextWithoutMore)
                    append(moreString, StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Assigns an immutable copy of the built spannable.
                bio.text = SpannedString(spannableTextWithMore)
            }
        }
    }

    private fun addSocialMediaLinks(socialMediaLinks: List<SocialMediaLink>) {
        // bindElements receives a factory lambda that creates one SocialMediaLinkViewDelegate per
        // link inside the container.
        socialMediaLinkContainer.bindElements(socialMediaLinks, {
            val socialMediaLinkViewDelegate =
                SocialMediaLinkViewDelegate(context, socialMediaLinkContainer.container)
            socialMediaLinkViewDelegate.bind(it) {
                // indexOf returns the first equal element, so duplicate links report the same
                // index.
                pushEvent(ProfileCardViewEvent.SocialMediaLinkClicked(it,
                    socialMediaLinks.indexOf(it)))
            }
            socialMediaLinkViewDelegate
        })
    }

    private fun expandBio() {
        // Lifts the line limit to 10 and puts back the full text saved in fullBioText.
        bio.maxLines = 10
        bio.text = fullBioText
        bioIsExpanded = true
    }

    override fun onConfigurationChanged() {
        // The banner uses the smaller height when Experience reports a phone in landscape, and the
        // regular height otherwise.
        val smallBanner = experience.isPhoneAndLandscapeMode(context)
        // Replaces the banner's layout params with new full-width params whose height comes from
        // the chosen dimension.
        banner.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(if (smallBanner) CoreR.dimen.profile_banner_size_small else CoreR.dimen.profile_banner_size)
        )
    }

    companion object {
        fun create(
                inflater: LayoutInflater,
                experience: Experience,
                meowSubsExperiment: MeowSubsExperiment): NewProfileCardViewDelegate {
            // Inflated with no parent and not attached, so the caller decides where the root view
            // is added.
            val root = inflater.inflate(R.layout.profile_card, null, false)
            return NewProfileCardViewDelegate(root,
                    experience,
                    meowSubsExperiment)
        }
    }

    /**
     * Injectable factory for wrapping a root that is already inflated, supplying the same
     * experience and experiment dependencies as the companion create.
     */
    class Factory @Inject constructor(
            private val experience: Experience,
            private val meowSubsExperiment: MeowSubsExperiment) {

        fun create(root: View): NewProfileCardViewDelegate {
            return NewProfileCardViewDelegate(root, experience, meowSubsExperiment)
        }
    }
}
