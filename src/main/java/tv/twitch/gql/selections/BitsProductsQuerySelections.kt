/*
 * Lists the bits products offered to the current user, with the provider argument fixed to the
 * literal ANDROID. Each product returns amount, id, type, currency restrictions and an optional
 * promotion. It returns an offer id only when the caller asks for it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.BitsProduct
import tv.twitch.gql.type.BitsProductPromotion
import tv.twitch.gql.type.BitsProductType
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object BitsProductsQuerySelections {
  private val __promo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __bitsProducts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "amount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "offerID",
      type = GraphQLID.type
    ).condition(listOf(CompiledCondition("shouldGetOfferID", false))).build(),
    CompiledField.Builder(
      name = "promo",
      type = BitsProductPromotion.type
    ).selections(__promo).build(),
    CompiledField.Builder(
      name = "type",
      type = BitsProductType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "restrictedToCurrencies",
      type = GraphQLString.type.notNull().list().notNull()
    ).build()
  )

  /**
   * bitsProducts is a nullable list of non-null products. The fixed provider literal is part of
   * the field's arguments, so changing it selects a different result.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bitsProducts",
      type = BitsProduct.type.notNull().list()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "provider",
        value = "ANDROID"
      ).build()
    )).selections(__bitsProducts).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
