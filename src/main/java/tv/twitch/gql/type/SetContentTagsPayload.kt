package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A payload containing the result of the setContentTags mutation
 */
class SetContentTagsPayload {
  companion object {
    /**
     * Descriptor for the payload type, keyed by its exact schema name.
     */
    val type: ObjectType = ObjectType.Builder("SetContentTagsPayload").build()
  }
}
