/*
 * Selects the data for one clip. It reads the clip's url, slug, title, id, duration and view
 * count, then related objects: the game, the broadcaster with roles and stream, the source
 * broadcast and video, a playback access token, the video offset, an optional featured flag, the
 * clip's assets and its preview thumbnail properties. Assets and thumbnail properties read
 * __typename and then spread ClipAssetFragment and PreviewThumbnailPropertiesFragment, so their
 * fields come from those objects' root lists. Each private list is declared before __root, which
 * embeds it, because object properties initialize in order.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Broadcast
import tv.twitch.gql.type.ClipAsset
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PlaybackAccessToken
import tv.twitch.gql.type.PreviewThumbnailProperties
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserRoles
import tv.twitch.gql.type.Video

object ClipModelFragmentSelections {
  /**
   * game is nullable; when it is present, id, name and displayName are all required.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * isPartner is a nullable Boolean inside a nullable roles object, so a missing value has to be
   * told apart from false.
   */
  private val __roles: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isPartner",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * stream is nullable, and even when it is present its viewersCount may still be null.
   */
  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "viewersCount",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * profileImageURL is aliased to clipBroadcasterProfileImageUrl, so the response carries it under
   * that key; it is requested at width 150.
   */
  private val __broadcaster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    ).alias("clipBroadcasterProfileImageUrl").arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 150
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "roles",
      type = UserRoles.type
    ).selections(__roles).build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build()
  )

  /**
   * broadcast.id is a nullable ID, unlike video.id below, which is non-null whenever video itself
   * is returned.
   */
  private val __broadcast: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build()
  )

  private val __video: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * value and signature are both required, so a returned token always carries the pair together.
   */
  private val __playbackAccessToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "signature",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Each asset reads __typename and then, for the ClipAsset type, the ClipAssetFragment fields;
   * assets is a non-null list of non-null entries.
   */
  private val __assets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ClipAsset",
      possibleTypes = listOf("ClipAsset")
    ).selections(ClipAssetFragmentSelections.__root).build()
  )

  /**
   * previewThumbnailProperties is nullable; when it is present, its fields come from
   * PreviewThumbnailPropertiesFragment.
   */
  private val __previewThumbnailProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PreviewThumbnailProperties",
      possibleTypes = listOf("PreviewThumbnailProperties")
    ).selections(PreviewThumbnailPropertiesFragmentSelections.__root).build()
  )

  /**
   * playbackAccessToken takes a fixed params object with playerType clips and platform android, so
   * every clip token is fetched under those two values. isFeatured carries an uninverted condition
   * on the includeClipIsFeatured variable, so it is fetched only when that variable is true and is
   * absent otherwise.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "slug",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "durationSeconds",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "viewCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build(),
    CompiledField.Builder(
      name = "broadcaster",
      type = User.type
    ).selections(__broadcaster).build(),
    CompiledField.Builder(
      name = "broadcast",
      type = Broadcast.type
    ).selections(__broadcast).build(),
    CompiledField.Builder(
      name = "video",
      type = Video.type
    ).selections(__video).build(),
    CompiledField.Builder(
      name = "playbackAccessToken",
      type = PlaybackAccessToken.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "params",
        value = mapOf("playerType" to "clips", "platform" to "android")
      ).build()
    )).selections(__playbackAccessToken).build(),
    CompiledField.Builder(
      name = "videoOffsetSeconds",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "isFeatured",
      type = GraphQLBoolean.type
    ).condition(listOf(CompiledCondition("includeClipIsFeatured", false))).build(),
    CompiledField.Builder(
      name = "assets",
      type = ClipAsset.type.notNull().list().notNull()
    ).selections(__assets).build(),
    CompiledField.Builder(
      name = "previewThumbnailProperties",
      type = PreviewThumbnailProperties.type
    ).selections(__previewThumbnailProperties).build()
  )
}
