package tv.twitch.android.shared.chomments.pub

import tv.twitch.android.models.chomments.ChommentModel

/**
 * Tracks the chat replay: actions on a comment, the replay's tab opened or closed, the time until
 * a video's first comments came, and a moderator's deletion.
 */
interface ChommentsTracker {
    fun chommentAction(action: String, chomment: ChommentModel, chommentsFetcher: ChommentsFetcher)
    fun chommentVisibilityAction(expanded: Boolean, chommentsFetcher: ChommentsFetcher)
    fun startChommentConnect(vodId: String)
    fun endChommentConnect(vodId: String)
    fun chommentDelete(chomment: ChommentModel, chommentsFetcher: ChommentsFetcher)
}
