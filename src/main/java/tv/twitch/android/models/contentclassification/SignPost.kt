package tv.twitch.android.models.contentclassification

/**
 * Whether content is marked for mature audiences before it shows.
 */
enum class SignPost {
    Mature,
    NotRequired,
    Unknown
}
