/*
 * Maps game card events to followed-list binder events: a game click becomes a category click and
 * a tag click becomes a category tag click.
 */
package tv.twitch.android.feature.followed

import tv.twitch.android.shared.ui.cards.game.GamesListItemEvent

private object GamesListItemEventMapper : (GamesListItemEvent) -> FollowedListAdapterBinder.Event? {
    /**
     * This when has no else branch, so any new event subtype must be handled here before this
     * compiles.
     */
    override fun invoke(gamesListItemEvent: GamesListItemEvent): FollowedListAdapterBinder.Event? = when (gamesListItemEvent) {
        is GamesListItemEvent.GameClicked -> FollowedListAdapterBinder.Event.CategoryClicked(
            gamesListItemEvent.model,
            gamesListItemEvent.adapterPosition
        )
        is GamesListItemEvent.TagClicked -> FollowedListAdapterBinder.Event.CategoryTagClicked(
            game = gamesListItemEvent.model,
            tagModel = gamesListItemEvent.tag,
            adapterPosition = gamesListItemEvent.adapterPosition
        )
    }
}
