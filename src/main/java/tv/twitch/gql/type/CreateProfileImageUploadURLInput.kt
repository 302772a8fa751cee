/*
 * Input naming a user and the required format of the uploaded image.
 */
package tv.twitch.gql.type

data class CreateProfileImageUploadURLInput(
  val format: UserImageUploadFormat,
  val userID: String
)
