package tv.twitch.android.models.privacy

/**
 * The third parties whose tracking the user consents to one by one.
 */
enum class TrackingVendor {
    TwitchAmazon,
    Google,
    Branch,
    ComScore,
    Nielsen,
    Salesforce,
    AudienceProject,
    Dynata,
    Innovid,
    Kantar,
    Lucid,
    Sizmek,
    Smartme
}
