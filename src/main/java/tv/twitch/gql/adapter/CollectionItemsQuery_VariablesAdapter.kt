/*
 * Serializes the variables of a collection-items query to JSON. collectionId is always written,
 * while itemCount and itemCursor are written only when they are Optional.Present. Reading throws,
 * so this adapter works only in the write direction.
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
import com.apollographql.apollo3.api.present
import tv.twitch.gql.CollectionItemsQuery
import tv.twitch.gql.type.Cursor

public object CollectionItemsQuery_VariablesAdapter : Adapter<CollectionItemsQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionItemsQuery {
    // Every call throws IllegalStateException, so these variables are never parsed back from JSON.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionItemsQuery
  ) {
    writer.name("collectionId")
    StringAdapter.toJson(writer, customScalarAdapters, value.collectionId)
    // An Optional.Absent value writes neither key nor value, so the field is left out.
    // Present(null) still writes the key, followed by a JSON null.
    if (value.itemCount is Optional.Present) {
      writer.name("itemCount")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.itemCount)
    }
    if (value.itemCursor is Optional.Present) {
      writer.name("itemCursor")
      // The cursor is written with whichever adapter the customScalarAdapters registry returns for
      // the Cursor scalar type. The nullable() wrapper lets a present null through.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.itemCursor)
    }
  }
}
