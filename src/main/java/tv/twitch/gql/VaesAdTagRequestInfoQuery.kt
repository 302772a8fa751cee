/*
 * Describes a variable-free GraphQL query that reads the caller's request info, a country code and
 * an optional IP address, for the Apollo Kotlin runtime. With no constructor state, the runtime
 * needs only the companion's text or ID and the response adapter to turn the reply into Data.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.VaesAdTagRequestInfoQuery_ResponseAdapter
import tv.twitch.gql.selections.VaesAdTagRequestInfoQuerySelections

class VaesAdTagRequestInfoQuery : Query<VaesAdTagRequestInfoQuery.Data> {
  /**
   * The class holds no state, so any two instances are equal; hashCode returns the class's hash so
   * that equal instances hash alike.
   */
  override fun equals(other: Any?): Boolean = other is VaesAdTagRequestInfoQuery

  override fun hashCode(): Int = VaesAdTagRequestInfoQuery::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = VaesAdTagRequestInfoQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    )
    .selections(VaesAdTagRequestInfoQuerySelections.__root)
    .build()

  // The query has no variables to write.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  data class Data(
    val requestInfo: RequestInfo
  ) : Query.Data

  /**
   * countryCode is non-null while ipAddress may be null, so callers must handle a missing address.
   */
  data class RequestInfo(
    val countryCode: String,
    val ipAddress: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "716d7f356768adb242ab70394b53ccbe72e1151763e45960babf7ef7f10c1565"

    const val OPERATION_NAME: String = "VaesAdTagRequestInfoQuery"

    val OPERATION_DOCUMENT: String
      get() = "query VaesAdTagRequestInfoQuery { requestInfo { countryCode ipAddress } }"
  }
}
