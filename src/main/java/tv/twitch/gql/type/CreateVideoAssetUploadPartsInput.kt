/*
 * Data class with a required assetID and two Int fields, startIndex and count, which are not
 * checked here.
 */
package tv.twitch.gql.type

data class CreateVideoAssetUploadPartsInput(
  val assetID: String,
  val startIndex: Int,
  val count: Int,
)
