package tv.twitch.android.shared.share.panel

/**
 * Where a shared video starts: at its beginning or at the time the viewer is watching.
 */
enum class ShareVodByTime {
    Beginning,
    CurrentTime
}
