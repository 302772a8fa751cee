/*
 * Wraps a GameModel for list display, with a flag for the new-game pill and optional impression
 * tracking data. Equality, hashing and toString are written out over all three fields, so two
 * instances with the same values count as equal. The companion extension builds an instance from
 * the experiment's release-date check.
 */
package tv.twitch.android.shared.ui.cards.game

import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.provider.experiments.helpers.NewGamePillExperiment

class GameViewModel(
    val gameModel: GameModel,
    val showNewPill: Boolean = false,
    val trackingInfo: ItemImpressionTrackingInfo? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameViewModel) return false

        if (gameModel != other.gameModel) return false
        if (showNewPill != other.showNewPill) return false
        if (trackingInfo != other.trackingInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = gameModel.hashCode()
        result = 31 * result + showNewPill.hashCode()
        // A null trackingInfo adds 0 to the hash.
        result = 31 * result + (trackingInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GameViewModel(gameModel=$gameModel, showNewPill=$showNewPill, trackingInfo=$trackingInfo)"
    }

    companion object {
        /**
         * This is an extension on NewGamePillExperiment, so it needs an experiment instance as the
         * receiver. If the release date is null, info is passed on unchanged. Otherwise info is
         * copied with isNewGame set to the same result as the pill flag, so a check that returns
         * false both hides the pill and records isNewGame=false.
         */
        fun NewGamePillExperiment.createFlaggedGameViewModel(
            model: GameModel,
            info: ItemImpressionTrackingInfo? = null
        ) =
            shouldShowPillForReleaseDate(model.originalReleaseDate).let { final ->
                GameViewModel(
                    gameModel = model,
                    showNewPill = final,
                    trackingInfo = if (model.originalReleaseDate != null) info?.copy(isNewGame = final) else info
                )
            }
    }
}
