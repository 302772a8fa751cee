/*
 * Writes the three arguments of UserRecommendationFeedbackQuery: itemType and limit every time,
 * and cursor only when it is present. Reading the variables throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.UserRecommendationFeedbackQuery
import tv.twitch.gql.type.Cursor

object UserRecommendationFeedbackQuery_VariablesAdapter : Adapter<UserRecommendationFeedbackQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRecommendationFeedbackQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRecommendationFeedbackQuery) {
    writer.name("itemType")
    StringAdapter.toJson(writer, customScalarAdapters, value.itemType)
    // An Absent cursor omits the key. A Present cursor goes through the Cursor custom scalar
    // adapter, and nullable() lets a Present(null) be written as an explicit JSON null.
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.cursor)
    }
    // limit is written after the optional cursor block, so it appears whether or not cursor was
    // present.
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
  }
}
