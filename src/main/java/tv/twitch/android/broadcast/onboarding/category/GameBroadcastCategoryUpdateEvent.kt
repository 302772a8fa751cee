/*
 * Defines the closed set of state-update events for the game broadcast category step: fetched top
 * mobile games, installed games and last broadcast game, a category picked from the list or from
 * search, the next-step click and view teardown.
 */
package tv.twitch.android.broadcast.onboarding.category

import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.broadcast.installedgames.InstalledGameModel

sealed class GameBroadcastCategoryUpdateEvent : StateUpdateEvent {
    data class TopMobileGamesFetched(val games: List<GameModel>) : GameBroadcastCategoryUpdateEvent()
    data class InstalledGamesFetched(val installedGames: List<InstalledGameModel>) : GameBroadcastCategoryUpdateEvent()
    data class CategoryFromListSelected(val category: GameBroadcastCategoryModel) : GameBroadcastCategoryUpdateEvent()
    /**
     * List picks already carry a GameBroadcastCategoryModel, while search picks arrive as a plain
     * GameModel.
     */
    data class SearchResultSelected(val category: GameModel) : GameBroadcastCategoryUpdateEvent()
    data class LastBroadcastedGameFetched(val category: GameModel) : GameBroadcastCategoryUpdateEvent()
    object NextStepClicked : GameBroadcastCategoryUpdateEvent()
    object ViewDestroyed : GameBroadcastCategoryUpdateEvent()
}
