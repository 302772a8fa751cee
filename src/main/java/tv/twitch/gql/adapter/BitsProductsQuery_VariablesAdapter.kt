/*
 * Serializes the single variable of BitsProductsQuery, shouldGetOfferID, as a required boolean.
 * The adapter cannot read, and any read throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.BitsProductsQuery

object BitsProductsQuery_VariablesAdapter : Adapter<BitsProductsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsProductsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BitsProductsQuery,
  ) {
    // The flag is written with the plain BooleanAdapter, so the key is always sent. Unlike an
    // Optional variable, it is never omitted.
    writer.name("shouldGetOfferID")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldGetOfferID)
  }
}
