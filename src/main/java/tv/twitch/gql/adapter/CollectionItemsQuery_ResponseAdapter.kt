/*
 * Converts the JSON response of CollectionItemsQuery into its Data model and back. Data reads the
 * optional "collection" object through Collection. Collection picks up __typename and then rewinds
 * the same JSON object, so the CollectionModelFragment adapter can read the fragment's fields from
 * it. Writing reverses this, merging the fragment's fields into the collection object right after
 * __typename.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CollectionItemsQuery
import tv.twitch.gql.fragment.CollectionModelFragment
import tv.twitch.gql.fragment.CollectionModelFragmentImpl_ResponseAdapter

object CollectionItemsQuery_ResponseAdapter {
  object Data : Adapter<CollectionItemsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("collection")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CollectionItemsQuery.Data {
      var collection: CollectionItemsQuery.Collection? = null
      // Keys are matched by name, so their order in the JSON does not matter. Any result other
      // than index 0 ends the loop, and a missing "collection" leaves the value null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the collection object so the rewind inside Collection.fromJson can
          // read it a second time. nullable() turns a JSON null into a null collection.
          0 -> collection = Collection.obj(true).nullable().fromJson(reader, customScalarAdapters)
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
      Collection.obj(true).nullable().toJson(writer, customScalarAdapters, value.collection)
    }
  }

  object Collection :
      Adapter<CollectionItemsQuery.Collection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CollectionItemsQuery.Collection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment's fields
      reader.rewind()
      val collectionModelFragment =
          CollectionModelFragmentImpl_ResponseAdapter.CollectionModelFragment.fromJson(reader,
          customScalarAdapters)

      // __typename is required: if the key is absent, the !! throws NullPointerException before
      // any model is built.
      return CollectionItemsQuery.Collection(
        __typename = __typename!!,
        collectionModelFragment = collectionModelFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CollectionItemsQuery.Collection
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written for the fragment: its fields go into the same object after __typename,
      // mirroring the second read in fromJson.
      CollectionModelFragmentImpl_ResponseAdapter.CollectionModelFragment.toJson(writer,
          customScalarAdapters, value.collectionModelFragment)
    }
  }
}
