/*
 * Describes changes to a chosen category: either a removal with no data or a selection that
 * carries its GameModel.
 */
package tv.twitch.android.shared.gamesearch

import tv.twitch.android.models.GameModel

sealed class CategoryViewEvent {
    object CategoryRemoved : CategoryViewEvent()

    class CategorySelected(val category: GameModel) : CategoryViewEvent() {
        /**
         * Equality and hash use only category, so two selections of equal models compare equal, as
         * with a data class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CategorySelected
            ) return false

            if (category != other.category) return false

            return true
        }

        override fun hashCode(): Int {
            return category.hashCode()
        }

        override fun toString(): String {
            return "CategorySelected(category=${category})"
        }
    }
}
