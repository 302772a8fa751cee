package tv.twitch.android.navigator

/**
 * Which fragment a conditional resolver inspects: the landing fragment embedded in the activity,
 * or the one shown full screen above it.
 */
enum class FragmentType {
    Embedded,
    FullScreen
}
