/*
 * Lists the fields that a profile-panels query requests. The user is passed both an id and a
 * login, each bound to the variable of the same name. Every panel yields its __typename, id and
 * type, plus display fields when it is a DefaultPanel.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Panel
import tv.twitch.gql.type.PanelType
import tv.twitch.gql.type.User

object ProfilePanelsQuerySelections {
  /**
   * These fields are read only when the panel's __typename is DefaultPanel, and all four may be
   * null.
   */
  private val __onDefaultPanel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "imageURL",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "linkURL",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * A panel of any other concrete type still yields __typename, id and type, and all three are
   * non-null.
   */
  private val __panels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "type",
      type = PanelType.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "DefaultPanel",
      possibleTypes = listOf("DefaultPanel")
    )
    .selections(__onDefaultPanel)
    .build()
  )

  /**
   * panels is a non-null list whose entries may be null.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "panels",
      type = Panel.type.list().notNull()
    )
    .selections(__panels)
    .build()
  )

  /**
   * Both the id and login arguments are always sent, each taken from its own variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("id")), CompiledArgument("login", CompiledVariable("login"))))
    .selections(__user)
    .build()
  )
}
