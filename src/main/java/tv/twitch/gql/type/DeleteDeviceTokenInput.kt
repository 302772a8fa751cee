/*
 * Holds a device token and a user ID as one input value, compared and hashed field by field.
 */
package tv.twitch.gql.type

class DeleteDeviceTokenInput(
  /**
   * The token of the device
   */
  val deviceToken: String,
  /**
   * The ID of the user
   */
  val userID: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteDeviceTokenInput) return false

    if (deviceToken != other.deviceToken) return false
    if (userID != other.userID) return false

    return true
  }

  /**
   * The hash is 31 times the token's hash plus the user ID's hash, so equal inputs always hash
   * alike, while swapping the two strings usually changes the result.
   */
  override fun hashCode(): Int {
    var __result = deviceToken.hashCode()
    __result = 31 * __result + userID.hashCode()
    return __result
  }

  override fun toString(): String =
      "DeleteDeviceTokenInput(deviceToken=$deviceToken, userID=$userID)"
}
