package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.CommunityGiftCancelMutation

/**
 * Holds only the gifter's display name, which must be present.
 */
public object `CommunityGiftCancelMutation_ResponseAdapter$Gifter` :
    Adapter<CommunityGiftCancelMutation.Gifter> {
  private val RESPONSE_NAMES: List<String> = listOf("displayName")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CommunityGiftCancelMutation.Gifter {
    var displayName: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Non-null adapter, so a JSON null displayName fails while reading.
        0 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If "displayName" is absent, the !! throws NullPointerException.
    return CommunityGiftCancelMutation.Gifter(
      displayName = displayName!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CommunityGiftCancelMutation.Gifter
  ) {
    writer.name("displayName")
    StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
  }
}
