/*
 * Describes a move from one feed session and location to another, as a "from" triple and a "to"
 * triple of session ID, location and location attributes. Every field is nullable and defaults to
 * null. The attribute fields are nullable Optional wrappers, so a null wrapper is a separate state
 * from any Optional value. Equality, hashing and the text form all walk the six fields in the same
 * from-then-to order. The setters are private, so a built instance keeps its values for outside
 * callers.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class FeedSwitchLocationInput(
    fromSessionID: String? = null,
    fromFeedLocation: FeedLocation? = null,
    fromFeedLocationAttributes: Optional<FeedLocationAttributes?>? = null,
    toSessionID: String? = null,
    toFeedLocation: FeedLocation? = null,
    toFeedLocationAttributes: Optional<FeedLocationAttributes?>? = null
) {
    var fromSessionID: String? = fromSessionID
        private set
    var fromFeedLocation: FeedLocation? = fromFeedLocation
        private set
    /**
     * Two levels of absence are possible here: the wrapper itself may be null, or the Optional may
     * carry a null value.
     */
    var fromFeedLocationAttributes: Optional<FeedLocationAttributes?>? = fromFeedLocationAttributes
        private set
    var toSessionID: String? = toSessionID
        private set
    var toFeedLocation: FeedLocation? = toFeedLocation
        private set
    var toFeedLocationAttributes: Optional<FeedLocationAttributes?>? = toFeedLocationAttributes
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedSwitchLocationInput) return false

        if (fromSessionID != other.fromSessionID) return false
        if (fromFeedLocation != other.fromFeedLocation) return false
        // The Optional wrappers are compared with their own equals; null on just one side makes
        // the inputs unequal.
        if (fromFeedLocationAttributes != other.fromFeedLocationAttributes) return false
        if (toSessionID != other.toSessionID) return false
        if (toFeedLocation != other.toFeedLocation) return false
        if (toFeedLocationAttributes != other.toFeedLocationAttributes) return false

        return true
    }

    /**
     * A null field, including a null Optional wrapper, hashes as 0, so nulls are accepted here as
     * in equals.
     */
    override fun hashCode(): Int {
        var result = fromSessionID?.hashCode() ?: 0
        result = 31 * result + (fromFeedLocation?.hashCode() ?: 0)
        // Example: a from-session hash of 1, a from-location hash of 2 and a null attribute
        // wrapper give (31*1+2)*31+0 = 1023, before the to-fields are folded in.
        result = 31 * result + (fromFeedLocationAttributes?.hashCode() ?: 0)
        result = 31 * result + (toSessionID?.hashCode() ?: 0)
        result = 31 * result + (toFeedLocation?.hashCode() ?: 0)
        // Int multiplication wraps on overflow, so large field hashes still yield a valid,
        // possibly negative, result.
        result = 31 * result + (toFeedLocationAttributes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
            "FeedSwitchLocationInput(fromSessionID=$fromSessionID, fromFeedLocation=$fromFeedLocation, fromFeedLocationAttributes=$fromFeedLocationAttributes, toSessionID=$toSessionID, toFeedLocation=$toFeedLocation, toFeedLocationAttributes=$toFeedLocationAttributes)"
}
