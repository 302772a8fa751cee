/*
 * Defines Search as a parentless NavTag marked NavRoot, plus five child tags for result and
 * suggestion taps, each a singleton naming Search as parent. None of them carries data through a
 * Parcel. Each writeToParcel writes a marker 1, and each CREATOR reads that int, ignores its value
 * and returns the same object, so comparisons by identity still hold after unparceling.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * As an object it exists once, and its children are built with this very instance as their parent.
 */
@Keep
object Search : NavTag(null, "search"), NavRoot {
    /**
     * The written value carries nothing; only its presence matters, to keep reads in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Its parent is the Search object, so its path starts at Search.
     */
    @Keep
    object SearchResultsClip : NavTag(Search, "search_results_clip") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        /**
         * JvmField makes it static, so Parcel can find it on this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultsClip> = object : Parcelable.Creator<SearchResultsClip> {
            override fun createFromParcel(parcel: Parcel): SearchResultsClip {
                // Must read exactly one int, matching the one writeToParcel wrote.
                parcel.readInt()
                return SearchResultsClip
            }

            override fun newArray(size: Int): Array<SearchResultsClip?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object SearchResultsOfflineChannel : NavTag(Search, "search_results_offline_channel") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultsOfflineChannel> = object : Parcelable.Creator<SearchResultsOfflineChannel> {
            override fun createFromParcel(parcel: Parcel): SearchResultsOfflineChannel {
                parcel.readInt()
                return SearchResultsOfflineChannel
            }

            override fun newArray(size: Int): Array<SearchResultsOfflineChannel?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object SearchResultsVideo : NavTag(Search, "search_results_video") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultsVideo> = object : Parcelable.Creator<SearchResultsVideo> {
            override fun createFromParcel(parcel: Parcel): SearchResultsVideo {
                parcel.readInt()
                return SearchResultsVideo
            }

            override fun newArray(size: Int): Array<SearchResultsVideo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * SearchSuggestionChannel and SearchSuggestionGame are built the same way, differing only in
     * name and type.
     */
    @Keep
    object SearchSuggestionChannel : NavTag(Search, "search_suggestion_channel") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SearchSuggestionChannel> = object : Parcelable.Creator<SearchSuggestionChannel> {
            override fun createFromParcel(parcel: Parcel): SearchSuggestionChannel {
                parcel.readInt()
                return SearchSuggestionChannel
            }

            override fun newArray(size: Int): Array<SearchSuggestionChannel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * SearchSuggestionGame follows the same pattern: the marker goes out and the singleton comes
     * back.
     */
    @Keep
    object SearchSuggestionGame : NavTag(Search, "search_suggestion_game") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SearchSuggestionGame> = object : Parcelable.Creator<SearchSuggestionGame> {
            override fun createFromParcel(parcel: Parcel): SearchSuggestionGame {
                parcel.readInt()
                return SearchSuggestionGame
            }

            override fun newArray(size: Int): Array<SearchSuggestionGame?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The outer creator, used when the Search tag itself is parceled.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Search> = object : Parcelable.Creator<Search> {
        override fun createFromParcel(parcel: Parcel): Search {
            // The value is discarded because the object has no state to restore.
            parcel.readInt()
            return Search
        }

        override fun newArray(size: Int): Array<Search?> {
            // Returns a null-filled array of the size asked for.
            return arrayOfNulls(size)
        }
    }
}
