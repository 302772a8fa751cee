/*
 * Lays out, as Apollo compiled selections, the fields a query reads for one user found by id. For
 * each of that user's channel notification settings it reads the category, then every platform's
 * name, state and enabled flag. Each private list is the child selection of one field in the list
 * declared after it, ending at __root. The lists are declared leaf first because object properties
 * initialize in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ChannelNotificationSettings
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PlatformEventSetting
import tv.twitch.gql.type.User

object UserNotificationSettingsQuerySelections {
  private val __platforms: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "platformName",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "settingState",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * platforms is typed [PlatformEventSetting!]!, so neither the list nor any entry may be null.
   * notificationSettings is typed [ChannelNotificationSettings!], so its list itself may be null.
   */
  private val __notificationSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "category",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "platforms",
      type = PlatformEventSetting.type.notNull().list().notNull()
    )
    .selections(__platforms)
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "notificationSettings",
      type = ChannelNotificationSettings.type.notNull().list()
    )
    .selections(__notificationSettings)
    .build()
  )

  /**
   * The query variable user supplies the id argument. user itself is nullable, so the response may
   * hold null here.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("user"))))
    .selections(__user)
    .build()
  )
}
