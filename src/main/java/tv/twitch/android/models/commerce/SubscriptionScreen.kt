/*
 * Each object is one launch point of a subscription flow, passing a screen name, a subscreen name
 * and a location to CommercePurchaseScreen in that order. All of them are Parcelize objects, so a
 * screen can travel in a Bundle or Intent.
 */
package tv.twitch.android.models.commerce

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The screen a subscription flow was opened from, as tracking names it.
 */
sealed class SubscriptionScreen(
    screenName: String,
    subscreenName: String,
    locationString: String
) : CommercePurchaseScreen(screenName, subscreenName, locationString), Parcelable {
    /**
     * THEATRE_MODE and THEATRE_MODE_FULLSCREEN differ only in their subscreen name.
     */
    @Parcelize object THEATRE_MODE : SubscriptionScreen("theatre_mode", "sub_button", "channel_page")
    @Parcelize object THEATRE_MODE_FULLSCREEN : SubscriptionScreen("theatre_mode", "sub_button_fullscreen", "channel_page")
    /**
     * The location hype_train is shared with HYPE_TRAIN, which reports a different screen name.
     */
    @Parcelize object THEATRE_MODE_HYPE_TRAIN_BANNER : SubscriptionScreen("theatre_mode", "hype_train_banner", "hype_train")
    /**
     * Reported under the theatre_mode screen name rather than a chat screen name.
     */
    @Parcelize object CHAT_HEADER_LANDSCAPE : SubscriptionScreen("theatre_mode", "chat_header_landscape", "channel_page")
    /**
     * The only entry whose subscreen is gift_sub_button and whose location is viewer_card.
     */
    @Parcelize object CHAT_USER_DIALOG : SubscriptionScreen("chat_user_dialog", "gift_sub_button", "viewer_card")
    @Parcelize object PROFILE_OTHER : SubscriptionScreen("profile_other", "sub_button", "profile")
    @Parcelize object SUB_GOAL_DETAIL : SubscriptionScreen("sub_goal_detail", "sub_button", "sub_goal")
    @Parcelize object PRIME_LINKING : SubscriptionScreen("prime_linking", "sub_button", "prime_linking")
    @Parcelize object EMOTE_PICKER : SubscriptionScreen("emote_picker", "sub_button", "emote_picker")
    @Parcelize object EMOTE_CARD : SubscriptionScreen("emote_card", "sub_button", "emote_card")
    @Parcelize object YOUR_SUBSCRIPTIONS : SubscriptionScreen("your_subscriptions", "sub_button", "settings")
    @Parcelize object HYPE_TRAIN : SubscriptionScreen("hype_train", "sub_button", "hype_train")
    @Parcelize object LEADERBOARD_HEADER : SubscriptionScreen("leaderboard_header", "sub_button", "leaderboard")
}
