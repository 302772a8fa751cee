/*
 * Describes the response shape of a query that reads the commerce notices of a user found by the
 * id variable. Each notice carries a type and a list of key entries, and each key maps to a list
 * of string values.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CommerceNotice
import tv.twitch.gql.type.CommerceNoticeData
import tv.twitch.gql.type.CommerceNoticeType
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

public object CommerceNoticesQuerySelections {
  /**
   * value is a nullable list of non-null strings, so one key can carry several values.
   */
  private val __data: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "key",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type.notNull().list()
    ).build()
  )

  /**
   * type and data are both non-null in each notice, so a notice comes with a type whether or not
   * its data list has entries.
   */
  private val __commerceNotices: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = CommerceNoticeType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "data",
      type = CommerceNoticeData.type.notNull().list()
    ).selections(__data).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "commerceNotices",
      type = CommerceNotice.type.notNull().list()
    ).selections(__commerceNotices).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build()
    )).selections(__user).build()
  )
}
