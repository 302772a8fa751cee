/*
 * Input whose deviceID and locale default to Optional.Absent, so callers may omit either field.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class AndroidPaymentTrackingDataInput(
    
    val deviceID: Optional<String?> = Optional.Absent,
    
    val locale: Optional<String?> = Optional.Absent
)
