/*
 * Selects a video collection: its id, description, length, thumbnail, title, update time and view
 * count, one page of its items, and its owner. Paging is driven by the itemCount and itemCursor
 * variables passed to items. The returned edges each carry a cursor and a Video node expanded with
 * VodModelFragment, and pageInfo.hasNextPage reports whether another page exists. The owner, when
 * it is a User, is expanded with ChannelModelFragment.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CollectionConnection
import tv.twitch.gql.type.CollectionItem
import tv.twitch.gql.type.CollectionItemEdge
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object CollectionModelFragmentSelections {
  /**
   * Only hasNextPage is read from pageInfo; no page-level cursor is selected, so the next after
   * value must come from an edge's cursor.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Video",
      possibleTypes = listOf("Video")
    ).selections(VodModelFragmentSelections.__root).build()
  )

  /**
   * Both cursor and node are non-null on every edge; a node that is not a Video yields only its
   * __typename.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = CollectionItem.type.notNull()
    ).selections(__node).build()
  )

  /**
   * totalCount, pageInfo and edges are all required whenever items is returned, and items itself
   * is non-null.
   */
  private val __items: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build(),
    CompiledField.Builder(
      name = "edges",
      type = CollectionItemEdge.type.notNull().list().notNull()
    ).selections(__edges).build()
  )

  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(ChannelModelFragmentSelections.__root).build()
  )

  /**
   * thumbnailURL is requested at a fixed 300 by 300 size and may be null. items takes first from
   * itemCount and after from itemCursor, so each distinct pair of values is cached as a separate
   * page under those arguments.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lengthSeconds",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "thumbnailURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 300
      ).build(),
      CompiledArgument.Builder(
        name = "height",
        value = 300
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "updatedAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "viewCount",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "items",
      type = CollectionConnection.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = CompiledVariable("itemCount")
      ).build(),
      CompiledArgument.Builder(
        name = "after",
        value = CompiledVariable("itemCursor")
      ).build()
    )).selections(__items).build(),
    CompiledField.Builder(
      name = "owner",
      type = User.type
    ).selections(__owner).build()
  )
}
