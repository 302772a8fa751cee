package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A payload containing the result of the setContentClassificationLabels mutation.
 */
class SetContentClassificationLabelsPayload {
  companion object {
    /**
     * Descriptor naming the schema type exactly as the schema spells it.
     */
    val type: ObjectType = ObjectType.Builder("SetContentClassificationLabelsPayload").build()
  }
}
