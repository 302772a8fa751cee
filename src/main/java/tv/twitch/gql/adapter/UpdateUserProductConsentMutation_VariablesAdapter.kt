/*
 * Serializes the product-consent mutation's variables: userID as a string, then productConsentList
 * as a JSON array of consent input objects. Variables are never read back, so fromJson always
 * throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateUserProductConsentMutation
import tv.twitch.gql.type.adapter.UserProductConsentInput_InputAdapter

object UpdateUserProductConsentMutation_VariablesAdapter : Adapter<UpdateUserProductConsentMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserProductConsentMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserProductConsentMutation) {
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    writer.name("productConsentList")
    // list() writes a JSON array, and obj() wraps each element in its own object, so two consents
    // become [{...}, {...}] and an empty list becomes [].
    UserProductConsentInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.productConsentList)
  }
}
