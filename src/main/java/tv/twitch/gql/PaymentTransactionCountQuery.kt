/*
 * Describes a GraphQL query that asks for the number of the current user's payment transactions
 * matching a criteria input. The query object serializes its single criteria variable through the
 * variables adapter. It also provides the response adapter, root selections and query text that
 * the Apollo runtime uses to send the request and parse the reply into Data, CurrentUser and
 * PaymentTransactions. Each nested class compares and hashes by its one nullable field.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.PaymentTransactionCountQuery_ResponseAdapter
import tv.twitch.gql.adapter.PaymentTransactionCountQuery_VariablesAdapter
import tv.twitch.gql.selections.PaymentTransactionCountQuerySelections
import tv.twitch.gql.type.PaymentTransactionConnectionCriteriaInput

/**
 * Equality and hashing rest solely on criteria, so they follow whatever equals and hashCode
 * PaymentTransactionConnectionCriteriaInput defines.
 */
class PaymentTransactionCountQuery(
  val criteria: PaymentTransactionConnectionCriteriaInput
) : Query<PaymentTransactionCountQuery.Data> {
  override fun id(): String = "2caae577d1a9fbc963b5d166cf1adacca73bcff063cd0914807947812595a063"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "PaymentTransactionCountQuery"

  /**
   * criteria is non-null here and is declared as a required variable in the document, so the
   * variables object always carries a criteria value.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PaymentTransactionCountQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The Data adapter, wrapped by Adapters.obj, reads the response object into the nested classes
   * below.
   */
  override fun adapter(): Adapter<Data> = Adapters.obj(PaymentTransactionCountQuery_ResponseAdapter.Data)

  /**
   * The root field is named data on the schema Query type and is paired with the precomputed
   * selections for this operation.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
    .selections(PaymentTransactionCountQuerySelections.__root)
    .build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaymentTransactionCountQuery) return false
    if (criteria != other.criteria) return false
    return true
  }

  override fun hashCode(): Int = criteria.hashCode()

  override fun toString(): String = "PaymentTransactionCountQuery(criteria=$criteria)"

  /**
   * currentUser is null when the response has no currentUser; no count can be read in that case.
   */
  class Data(
    val currentUser: CurrentUser?
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (currentUser != other.currentUser) return false
      return true
    }

    override fun hashCode(): Int = currentUser?.hashCode() ?: 0

    override fun toString(): String = "Data(currentUser=$currentUser)"
  }

  class CurrentUser(
    val paymentTransactions: PaymentTransactions?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CurrentUser) return false
      if (paymentTransactions != other.paymentTransactions) return false
      return true
    }

    override fun hashCode(): Int = paymentTransactions?.hashCode() ?: 0

    override fun toString(): String = "CurrentUser(paymentTransactions=$paymentTransactions)"
  }

  /**
   * totalCount is nullable, and null differs from 0 in equals even though both hash to 0. For
   * example, totalCount = null and totalCount = 0 give equal hashes but unequal objects.
   */
  class PaymentTransactions(
    val totalCount: Int?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PaymentTransactions) return false
      if (totalCount != other.totalCount) return false
      return true
    }

    override fun hashCode(): Int = totalCount?.hashCode() ?: 0

    override fun toString(): String = "PaymentTransactions(totalCount=$totalCount)"
  }

  companion object {
    /**
     * Recomputed on every access. The query selects only totalCount, not the transactions
     * themselves, and ${'$'} produces the literal dollar sign of each variable reference.
     */
    val OPERATION_DOCUMENT: String
      get() = """
      |query PaymentTransactionCountQuery(${'$'}criteria: PaymentTransactionConnectionCriteriaInput!) { currentUser { paymentTransactions(criteria: ${'$'}criteria) { totalCount } } }
      """.trimMargin()
  }
}
