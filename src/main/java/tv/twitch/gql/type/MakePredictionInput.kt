/*
 * Holds the event ID, outcome ID, points and transaction ID as one input value; all four fields
 * are non-null.
 */
package tv.twitch.gql.type

data class MakePredictionInput(
  val eventID: String,
  val outcomeID: String,
  val points: Int,
  val transactionID: String
)
