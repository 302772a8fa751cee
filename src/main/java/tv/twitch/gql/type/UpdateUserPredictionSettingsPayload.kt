/*
 * Holds only the schema object-type descriptor for the prediction-settings update result, with no
 * fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateUserPredictionSettingsPayload {
    companion object {
        val type: ObjectType =
            ObjectType.Builder(name = "UpdateUserPredictionSettingsPayload").build()
    }
}
