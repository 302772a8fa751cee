/*
 * Events that compact game rows send out, either for a whole-row click or for a tag click, and
 * each event carries the clicked model and its adapter position. Because the class is sealed, a
 * when over these events needs only these two cases. Equality is by value, so two clicks on the
 * same model at the same position are equal.
 */
package tv.twitch.android.shared.ui.cards.game

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.tags.CuratedTag

sealed class GamesListItemEvent : ViewDelegateEvent {
    class GameClicked(val model: GameViewModel, val adapterPosition: Int) : GamesListItemEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GameClicked) return false

            if (model != other.model) return false
            return adapterPosition == other.adapterPosition
        }

        override fun hashCode(): Int {
            // For a model hash h and position 3, the result is 31h + 3.
            return 31 * model.hashCode() + adapterPosition
        }

        override fun toString(): String {
            return "GameClicked(model=$model, adapterPosition=$adapterPosition)"
        }
    }

    class TagClicked(val model: GameViewModel, val tag: CuratedTag, val adapterPosition: Int) : GamesListItemEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TagClicked) return false

            if (model != other.model) return false
            if (tag != other.tag) return false
            return adapterPosition == other.adapterPosition
        }

        override fun hashCode(): Int {
            // Each field folds in with a factor of 31, so the model counts for 961 times, the tag
            // for 31 times and the position once.
            var result = model.hashCode()
            result = 31 * result + tag.hashCode()
            result = 31 * result + adapterPosition
            return result
        }

        override fun toString(): String {
            return "TagClicked(model=$model, tag=$tag, adapterPosition=$adapterPosition)"
        }
    }
}
