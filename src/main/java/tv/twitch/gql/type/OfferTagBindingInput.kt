/*
 * Holds a single key and value string pair used as an input object.
 */
package tv.twitch.gql.type

data class OfferTagBindingInput(
  val key: String,
  val value: String
)
