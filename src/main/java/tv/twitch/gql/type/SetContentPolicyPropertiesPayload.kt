package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A payload containing the result of the setContentPolicyProperties mutation.
 */
class SetContentPolicyPropertiesPayload {
  companion object {
    /**
     * Schema type descriptor; the name must stay identical to the schema's.
     */
    val type: ObjectType = ObjectType.Builder("SetContentPolicyPropertiesPayload").build()
  }
}
