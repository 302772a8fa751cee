/*
 * Names every component whose availability is reported; InternalAvailabilityTracker sends
 * trackingName as the event's name property.
 */
package tv.twitch.android.shared.analytics.availability

/**
 * The components whose availability is tracked, with the name each is reported under. Ordinals are
 * stored in portal fragment arguments, so entries are only added at the end.
 */
enum class AvailabilityComponent(val trackingName: String) {
    /**
     * Ordinals follow declaration order: ActivityFeed is 0, and Chat, the last of 36 entries, is
     * 35. Moving or removing an entry would change what a stored ordinal points to.
     */
    ActivityFeed("activity_feed"),
    Ads("ads"),
    AudioAds("audio_ads"),
    BitsPanel("bits_panel"),
    CategoriesList("categories_list"),
    ClipsList("clips_list"),
    CommunityPointsButton("community_points_button"),
    CommunitySubGifting("community_sub_gifting"),
    ContentClassificationLabelsCreator("content_classification_labels_creator"),
    ContentClassificationLabelsViewer("content_classification_labels_viewer"),
    DebugPortals("debug_portals"),
    DiscoverTab("discover_tab"),
    DisplayAds("display_ads"),
    EmotePicker("emote_picker"),
    FollowButton("follow_button"),
    FollowedLiveChannels("followed_live_channels"),
    HypeTrain("hype_train"),
    MobileBroadcastingSetup("mobile_broadcasting_setup"),
    MobileBroadcastingStart("mobile_broadcasting_start"),
    ModStrikeWarningStatusDialog("mod_strike_warning_status_dialog"),
    Player("player"),
    ProfileAbout("profile_about"),
    ProfileHome("profile_home"),
    ProfileIconHome("profile_icon_home"),
    ProfileRoot("profile_root"),
    ProfileSchedule("profile_schedule"),
    ReportWizard("report_wizard"),
    SearchResults("search_results"),
    StreamsList("streams_list"),
    SubButton("sub_button"),
    SubModal("sub_modal"),
    Turbo("turbo"),
    VideoAds("video_ads"),
    VideosList("videos_list"),
    WatchStreaks("watch_streaks"),
    /**
     * Chat breaks the alphabetical order, and a new component goes below it to keep existing
     * ordinals. Renaming a trackingName changes the reported value but leaves stored ordinals
     * intact.
     */
    Chat("chat"),
}
