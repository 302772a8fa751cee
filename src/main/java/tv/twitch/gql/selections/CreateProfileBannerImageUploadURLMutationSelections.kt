/*
 * Holds the Apollo compiled selections for the createProfileBannerImageUploadURL mutation, which
 * takes the `input` variable and reads an upload ID, an upload URL and an error code from its
 * payload. Nested lists are declared above __root because object properties initialize in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CreateProfileBannerImageUploadURLPayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UserImageUploadURLErrorCode

object CreateProfileBannerImageUploadURLMutationSelections {
  /**
   * code is non-null, so whenever the error object is present it carries a code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UserImageUploadURLErrorCode.type.notNull()
    ).build()
  )

  /**
   * uploadID and uploadURL are nullable; the error field's type is built here by name with
   * ObjectType.Builder instead of coming from a generated type object.
   */
  private val __createProfileBannerImageUploadURL: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "uploadID",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "uploadURL",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "error",
      type = ObjectType.Builder("CreateProfileBannerImageUploadURLError").build()
    ).selections(__error).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createProfileBannerImageUploadURL",
      type = CreateProfileBannerImageUploadURLPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__createProfileBannerImageUploadURL).build()
  )
}
