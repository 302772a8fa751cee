/*
 * Writes GameOptions, optional settings for a game query such as locale, sort and tags, into the
 * fields of a JSON object for a GraphQL request. Each of the five fields is emitted only when its
 * Optional is Present, so an empty GameOptions adds no keys. The type is write-only, and fromJson
 * throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.GameOptions

object GameOptions_InputAdapter : Adapter<GameOptions> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameOptions {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GameOptions,
  ) {
    if (value.locale is Optional.Present) {
      writer.name("locale")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.locale)
    }

    if (value.recommendationsContext is Optional.Present) {
      writer.name("recommendationsContext")
      // recommendationsContext is another input object, wrapped by obj() so that its fields are
      // written inside a nested JSON object of their own, or as null when the value is
      // Present(null).
      RecommendationsContext_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.recommendationsContext)
    }

    if (value.requestID is Optional.Present) {
      writer.name("requestID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.requestID)
    }

    if (value.sort is Optional.Present) {
      writer.name("sort")
      GameSort_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.sort)
    }

    if (value.tags is Optional.Present) {
      writer.name("tags")
      // tags is a nullable list of non-null strings: Present(listOf("x")) writes ["x"],
      // Present(emptyList()) writes [], and Present(null) writes null.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.tags)
    }
  }
}
