/*
 * Immutable result holding a nullable isEditable flag, a required name and a PurchaseOrderState.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.PurchaseOrderState

data class EmotePrefixFragment(
  val isEditable: Boolean?,
  val name: String,
  val state: PurchaseOrderState
) : Executable.Data {
}
