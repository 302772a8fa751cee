/*
 * Converts the JSON response of SpendPrimeSubscriptionCreditMutation to and from its nested model
 * classes, with one adapter object per level. Data holds spendSubscriptionCredit, which holds an
 * optional error code and an optional subscriptionBenefit, whose product leads to an owner with an
 * id and a displayName. Each fromJson walks the fields of the current object with selectName,
 * fills local variables and builds the model after the loop. Each toJson writes the same names in
 * the same order. Nested objects pass through obj().nullable(), so the wrapper opens and closes
 * the child object and maps JSON null to a null property.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SpendPrimeSubscriptionCreditMutation
import tv.twitch.gql.type.SpendSubscriptionCreditErrorCode
import tv.twitch.gql.type.adapter.SpendSubscriptionCreditErrorCode_ResponseAdapter

object SpendPrimeSubscriptionCreditMutation_ResponseAdapter {
  object Data : Adapter<SpendPrimeSubscriptionCreditMutation.Data> {
    /**
     * Order matters here: selectName returns the index of a matched name in this list, and the
     * when branches below key on those indices.
     */
    private val RESPONSE_NAMES: List<String> = listOf("spendSubscriptionCredit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SpendPrimeSubscriptionCreditMutation.Data {
      var _spendSubscriptionCredit: SpendPrimeSubscriptionCreditMutation.SpendSubscriptionCredit? = null

      // The loop runs until selectName yields an index that is not handled below. A field absent
      // from the JSON leaves its variable null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _spendSubscriptionCredit = SpendSubscriptionCredit.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // spendSubscriptionCredit is nullable, so a missing or null field produces Data with a null
      // value rather than an error.
      return SpendPrimeSubscriptionCreditMutation.Data(
        spendSubscriptionCredit = _spendSubscriptionCredit
      )
    }

    /**
     * Writes only the field name and value, so the enclosing object must already be open on the
     * writer, as obj() arranges for the nested adapters.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SpendPrimeSubscriptionCreditMutation.Data) {
      writer.name("spendSubscriptionCredit")
      SpendSubscriptionCredit.obj().nullable().toJson(writer, customScalarAdapters, value.spendSubscriptionCredit)
    }
  }

  object SpendSubscriptionCredit : Adapter<SpendPrimeSubscriptionCreditMutation.SpendSubscriptionCredit> {
    private val RESPONSE_NAMES: List<String> = listOf("error", "subscriptionBenefit")

    /**
     * error and subscriptionBenefit are read independently, so both, either or neither may be
     * non-null in the result.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SpendPrimeSubscriptionCreditMutation.SpendSubscriptionCredit {
      var _error: SpendPrimeSubscriptionCreditMutation.Error? = null
      var _subscriptionBenefit: SpendPrimeSubscriptionCreditMutation.SubscriptionBenefit? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _subscriptionBenefit = SubscriptionBenefit.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SpendPrimeSubscriptionCreditMutation.SpendSubscriptionCredit(
        error = _error,
        subscriptionBenefit = _subscriptionBenefit
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SpendPrimeSubscriptionCreditMutation.SpendSubscriptionCredit) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
      writer.name("subscriptionBenefit")
      SubscriptionBenefit.obj().nullable().toJson(writer, customScalarAdapters, value.subscriptionBenefit)
    }
  }

  object Error : Adapter<SpendPrimeSubscriptionCreditMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SpendPrimeSubscriptionCreditMutation.Error {
      var _code: SpendSubscriptionCreditErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The error code enum is decoded by its own type adapter and, unlike the nested objects,
          // is not wrapped in nullable().
          0 -> _code = SpendSubscriptionCreditErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required: if the response lacks it, _code stays null and !! throws
      // NullPointerException, which fails the whole parse.
      return SpendPrimeSubscriptionCreditMutation.Error(
        code = _code!!
      )
    }

    /**
     * Error serializes as a single code field, and the enum adapter decides the string written for
     * value.code.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SpendPrimeSubscriptionCreditMutation.Error) {
      writer.name("code")
      SpendSubscriptionCreditErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  object SubscriptionBenefit : Adapter<SpendPrimeSubscriptionCreditMutation.SubscriptionBenefit> {
    private val RESPONSE_NAMES: List<String> = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SpendPrimeSubscriptionCreditMutation.SubscriptionBenefit {
      var _product: SpendPrimeSubscriptionCreditMutation.Product? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SpendPrimeSubscriptionCreditMutation.SubscriptionBenefit(
        product = _product
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SpendPrimeSubscriptionCreditMutation.SubscriptionBenefit) {
      writer.name("product")
      // A null product is written as JSON null rather than left out, so no owner field appears in
      // that case.
      Product.obj().nullable().toJson(writer, customScalarAdapters, value.product)
    }
  }

  object Product : Adapter<SpendPrimeSubscriptionCreditMutation.Product> {
    private val RESPONSE_NAMES: List<String> = listOf("owner")

    /**
     * owner is optional, so a product whose owner is null or missing yields Product(owner = null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SpendPrimeSubscriptionCreditMutation.Product {
      var _owner: SpendPrimeSubscriptionCreditMutation.Owner? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _owner = Owner.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SpendPrimeSubscriptionCreditMutation.Product(
        owner = _owner
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SpendPrimeSubscriptionCreditMutation.Product) {
      writer.name("owner")
      Owner.obj().nullable().toJson(writer, customScalarAdapters, value.owner)
    }
  }

  object Owner : Adapter<SpendPrimeSubscriptionCreditMutation.Owner> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SpendPrimeSubscriptionCreditMutation.Owner {
      var _id: String? = null
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and displayName are both mandatory. For example, an owner object with only id set fails
      // here on displayName!!.
      return SpendPrimeSubscriptionCreditMutation.Owner(
        id = _id!!,
        displayName = _displayName!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SpendPrimeSubscriptionCreditMutation.Owner) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }
}
