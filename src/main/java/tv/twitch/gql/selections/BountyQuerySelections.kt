/*
 * Fetches the tracking pixels attached to a user's ad properties, with the user chosen by the
 * userId variable. Each pixel returns its type, origin, service, time offset and URL. Of these,
 * only service and url are non-null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.AdProperties
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.TrackingPixel
import tv.twitch.gql.type.TrackingPixelType
import tv.twitch.gql.type.User

object BountyQuerySelections {
  private val __trackingPixels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = TrackingPixelType.type
    ).build(),
    CompiledField.Builder(
      name = "origin",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "service",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "timeOffsetSeconds",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The consent argument is an input object built inline from five operation variables, each under
   * a key of the same name. Arguments form part of a field's identity in Apollo's normalized
   * cache, so pixels fetched under different consent values are stored as separate results.
   */
  private val __adProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "trackingPixels",
      type = TrackingPixel.type.notNull().list()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "consent",
        value = mapOf("allowAmazon" to CompiledVariable("allowAmazon"), "allowGoogle" to CompiledVariable("allowGoogle"), "allowComscore" to CompiledVariable("allowComscore"), "allowSalesforce" to CompiledVariable("allowSalesforce"), "allowNielsen" to CompiledVariable("allowNielsen"))
      ).build()
    )).selections(__trackingPixels).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "adProperties",
      type = AdProperties.type
    ).selections(__adProperties).build()
  )

  /**
   * user and adProperties are both nullable. An unknown user, or one without ad properties,
   * therefore yields null before trackingPixels is reached.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("userId")
      ).build()
    )).selections(__user).build()
  )
}
