package tv.twitch.android.shared.recommendations.pub.model

/**
 * The kinds of personal section the app tells apart; every other kind is UNKNOWN.
 */
enum class PersonalSectionType {
    RECOMMENDED_FOLLOWING_SECTION,
    UNKNOWN
}
