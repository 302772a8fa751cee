/*
 * Declares a union whose value is either a StreamKey or a StreamKeyError.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class StreamKeyResult {
  companion object {
    val type: UnionType = UnionType(
          "StreamKeyResult",
          StreamKey.type, StreamKeyError.type
          )
  }
}
