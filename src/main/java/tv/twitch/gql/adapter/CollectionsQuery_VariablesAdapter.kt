/*
 * Serializes the variables of a channel collections query to JSON. channelId is always written
 * first. collectionsCount, collectionsCursor, options, itemCount and itemCursor follow in that
 * fixed order, and each is written only when it is Optional.Present. fromJson throws, so the
 * object only writes.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.CollectionsQuery
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.adapter.CollectionsOptions_InputAdapter

public object CollectionsQuery_VariablesAdapter : Adapter<CollectionsQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionsQuery {
    // Any read attempt fails with IllegalStateException, because this type is never expected as
    // output.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionsQuery
  ) {
    // channelId has no Optional wrapper, so its key is written on every call, using the plain
    // StringAdapter.
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
    // Example: Present(10) writes "collectionsCount":10, Present(null) writes
    // "collectionsCount":null, and Absent omits the key entirely.
    if (value.collectionsCount is Optional.Present) {
      writer.name("collectionsCount")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.collectionsCount)
    }
    if (value.collectionsCursor is Optional.Present) {
      writer.name("collectionsCursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.collectionsCursor)
    }
    if (value.options is Optional.Present) {
      writer.name("options")
      // options is handed to CollectionsOptions_InputAdapter, and obj() makes it a nested JSON
      // object. nullable() allows a present null.
      CollectionsOptions_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.options)
    }
    if (value.itemCount is Optional.Present) {
      writer.name("itemCount")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.itemCount)
    }
    // itemCursor uses the same key and the same Cursor scalar adapter lookup as the
    // collectionsCursor field above.
    if (value.itemCursor is Optional.Present) {
      writer.name("itemCursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.itemCursor)
    }
  }
}
