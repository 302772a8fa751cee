/*
 * Carries a target device ID and an optional mobile identity as a GraphQL input value, compared
 * and hashed by both fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class ConnectAdIdentityInput(
  val mobile: Optional<MobileAdIdentityInput?>,
  val targetDeviceID: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ConnectAdIdentityInput) return false

    if (this.mobile != other.mobile) return false
    if (this.targetDeviceID != other.targetDeviceID) return false

    return true
  }

  /**
   * Combines as 31 * mobile.hashCode() + targetDeviceID.hashCode(), the same two fields that
   * equals compares.
   */
  override fun hashCode(): Int {
    var result = mobile.hashCode()
    result = 31 * result + targetDeviceID.hashCode()
    return result
  }

  override fun toString(): String =
      "ConnectAdIdentityInput(mobile=$mobile, targetDeviceID=$targetDeviceID)"
}
