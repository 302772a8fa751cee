/*
 * Holds the address, code and key sent to validate a verification code, with value equality over
 * all three fields.
 */
package tv.twitch.gql.type

class ValidateVerificationCodeInput(
  val address: String,
  val code: String,
  val key: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ValidateVerificationCodeInput) return false
    if (address != other.address) return false
    if (code != other.code) return false
    if (key != other.key) return false
    return true
  }

  /**
   * Folds the three field hashes together with the multiplier 31, so any two inputs that are equal
   * under equals always hash alike.
   */
  override fun hashCode(): Int {
    var result = address.hashCode()
    result = 31 * result + code.hashCode()
    result = 31 * result + key.hashCode()
    return result
  }

  override fun toString(): String =
      "ValidateVerificationCodeInput(address=$address, code=$code, key=$key)"
}
