/*
 * Converts the AmazonAccountConnectionQuery response between JSON and its nested model classes, in
 * both directions. Data reads currentUser through CurrentUser, which reads accountConnections,
 * hasPrime and self. Self in turn reads primeSubCreditBenefit through PrimeSubCreditBenefit. Each
 * fromJson fills local variables while the reader returns indices from its RESPONSE_NAMES list,
 * then builds the model, and each toJson writes the same keys in the same order. Nested objects
 * pass through obj(), which handles the object's braces, and through nullable() wherever the field
 * may be JSON null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AmazonAccountConnectionQuery

object AmazonAccountConnectionQuery_ResponseAdapter {
  object Data : Adapter<AmazonAccountConnectionQuery.Data> {
    /**
     * Order matters: selectName returns an index into this list, and the when branches in fromJson
     * are keyed to those indices, so reordering the list means renumbering the branches.
     */
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AmazonAccountConnectionQuery.Data {
      var _currentUser: AmazonAccountConnectionQuery.CurrentUser? = null

      while (true) {
        // Any result other than 0 ends the loop. If currentUser never appeared, the local stays
        // null and Data is built with currentUser = null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AmazonAccountConnectionQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AmazonAccountConnectionQuery.Data,
    ) {
      // The key is written even when currentUser is null, because nullable() emits JSON null for
      // it.
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<AmazonAccountConnectionQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("accountConnections", "hasPrime", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AmazonAccountConnectionQuery.CurrentUser {
      var _accountConnections: AmazonAccountConnectionQuery.AccountConnections? = null
      var _hasPrime: Boolean? = null
      var _self: AmazonAccountConnectionQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // accountConnections is read without nullable(), so this branch expects an object here,
          // not JSON null.
          0 -> _accountConnections = AccountConnections.obj().fromJson(reader, customScalarAdapters)
          1 -> _hasPrime = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // accountConnections and hasPrime must have been present. If either key was missing, its
      // local is still null and !! throws NullPointerException. self may stay null.
      return AmazonAccountConnectionQuery.CurrentUser(
        accountConnections = _accountConnections!!,
        hasPrime = _hasPrime!!,
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AmazonAccountConnectionQuery.CurrentUser,
    ) {
      writer.name("accountConnections")
      AccountConnections.obj().toJson(writer, customScalarAdapters, value.accountConnections)

      writer.name("hasPrime")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPrime)

      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object AccountConnections : Adapter<AmazonAccountConnectionQuery.AccountConnections> {
    val RESPONSE_NAMES: List<String> = listOf("hasConnectedAmazon")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AmazonAccountConnectionQuery.AccountConnections {
      var _hasConnectedAmazon: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null or a missing key both leave hasConnectedAmazon null in the model.
          0 -> _hasConnectedAmazon = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AmazonAccountConnectionQuery.AccountConnections(
        hasConnectedAmazon = _hasConnectedAmazon
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AmazonAccountConnectionQuery.AccountConnections,
    ) {
      writer.name("hasConnectedAmazon")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasConnectedAmazon)
    }
  }

  object Self : Adapter<AmazonAccountConnectionQuery.Self> {
    val RESPONSE_NAMES: List<String> = listOf("canPrimeSubscribe", "primeSubCreditBenefit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AmazonAccountConnectionQuery.Self {
      var _canPrimeSubscribe: Boolean? = null
      var _primeSubCreditBenefit: AmazonAccountConnectionQuery.PrimeSubCreditBenefit? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _canPrimeSubscribe = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _primeSubCreditBenefit = PrimeSubCreditBenefit.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // canPrimeSubscribe is required through !!. primeSubCreditBenefit stays null when its key is
      // missing or its value is JSON null.
      return AmazonAccountConnectionQuery.Self(
        canPrimeSubscribe = _canPrimeSubscribe!!,
        primeSubCreditBenefit = _primeSubCreditBenefit
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AmazonAccountConnectionQuery.Self,
    ) {
      writer.name("canPrimeSubscribe")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.canPrimeSubscribe)

      writer.name("primeSubCreditBenefit")
      PrimeSubCreditBenefit.obj().nullable().toJson(writer, customScalarAdapters, value.primeSubCreditBenefit)
    }
  }

  object PrimeSubCreditBenefit : Adapter<AmazonAccountConnectionQuery.PrimeSubCreditBenefit> {
    val RESPONSE_NAMES: List<String> = listOf("renewalDate", "willRenew")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AmazonAccountConnectionQuery.PrimeSubCreditBenefit {
      // renewalDate is kept as a plain String; no date parsing happens in this adapter.
      var _renewalDate: String? = null
      var _willRenew: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _renewalDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _willRenew = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are optional, so an empty object {} yields PrimeSubCreditBenefit(renewalDate =
      // null, willRenew = null).
      return AmazonAccountConnectionQuery.PrimeSubCreditBenefit(
        renewalDate = _renewalDate,
        willRenew = _willRenew
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AmazonAccountConnectionQuery.PrimeSubCreditBenefit,
    ) {
      writer.name("renewalDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.renewalDate)

      writer.name("willRenew")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.willRenew)
    }
  }
}
