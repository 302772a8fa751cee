package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class FeedSwitchLocationInput {
    var fromSessionID: String? = null
        private set
    var fromFeedLocation: FeedLocation? = null
        private set
    /**
     * The Optional itself is nullable: null means unset here, while Optional.Absent is a value
     * that still leaves the field out.
     */
    var fromFeedLocationAttributes: Optional<FeedLocationAttributes?>? = null
        private set
    var toSessionID: String? = null
        private set
    var toFeedLocation: FeedLocation? = null
        private set
    var toFeedLocationAttributes: Optional<FeedLocationAttributes?>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedSwitchLocationInput) return false

        if (fromSessionID != other.fromSessionID) return false
        if (fromFeedLocation != other.fromFeedLocation) return false
        if (fromFeedLocationAttributes != other.fromFeedLocationAttributes) return false
        if (toSessionID != other.toSessionID) return false
        if (toFeedLocation != other.toFeedLocation) return false
        if (toFeedLocationAttributes != other.toFeedLocationAttributes) return false

        return true
    }

    /**
     * All six fields, including the Optional wrappers, must be non-null, or !! throws
     * NullPointerException. Optional.Absent counts as non-null.
     */
    override fun hashCode(): Int {
        var result = fromSessionID!!.hashCode()
        result = 31 * result + fromFeedLocation!!.hashCode()
        result = 31 * result + fromFeedLocationAttributes!!.hashCode()
        // The from fields are hashed before the to fields, so swapping a from/to pair usually
        // changes the hash.
        result = 31 * result + toSessionID!!.hashCode()
        result = 31 * result + toFeedLocation!!.hashCode()
        result = 31 * result + toFeedLocationAttributes!!.hashCode()
        return result
    }

    override fun toString(): String =
            "FeedSwitchLocationInput(fromSessionID=$fromSessionID, fromFeedLocation=$fromFeedLocation, fromFeedLocationAttributes=$fromFeedLocationAttributes, toSessionID=$toSessionID, toFeedLocation=$toFeedLocation, toFeedLocationAttributes=$toFeedLocationAttributes)"
}
