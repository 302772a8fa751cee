/*
 * Exposes the GraphQL type descriptor for UpdateWhisperSettingsPayload; instances carry no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Returned from updateWhisperSettings
 */
public class UpdateWhisperSettingsPayload() {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("UpdateWhisperSettingsPayload").build()
  }
}
