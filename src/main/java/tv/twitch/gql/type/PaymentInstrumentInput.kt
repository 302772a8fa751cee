/*
 * Holds a payment instrument as four non-null values and compares by value: two instances are
 * equal only when token, permanence, method and provider all match.
 */
package tv.twitch.gql.type

class PaymentInstrumentInput {
  /**
   * Reading any lateinit field before it is assigned throws UninitializedPropertyAccessException,
   * and equals, hashCode and toString read all four.
   */
  lateinit var token: String
    private set

  lateinit var permanence: PaymentInstrumentPermanence
    private set

  lateinit var method: PaymentInstrumentType
    private set

  lateinit var provider: PaymentProvider
    private set

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaymentInstrumentInput) return false
    if (token != other.token) return false
    if (permanence != other.permanence) return false
    if (method != other.method) return false
    if (provider != other.provider) return false
    return true
  }

  /**
   * Folds the four field hashes with multiplier 31 in the order equals compares them, so equal
   * instances give equal hashes.
   */
  override fun hashCode(): Int {
    var result = token.hashCode()
    result = 31 * result + permanence.hashCode()
    result = 31 * result + method.hashCode()
    result = 31 * result + provider.hashCode()
    return result
  }

  override fun toString(): String =
      "PaymentInstrumentInput(token=$token, permanence=$permanence, method=$method, provider=$provider)"
}
