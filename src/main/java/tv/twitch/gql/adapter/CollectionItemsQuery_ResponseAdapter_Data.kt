package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CollectionItemsQuery

/**
 * Top-level result. A null or missing "collection" both give a null collection.
 */
public object `CollectionItemsQuery_ResponseAdapter$Data` : Adapter<CollectionItemsQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("collection")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionItemsQuery.Data {
    var collection: CollectionItemsQuery.Collection? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers this object so the Collection adapter can rewind() and read it a
        // second time.
        0 -> collection = `CollectionItemsQuery_ResponseAdapter$Collection`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return CollectionItemsQuery.Data(
      collection = collection
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionItemsQuery.Data
  ) {
    writer.name("collection")
    // A null collection is written as JSON null, so the "collection" key is always present.
    `CollectionItemsQuery_ResponseAdapter$Collection`.obj(true).nullable().toJson(writer, customScalarAdapters, value.collection)
  }
}
