/*
 * Builds a GraphQL query with no variables that asks the server for requestInfo's countryCode and
 * isFromEEA. Apollo takes the text from document() or the fixed identifier from id(), and parses
 * the reply through adapter() into a Data holding one RequestInfo.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.OmnibusEligibilityQuery_ResponseAdapter
import tv.twitch.gql.selections.OmnibusEligibilityQuerySelections

class OmnibusEligibilityQuery : Query<OmnibusEligibilityQuery.Data> {
  override fun id(): String = "ac233f982007669ef10941acda744419bdddd7ec1bf431cb4f4fa5d258b59179"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "OmnibusEligibilityQuery"

  /**
   * Writes nothing because the operation document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = Adapters.obj<Data>(OmnibusEligibilityQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type =
      tv.twitch.gql.type.Query.type).selections(OmnibusEligibilityQuerySelections.__root).build()

  /**
   * Holds for any two instances, since the class has no properties; hashCode below is the same
   * constant for every instance to keep the two consistent.
   */
  override fun equals(other: Any?): Boolean = other != null &&
      other::class == OmnibusEligibilityQuery::class

  override fun hashCode(): Int = OmnibusEligibilityQuery::class.hashCode()

  data class Data(
    val requestInfo: RequestInfo,
  ) : Query.Data

  data class RequestInfo(
    val countryCode: String,
    val isFromEEA: Boolean,
  )

  companion object {
    val OPERATION_DOCUMENT: String =
        "query OmnibusEligibilityQuery { requestInfo { countryCode isFromEEA } }"
  }
}
