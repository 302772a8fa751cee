/*
 * Pairs a playable model with the source it was recommended from. Equality and hashing use both
 * the model and the source.
 */
package tv.twitch.android.shared.autoplay.models

import tv.twitch.android.models.Playable

class PostPlayRecommendation<out T : Playable>(val model: T, val source: RecommendationSource) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PostPlayRecommendation<*>) {
            return false
        }
        return model == other.model && source == other.source
    }

    override fun hashCode(): Int {
        // This mixes both fields, matching equals, so equal recommendations always share a hash.
        return 31 * model.hashCode() + source.hashCode()
    }

    override fun toString(): String {
        return "PostPlayRecommendation(model=$model, source=$source)"
    }

    companion object {
        /**
         * Tags the model as SIMILAR, the label both fetchers use for fallback picks.
         */
        fun <T : Playable> withDefaultType(model: T): PostPlayRecommendation<T> {
            return PostPlayRecommendation(model, RecommendationSource.SIMILAR)
        }
    }
}
