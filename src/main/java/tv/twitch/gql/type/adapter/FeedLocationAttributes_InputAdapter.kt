/*
 * Writes FeedLocationAttributes, whose only field is an optional, nullable list of nullable
 * category ids. The key is skipped unless the field was set, and reading throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.FeedLocationAttributes

object FeedLocationAttributes_InputAdapter : Adapter<FeedLocationAttributes> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedLocationAttributes {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedLocationAttributes,
  ) {
    if (value.categoryIDAllowlist is Optional.Present) {
      writer.name("categoryIDAllowlist")
      // The adapter chain reads inside out: each element is a nullable string, the list itself may
      // be null, and present() unwraps the Optional. Present(listOf("1", null)) writes ["1",null],
      // Present(null) writes null, and Absent writes no key.
      NullableStringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.categoryIDAllowlist)
    }
  }
}
