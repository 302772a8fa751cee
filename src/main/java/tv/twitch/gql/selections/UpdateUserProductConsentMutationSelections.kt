/*
 * Describes the updateUserProductConsent mutation's response: a single nullable errorCode read
 * directly from the payload, with no nested object.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.UpdateUserProductConsentErrorCode
import tv.twitch.gql.type.UpdateUserProductConsentPayload

object UpdateUserProductConsentMutationSelections {
  /**
   * errorCode is read straight from the payload and has no nested selection.
   */
  private val __updateUserProductConsent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "errorCode",
      type = UpdateUserProductConsentErrorCode.type
    )
    .build()
  )

  /**
   * The input object is assembled from two variables: userID, and productConsentUpdate, which is
   * taken from the variable productConsentList.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateUserProductConsent",
      type = UpdateUserProductConsentPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("userID" to CompiledVariable("userID"), "productConsentUpdate" to CompiledVariable("productConsentList")))))
    .selections(__updateUserProductConsent)
    .build()
  )
}
