/*
 * Exposes the GraphQL type descriptor for UpdateWhisperThreadPayload; instances carry no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Returns from updateWhisperThread
 */
public class UpdateWhisperThreadPayload() {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("UpdateWhisperThreadPayload").build()
  }
}
