/*
 * Holds the input for stopping a subscription's renewal, where userID, subscriptionID and
 * reasonCode must be given, while fields left as Optional.Absent are omitted from the request.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class DoNotRenewSubscriptionInput(
    val reason: Optional<String?> = Optional.Absent,
    val userID: String,
    val subscriptionID: String,
    val isPendingAcknowledge: Optional<Boolean?> = Optional.Absent,
    val reasonCode: DoNotRenewSubscriptionReasonCode,
)
