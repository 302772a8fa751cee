/*
 * Input pairing a user ID with the required upload image format.
 */
package tv.twitch.gql.type

data class CreateProfileBannerImageUploadURLInput(
  val format: UserImageUploadFormat,
  val userID: String
)
