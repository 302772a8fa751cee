/*
 * Lists where in the app a follow can start, each with the string sent to analytics.
 */
package tv.twitch.android.shared.follow.button

/**
 * FollowProperties parcels these by constant name and reads them back with valueOf, so there the
 * constant names matter, not the tracking strings.
 */
enum class FollowLocation(val trackingString: String) {
    EmoteCard("emote_card"),
    EmotePicker("emote_picker"),
    Player("mobile_player"),
    Profile("mobile_profile"),
    Onboarding("onboarding"),
    OneChatCompact("one_chat_compact"),
    OneChatExpanded("one_chat_expanded"),
    MobileDashboard("mobile_dashboard"),
    ChatUserDialog("chat_user_actions"),
    ChatRestrictions("chat_restrictions"),
    BrowseGame("browse_game"),
    SearchResults("search_results"),
    Shoutout("shoutout"),
    /**
     * These tracking strings already contain '#', so FollowingTracker's location gets two, e.g.
     * "home#feed#live_feed".
     */
    LiveFeed("feed#live_feed"),
    ClipFeed("feed#clips_feed"),
    StoryPlayer("story_player"),
    Unknown("")
}
