package tv.twitch.android.shared.creator.briefs.player.options.menu

/**
 * Tracks the story player's options menu; each theatre (creator, viewer) reports the menu's
 * opening in its own way.
 */
abstract class CreatorBriefsPlayerOptionsMenuTracker {
    abstract fun trackMoreOptionsRequested(storyId: String)
}
