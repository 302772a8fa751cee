/*
 * Lists the five fields that the partial verification config fragment selects: two Int minimum
 * ages in minutes and three Boolean restriction flags. None of them calls notNull, so any of the
 * five may come back as null, and code that reads this fragment has to handle a missing value for
 * each one.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLInt

public object PartialVerificationConfigFragmentSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "minimumAccountAgeInMinutes",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "minimumFollowerAgeInMinutes",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "shouldRestrictBasedOnAccountAge",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "shouldRestrictBasedOnFollowerAge",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "shouldRestrictFirstTimeChatters",
      type = GraphQLBoolean.type
    ).build()
  )
}
