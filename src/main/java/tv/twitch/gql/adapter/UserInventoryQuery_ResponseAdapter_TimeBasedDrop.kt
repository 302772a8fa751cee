package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

import tv.twitch.gql.UserInventoryQuery
import tv.twitch.gql.fragment.`TimeBasedDropModelFragmentImpl_ResponseAdapter$TimeBasedDropModelFragment`
import tv.twitch.gql.fragment.`TimeBasedDropSelfEdgeFragmentImpl_ResponseAdapter$TimeBasedDropSelfEdgeFragment`

/**
 * Parsing here reads only __typename. The rest of the object is read by two fragments over the
 * same buffered object.
 */
public object `UserInventoryQuery_ResponseAdapter$TimeBasedDrop` : Adapter<UserInventoryQuery.TimeBasedDrop> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInventoryQuery.TimeBasedDrop {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Each fragment re-reads the same object from the start
    reader.rewind()
    val timeBasedDropModelFragment = `TimeBasedDropModelFragmentImpl_ResponseAdapter$TimeBasedDropModelFragment`.fromJson(reader, customScalarAdapters)
    // The first fragment leaves the reader at the end of the object. Without this rewind, the
    // second fragment would see no fields.
    reader.rewind()
    val timeBasedDropSelfEdgeFragment = `TimeBasedDropSelfEdgeFragmentImpl_ResponseAdapter$TimeBasedDropSelfEdgeFragment`.fromJson(reader, customScalarAdapters)
    // __typename!! throws if the object had no "__typename".
    return UserInventoryQuery.TimeBasedDrop(
      __typename = __typename!!,
      timeBasedDropModelFragment = timeBasedDropModelFragment,
      timeBasedDropSelfEdgeFragment = timeBasedDropSelfEdgeFragment
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserInventoryQuery.TimeBasedDrop,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Both fragments write into the same object, in the same order that fromJson reads them.
    `TimeBasedDropModelFragmentImpl_ResponseAdapter$TimeBasedDropModelFragment`.toJson(writer, customScalarAdapters, value.timeBasedDropModelFragment)
    `TimeBasedDropSelfEdgeFragmentImpl_ResponseAdapter$TimeBasedDropSelfEdgeFragment`.toJson(writer, customScalarAdapters, value.timeBasedDropSelfEdgeFragment)
  }
}
