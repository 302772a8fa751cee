/*
 * Reads and writes the mutation's response as a chain of three adapters: Data holds an optional
 * updateSubscriptionProduct object, which holds an optional product object, which holds an
 * optional hasSubOnlyChat boolean. Each fromJson loops on selectName over a one-key list, keeps
 * the value, and exits on any result other than 0. Each toJson writes the same key back. No field
 * is required, so an object missing its key still parses, with that field null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateSubOnlyChatMutation

object UpdateSubOnlyChatMutation_ResponseAdapter {
  object Data : Adapter<UpdateSubOnlyChatMutation.Data> {
    /**
     * The index in this list is what selectName returns, so 0 means updateSubscriptionProduct.
     */
    private val RESPONSE_NAMES: List<String> = listOf("updateSubscriptionProduct")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateSubOnlyChatMutation.Data {
      var _updateSubscriptionProduct: UpdateSubOnlyChatMutation.UpdateSubscriptionProduct? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads the nested object and nullable() maps JSON null to null. A repeated key
          // keeps the last value.
          0 -> _updateSubscriptionProduct = UpdateSubscriptionProduct.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateSubOnlyChatMutation.Data(
        updateSubscriptionProduct = _updateSubscriptionProduct
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateSubOnlyChatMutation.Data) {
      writer.name("updateSubscriptionProduct")
      UpdateSubscriptionProduct.obj().nullable().toJson(writer, customScalarAdapters, value.updateSubscriptionProduct)
    }
  }

  object UpdateSubscriptionProduct : Adapter<UpdateSubOnlyChatMutation.UpdateSubscriptionProduct> {
    private val RESPONSE_NAMES: List<String> = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateSubOnlyChatMutation.UpdateSubscriptionProduct {
      var _product: UpdateSubOnlyChatMutation.Product? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If product is absent or null, UpdateSubscriptionProduct is built with a null product.
          0 -> _product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateSubOnlyChatMutation.UpdateSubscriptionProduct(
        product = _product
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateSubOnlyChatMutation.UpdateSubscriptionProduct) {
      writer.name("product")
      Product.obj().nullable().toJson(writer, customScalarAdapters, value.product)
    }
  }

  object Product : Adapter<UpdateSubOnlyChatMutation.Product> {
    private val RESPONSE_NAMES: List<String> = listOf("hasSubOnlyChat")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateSubOnlyChatMutation.Product {
      var _hasSubOnlyChat: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter accepts JSON null, so hasSubOnlyChat is null both when the key
          // is missing and when it is explicitly null.
          0 -> _hasSubOnlyChat = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateSubOnlyChatMutation.Product(
        hasSubOnlyChat = _hasSubOnlyChat
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateSubOnlyChatMutation.Product) {
      writer.name("hasSubOnlyChat")
      // A null hasSubOnlyChat is still written, as JSON null, so the key is always present in the
      // output.
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasSubOnlyChat)
    }
  }
}
