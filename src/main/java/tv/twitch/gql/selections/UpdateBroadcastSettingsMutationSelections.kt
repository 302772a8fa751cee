/*
 * Selection tree for one operation that sends five mutation fields together: broadcast settings,
 * live-up notification, content tags, freeform tags and content policy properties. Each root field
 * reads its own input variable, so the caller supplies five separately named variables. The
 * private lists are nested from the leaves up: __freeformTags feeds __onUser, which feeds
 * __content, then __setFreeformTags. All of them sit above __root because object properties
 * initialize in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.UpdateBroadcastSettingsFragmentSelections
import tv.twitch.gql.fragment.selections.UpdateLiveUpNotificationFragmentSelections
import tv.twitch.gql.type.FreeformTag
import tv.twitch.gql.type.FreeformTaggedContent
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SetContentPolicyPropertiesErrorCode
import tv.twitch.gql.type.SetContentPolicyPropertiesPayload
import tv.twitch.gql.type.SetContentTagsPayload
import tv.twitch.gql.type.SetFreeformTagsError
import tv.twitch.gql.type.SetFreeformTagsErrorCode
import tv.twitch.gql.type.SetFreeformTagsPayload
import tv.twitch.gql.type.UpdateBroadcastSettingsPayload
import tv.twitch.gql.type.UpdateLiveUpNotificationPayload

object UpdateBroadcastSettingsMutationSelections {
  /**
   * Fetches __typename next to the UpdateBroadcastSettingsFragmentSelections fragment, so the
   * fragment applies only when the payload's type is UpdateBroadcastSettingsPayload.
   */
  private val __updateBroadcastSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "UpdateBroadcastSettingsPayload",
      possibleTypes = listOf("UpdateBroadcastSettingsPayload")
    )
    .selections(UpdateBroadcastSettingsFragmentSelections.__root)
    .build()
  )

  /**
   * Follows the same __typename-plus-fragment pattern as __updateBroadcastSettings, here with the
   * live-up notification fragment.
   */
  private val __updateLiveUpNotification: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "UpdateLiveUpNotificationPayload",
      possibleTypes = listOf("UpdateLiveUpNotificationPayload")
    )
    .selections(UpdateLiveUpNotificationFragmentSelections.__root)
    .build()
  )

  /**
   * Only __typename is selected, so this field yields no data beyond whether a payload object came
   * back non-null.
   */
  private val __setContentTags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * Each freeform tag contributes only its non-null name.
   */
  private val __freeformTags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * freeformTags is a nullable list of non-null tags: the list itself may be null, but no element
   * in it may be.
   */
  private val __onUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "freeformTags",
      type = FreeformTag.type.notNull().list()
    )
    .selections(__freeformTags)
    .build()
  )

  /**
   * content is resolved through a User type condition, so freeformTags are read only when the
   * returned object is a User. Any other type yields just __typename.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(__onUser)
    .build()
  )

  /**
   * failedFreeformTagNames is a nullable list of nullable strings, unlike freeformTags above, so
   * both the list and its entries can be null.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SetFreeformTagsErrorCode.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "failedFreeformTagNames",
      type = GraphQLString.type.list()
    )
    .build()
  )

  /**
   * content and error are both nullable, and the selections do not tie one to the other.
   */
  private val __setFreeformTags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "content",
      type = FreeformTaggedContent.type
    )
    .selections(__content)
    .build(),
    CompiledField.Builder(
      name = "error",
      type = SetFreeformTagsError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * Here error is an error-code enum selected directly, not an object with a code field as in
   * __setFreeformTags.
   */
  private val __setContentPolicyProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "error",
      type = SetContentPolicyPropertiesErrorCode.type
    )
    .build()
  )

  /**
   * The five root fields are sent in one request, and GraphQL runs top-level mutation fields one
   * after another in the order listed here. The variables broadcastInput,
   * updateLiveUpNotificationInput, tagsInput, freeformTagsInput and contentPolicyInput each feed
   * the input argument of exactly one field.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateBroadcastSettings",
      type = UpdateBroadcastSettingsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("broadcastInput"))))
    .selections(__updateBroadcastSettings)
    .build(),
    CompiledField.Builder(
      name = "updateLiveUpNotification",
      type = UpdateLiveUpNotificationPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("updateLiveUpNotificationInput"))))
    .selections(__updateLiveUpNotification)
    .build(),
    CompiledField.Builder(
      name = "setContentTags",
      type = SetContentTagsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("tagsInput"))))
    .selections(__setContentTags)
    .build(),
    CompiledField.Builder(
      name = "setFreeformTags",
      type = SetFreeformTagsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("freeformTagsInput"))))
    .selections(__setFreeformTags)
    .build(),
    CompiledField.Builder(
      name = "setContentPolicyProperties",
      type = SetContentPolicyPropertiesPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("contentPolicyInput"))))
    .selections(__setContentPolicyProperties)
    .build()
  )
}
