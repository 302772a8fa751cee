/*
 * Converts the BitsProductsQuery response between JSON and its model classes with Apollo adapters.
 * Data reads currentUser, whose bitsProducts field is a nullable list of product objects, and each
 * product may carry a nullable promo. Each fromJson collects values into nullable locals in a
 * selectName loop, then builds the model and asserts required fields with !!. Each toJson writes
 * the same keys in the order of RESPONSE_NAMES.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.BitsProductsQuery
import tv.twitch.gql.type.BitsProductType
import tv.twitch.gql.type.adapter.BitsProductType_ResponseAdapter

object BitsProductsQuery_ResponseAdapter {
  /**
   * This is the entry point for the response. It reads only currentUser, which stays null if the
   * key is absent or null.
   */
  object Data : Adapter<BitsProductsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsProductsQuery.Data {
      var _currentUser: BitsProductsQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BitsProductsQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BitsProductsQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<BitsProductsQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("bitsProducts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsProductsQuery.CurrentUser {
      var _bitsProducts: List<BitsProductsQuery.BitsProduct>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets the whole array be null, while list() and obj() read each element as
          // an object; the elements have no nullable wrapper of their own. An empty array gives an
          // empty list.
          0 -> _bitsProducts = BitsProduct.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BitsProductsQuery.CurrentUser(
        bitsProducts = _bitsProducts
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BitsProductsQuery.CurrentUser,
    ) {
      writer.name("bitsProducts")
      BitsProduct.obj().list().nullable().toJson(writer, customScalarAdapters, value.bitsProducts)
    }
  }

  object BitsProduct : Adapter<BitsProductsQuery.BitsProduct> {
    /**
     * The six names map to indices 0 to 5 in the when below. For example, restrictedToCurrencies
     * is 5.
     */
    val RESPONSE_NAMES: List<String> = listOf("amount", "id", "offerID", "promo", "type", "restrictedToCurrencies")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsProductsQuery.BitsProduct {
      var _amount: Int? = null
      var _id: String? = null
      var _offerID: String? = null
      var _promo: BitsProductsQuery.Promo? = null
      var _type: BitsProductType? = null
      var _restrictedToCurrencies: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _amount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // offerID and promo are the optional fields of a product. A missing or null value leaves
          // them null in the model.
          2 -> _offerID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _promo = Promo.obj().nullable().fromJson(reader, customScalarAdapters)
          // The product type is read through its own enum adapter. It is required and asserted
          // with !! below.
          4 -> _type = BitsProductType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // This is a required list of non-null strings. An empty array is accepted and gives an
          // empty list.
          5 -> _restrictedToCurrencies = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Construction throws NullPointerException if amount, id, type or restrictedToCurrencies
      // never appeared in the product object.
      return BitsProductsQuery.BitsProduct(
        amount = _amount!!,
        id = _id!!,
        offerID = _offerID,
        promo = _promo,
        type = _type!!,
        restrictedToCurrencies = _restrictedToCurrencies!!
      )
    }

    /**
     * Writes all six keys in RESPONSE_NAMES order. A null offerID or promo is emitted as JSON null
     * rather than left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BitsProductsQuery.BitsProduct,
    ) {
      writer.name("amount")
      IntAdapter.toJson(writer, customScalarAdapters, value.amount)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("offerID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.offerID)

      writer.name("promo")
      Promo.obj().nullable().toJson(writer, customScalarAdapters, value.promo)

      writer.name("type")
      BitsProductType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("restrictedToCurrencies")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.restrictedToCurrencies)
    }
  }

  /**
   * All three promo fields are required strings, while the promo itself may be null in
   * BitsProduct.
   */
  object Promo : Adapter<BitsProductsQuery.Promo> {
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsProductsQuery.Promo {
      var _id: String? = null
      var _title: String? = null
      var _type: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A promo object missing id, title or type throws NullPointerException here.
      return BitsProductsQuery.Promo(
        id = _id!!,
        title = _title!!,
        type = _type!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BitsProductsQuery.Promo,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }
}
