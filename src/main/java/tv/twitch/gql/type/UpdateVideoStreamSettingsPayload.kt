/*
 * Exposes the GraphQL type descriptor for UpdateVideoStreamSettingsPayload; the class itself holds
 * no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Payload for updated stream settings.
 */
public class UpdateVideoStreamSettingsPayload() {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("UpdateVideoStreamSettingsPayload").build()
  }
}
