package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Exposes the GraphQL ObjectType for UpdateUserPredictionSettingsError through a companion
 * property built once.
 */
class UpdateUserPredictionSettingsError {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdateUserPredictionSettingsError").build()
  }
}
