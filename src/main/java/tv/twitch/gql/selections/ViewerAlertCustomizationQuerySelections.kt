/*
 * Describes the field tree for reading a viewer's alert customizations. __root looks up a user by
 * the id variable, reads the user's id and login, then self.alertViewerCustomizations, which holds
 * the alert set and customization IDs plus lists of image and sound assets. Images and sounds have
 * separate selection lists because their field sets differ. Lists are declared leaf-first so each
 * is initialized before a parent list refers to it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.AlertAssetType
import tv.twitch.gql.type.AlertViewerCustomizations
import tv.twitch.gql.type.AlertViewerImage
import tv.twitch.gql.type.AlertViewerSound
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection

object ViewerAlertCustomizationQuerySelections {
  /**
   * Image entries carry a nullable volume, unlike sounds where volume is non-null, so code reading
   * an image must allow a missing volume.
   */
  private val __images: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assetMimeType",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "assetType",
      type = AlertAssetType.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "volume",
      type = GraphQLInt.type
    )
    .build()
  )

  /**
   * Sounds add isMuted and name and require volume; the field order differs from images, which
   * changes selection order but not which fields are read.
   */
  private val __sounds: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "assetMimeType",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "assetType",
      type = AlertAssetType.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "isMuted",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "volume",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * images and sounds are non-null lists of non-null items, so a customization with no assets must
   * come back as an empty list, never null.
   */
  private val __alertViewerCustomizations: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "alertSetID",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "viewerCustomizationID",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "images",
      type = AlertViewerImage.type.notNull().list().notNull()
    )
    .selections(__images)
    .build(),
    CompiledField.Builder(
      name = "sounds",
      type = AlertViewerSound.type.notNull().list().notNull()
    )
    .selections(__sounds)
    .build()
  )

  /**
   * self is nullable on the user, so customizations are only reachable when self is returned.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "alertViewerCustomizations",
      type = AlertViewerCustomizations.type
    )
    .selections(__alertViewerCustomizations)
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    )
    .selections(__self)
    .build()
  )

  /**
   * Here the variable is named id, the same as the argument.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("id"))))
    .selections(__user)
    .build()
  )
}
