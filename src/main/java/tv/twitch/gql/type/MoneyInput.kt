package tv.twitch.gql.type

/**
 * Specifies a decimal amount in a particular currency, represented in terms of
 * minor currency units e.g. $10.69 USD is represented as $10.69 * 10^2 ->
 * 1069 cents, and so { amount: 1069, currency: "USD" }.
 */
data class MoneyInput(
  /**
   * the minor units that make up the amount of money e.g. four cents in $0.04.
   */
  val amount: Int,
  /**
   * a monetary three letter currency code, as defined by ISO 4217
   */
  val currency: String
)
