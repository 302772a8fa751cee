/*
 * Holds the five receipt fields of an Android purchase as one input value, and compares, hashes
 * and prints it by all of them.
 */
package tv.twitch.gql.type

/**
 * input for android receipt data
 */
class AndroidReceiptDataInput(
  /**
   * currency
   */
  val currency: String,
  /**
   * price
   */
  val price: String,
  /**
   * raw receipt
   */
  val rawReceipt: String,
  /**
   * signed receipt
   */
  val signedReceipt: String,
  /**
   * units (android)
   */
  val units: AndroidCurrencyUnits
) {
  /**
   * Two instances are equal only when all five fields match; the same-reference check returns
   * early.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AndroidReceiptDataInput) return false

    if (currency != other.currency) return false
    if (price != other.price) return false
    if (rawReceipt != other.rawReceipt) return false
    if (signedReceipt != other.signedReceipt) return false
    if (units != other.units) return false

    return true
  }

  /**
   * Folds the field hashes in declaration order with multiplier 31, so equal inputs always hash
   * alike; the Int arithmetic may wrap.
   */
  override fun hashCode(): Int {
    var result = currency.hashCode()
    result = 31 * result + price.hashCode()
    result = 31 * result + rawReceipt.hashCode()
    result = 31 * result + signedReceipt.hashCode()
    result = 31 * result + units.hashCode()
    return result
  }

  /**
   * Both receipt strings appear in full in the text.
   */
  override fun toString(): String =
      "AndroidReceiptDataInput(currency=$currency, price=$price, rawReceipt=$rawReceipt, signedReceipt=$signedReceipt, units=$units)"
}
