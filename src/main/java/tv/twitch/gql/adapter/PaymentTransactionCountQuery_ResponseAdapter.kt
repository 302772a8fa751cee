/*
 * Parses and writes the response of PaymentTransactionCountQuery, which reaches a single count
 * through three nested objects. Data holds the current user, CurrentUser holds
 * paymentTransactions, and PaymentTransactions holds totalCount. Each parent hands its child
 * object to the next adapter with obj(), and every level accepts null. A null at any depth ends
 * the chain, so a caller reaches the count through three nullable links, and a null count stays
 * distinct from a count of 0. toJson writes the same nesting back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PaymentTransactionCountQuery

object PaymentTransactionCountQuery_ResponseAdapter {
  object Data : Adapter<PaymentTransactionCountQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentTransactionCountQuery.Data {
      var _currentUser: PaymentTransactionCountQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null currentUser becomes a Data with no user, which leaves the count out of reach
          // rather than failing.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PaymentTransactionCountQuery.Data(
        currentUser = _currentUser
      )
    }

    /**
     * The currentUser key is always written, as null when there is no user, so the output keeps
     * the full shape.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentTransactionCountQuery.Data) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<PaymentTransactionCountQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf("paymentTransactions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentTransactionCountQuery.CurrentUser {
      var _paymentTransactions: PaymentTransactionCountQuery.PaymentTransactions? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _paymentTransactions = PaymentTransactions.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PaymentTransactionCountQuery.CurrentUser(
        paymentTransactions = _paymentTransactions
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentTransactionCountQuery.CurrentUser) {
      writer.name("paymentTransactions")
      PaymentTransactions.obj().nullable().toJson(writer, customScalarAdapters, value.paymentTransactions)
    }
  }

  object PaymentTransactions : Adapter<PaymentTransactionCountQuery.PaymentTransactions> {
    private val RESPONSE_NAMES: List<String> = listOf("totalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentTransactionCountQuery.PaymentTransactions {
      var _totalCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // totalCount uses NullableIntAdapter, so both a JSON null and a missing key leave it
          // null. A value of 0 is kept as 0.
          0 -> _totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // No field here is required, so there is no !! check. An empty object {} parses to a
      // PaymentTransactions with a null count.
      return PaymentTransactionCountQuery.PaymentTransactions(
        totalCount = _totalCount
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentTransactionCountQuery.PaymentTransactions) {
      writer.name("totalCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }
}
