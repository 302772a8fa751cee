/*
 * Immutable Apollo response data for a cheermote: its tiers and an optional campaign, which in
 * turn holds the Threshold list and the nullable Self.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.CheermoteType

data class CheermoteFragment(
  val id: String,
  val prefix: String,
  val type: CheermoteType,
  val tiers: List<Tier>,
  val campaign: Campaign?,
) : Executable.Data {
  data class Tier(
    val bits: Int,
    val canShowInBitsCard: Boolean,
  )

  data class Threshold(
    val matchedPercent: Double,
    val minimumBits: Int,
  )

  data class Self(
    val bitsUsed: Int,
    val canBeSponsored: Boolean,
  )

  /**
   * bitsTotal, bitsUsed and self are nullable, so readers must handle missing values; the other
   * fields are non-null.
   */
  data class Campaign(
    val id: String,
    val bitsTotal: Int?,
    val bitsUsed: Int?,
    val minimumBitsAmount: Int,
    val brandImageURL: String,
    val brandName: String,
    val userLimit: Int,
    val thresholds: List<Threshold>,
    val self: Self?,
  )
}
