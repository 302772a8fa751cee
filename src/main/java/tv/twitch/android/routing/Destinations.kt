package tv.twitch.android.routing

/**
 * The screens the app can be sent to, from a link, a notification or its own navigation.
 */
enum class Destinations {
    Default,
    Following,
    Discover,
    Browse,
    Search,
    Stream,
    Profile,
    OwnProfile,
    Game,
    Vertical,
    Esports,
    DiscoveryFeed,
    ClipsFeed,
    Broadcast,
    Whisper,
    Login,
    Signup,
    Onboarding,
    Inventory,
    Recaps,
    NotificationCenter,
    NotificationSettings,
    SubscriptionsList,
    StoriesComposer,
    StoryStandaloneTheatre,
    StorySingleCreatorTheatre,
    GuestStarParticipation,
    ExternalLink,
    CreatorMode,
    CreatorAnalytics,
    CreatorChannel,
    CreatorContent,
    CreatorContentStories,
    CreatorCreate,
    StreamManager,
    SpadeDebugger,
    ExperimentDebugger,
    WatchStreaksTheaterDebug
}

/**
 * The screens of creator mode; the others belong to viewer mode.
 */
val Destinations.isCreatorModeDestination: Boolean
    get() = when (this) {
        Destinations.CreatorMode,
        Destinations.CreatorAnalytics,
        Destinations.CreatorChannel,
        Destinations.CreatorContent,
        Destinations.CreatorContentStories,
        Destinations.CreatorCreate,
        Destinations.StreamManager -> true
        else -> false
    }
