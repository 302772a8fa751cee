/*
 * Turns the UserRecommendationFeedbackQuery response into models and back. Data leads to
 * CurrentUser and then to a RecommendationFeedback page that holds edges and PageInfo; each Edge
 * carries a Cursor scalar and a Node whose content is polymorphic. Content reads __typename first.
 * For whichever of Channel, Video or Game matches, it rewinds and hands the object to OnChannel,
 * OnVideo or OnGame, and each of those rewinds again to feed a fragment adapter. Because the
 * rewinds re-read fields that were already consumed, the surrounding objects are read through
 * obj(true). toJson mirrors each step and writes fragment fields inline.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.UserRecommendationFeedbackQuery
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.ChannelModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.fragment.VodModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.RecommendationFeedbackCategory
import tv.twitch.gql.type.RecommendationFeedbackType
import tv.twitch.gql.type.adapter.RecommendationFeedbackCategory_ResponseAdapter
import tv.twitch.gql.type.adapter.RecommendationFeedbackType_ResponseAdapter

object UserRecommendationFeedbackQuery_ResponseAdapter {
  object Data : Adapter<UserRecommendationFeedbackQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRecommendationFeedbackQuery.Data {
      var _currentUser: UserRecommendationFeedbackQuery.CurrentUser? = null

      // Keys are read until selectName yields an index the when does not list; each recognized key
      // overwrites its local, so a repeated key keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null currentUser produces a Data whose currentUser is null rather than an
          // error.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserRecommendationFeedbackQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRecommendationFeedbackQuery.Data) {
      writer.name("currentUser")
      // currentUser is written even when it is null, so the key always appears and holds JSON null
      // in that case.
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<UserRecommendationFeedbackQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf("recommendationFeedback")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRecommendationFeedbackQuery.CurrentUser {
      var _recommendationFeedback: UserRecommendationFeedbackQuery.RecommendationFeedback? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _recommendationFeedback = RecommendationFeedback.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserRecommendationFeedbackQuery.CurrentUser(
        recommendationFeedback = _recommendationFeedback
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRecommendationFeedbackQuery.CurrentUser) {
      writer.name("recommendationFeedback")
      RecommendationFeedback.obj().nullable().toJson(writer, customScalarAdapters, value.recommendationFeedback)
    }
  }

  object RecommendationFeedback : Adapter<UserRecommendationFeedbackQuery.RecommendationFeedback> {
    /**
     * Positions 0 and 1 pair with the when branches below; reordering this list without reordering
     * the branches would put each value into the wrong field.
     */
    private val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRecommendationFeedbackQuery.RecommendationFeedback {
      var _edges: List<UserRecommendationFeedbackQuery.Edge>? = null
      var _pageInfo: UserRecommendationFeedbackQuery.PageInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // edges may be null or a list, but pageInfo has no nullable() wrapper and is required.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If pageInfo never arrived, _pageInfo is still null here, so !! throws NullPointerException
      // and the whole parse fails.
      return UserRecommendationFeedbackQuery.RecommendationFeedback(
        edges = _edges,
        pageInfo = _pageInfo!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRecommendationFeedbackQuery.RecommendationFeedback) {
      writer.name("edges")
      // edges is written as JSON null when the model holds null, while pageInfo is always written
      // as an object.
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  object Edge : Adapter<UserRecommendationFeedbackQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRecommendationFeedbackQuery.Edge {
      var _cursor: String? = null
      var _node: UserRecommendationFeedbackQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Cursor is a custom scalar, so its adapter is looked up in customScalarAdapters by
          // Cursor.type and must yield a String; toJson repeats the same lookup so that both
          // directions use one adapter.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          // node may be JSON null, which gives an Edge that has a cursor but no node.
          1 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserRecommendationFeedbackQuery.Edge(
        cursor = _cursor!!,
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRecommendationFeedbackQuery.Edge) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<UserRecommendationFeedbackQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "type", "lastUpdated", "category", "content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRecommendationFeedbackQuery.Node {
      var _id: String? = null
      var _type: RecommendationFeedbackType? = null
      var _lastUpdated: String? = null
      var _category: RecommendationFeedbackCategory? = null
      var _content: UserRecommendationFeedbackQuery.Content? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // type and category go through their own enum response adapters rather than
          // StringAdapter, so the model receives RecommendationFeedbackType and
          // RecommendationFeedbackCategory values.
          1 -> _type = RecommendationFeedbackType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // lastUpdated is read as a plain string, with no custom scalar adapter involved.
          2 -> _lastUpdated = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _category = RecommendationFeedbackCategory_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the content object; Content.fromJson needs that because it calls
          // reader.rewind to read the same object more than once.
          4 -> _content = Content.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, type, lastUpdated and category are required and throw NullPointerException here if
      // absent; only content may be null.
      return UserRecommendationFeedbackQuery.Node(
        id = _id!!,
        type = _type!!,
        lastUpdated = _lastUpdated!!,
        category = _category!!,
        content = _content
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRecommendationFeedbackQuery.Node) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      RecommendationFeedbackType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("lastUpdated")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastUpdated)
      writer.name("category")
      RecommendationFeedbackCategory_ResponseAdapter.toJson(writer, customScalarAdapters, value.category)
      writer.name("content")
      Content.obj(true).nullable().toJson(writer, customScalarAdapters, value.content)
    }
  }

  object Content : Adapter<UserRecommendationFeedbackQuery.Content> {
    /**
     * This first pass reads only __typename; the fields of each type-specific branch are read
     * after a rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRecommendationFeedbackQuery.Content {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onChannel: UserRecommendationFeedbackQuery.OnChannel? = null
      // possibleTypes("Channel") is true only when ___typename is Channel. For example, a
      // __typename of Video skips this branch, and the Video check below fills onVideo while
      // onChannel stays null.
      if (possibleTypes("Channel").evaluate(customScalarAdapters.variables(), ___typename)) {
        // Rewinding returns the reader to the start of the buffered object, so OnChannel can read
        // fields that the __typename pass already moved past.
        reader.rewind()
        // OnChannel.fromJson is called directly, not through obj(), so it reads from the current
        // position inside this same object.
        _onChannel = OnChannel.fromJson(reader, customScalarAdapters)
      }

      var _onVideo: UserRecommendationFeedbackQuery.OnVideo? = null
      if (possibleTypes("Video").evaluate(customScalarAdapters.variables(), ___typename)) {
        reader.rewind()
        _onVideo = OnVideo.fromJson(reader, customScalarAdapters)
      }

      var _onGame: UserRecommendationFeedbackQuery.OnGame? = null
      // The three checks are independent, but each names a single type and there is one
      // __typename, so at most one branch is filled.
      if (possibleTypes("Game").evaluate(customScalarAdapters.variables(), ___typename)) {
        reader.rewind()
        _onGame = OnGame.fromJson(reader, customScalarAdapters)
      }

      // __typename is required; a content object that lacks it throws NullPointerException here.
      return UserRecommendationFeedbackQuery.Content(
        __typename = ___typename!!,
        onChannel = _onChannel,
        onVideo = _onVideo,
        onGame = _onGame
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRecommendationFeedbackQuery.Content) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No writer.name comes before these branch calls, so each non-null branch writes its fields
      // straight into the content object next to __typename, merging back what fromJson split
      // apart.
      if (value.onChannel != null) {
        OnChannel.toJson(writer, customScalarAdapters, value.onChannel)
      }

      if (value.onVideo != null) {
        OnVideo.toJson(writer, customScalarAdapters, value.onVideo)
      }

      if (value.onGame != null) {
        OnGame.toJson(writer, customScalarAdapters, value.onGame)
      }
    }
  }

  object OnChannel : Adapter<UserRecommendationFeedbackQuery.OnChannel> {
    private val RESPONSE_NAMES: List<String> = listOf("owner")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRecommendationFeedbackQuery.OnChannel {
      var _owner: UserRecommendationFeedbackQuery.Owner? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // owner is buffered too, because Owner.fromJson rewinds so that the channel fragment
          // adapter can re-read the object.
          0 -> _owner = Owner.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserRecommendationFeedbackQuery.OnChannel(
        owner = _owner
      )
    }

    /**
     * owner is written under its own key, nested inside the content object that Content.toJson is
     * filling.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRecommendationFeedbackQuery.OnChannel) {
      writer.name("owner")
      Owner.obj(true).nullable().toJson(writer, customScalarAdapters, value.owner)
    }
  }

  object Owner : Adapter<UserRecommendationFeedbackQuery.Owner> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRecommendationFeedbackQuery.Owner {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After __typename has been read, the reader goes back to the start of the owner object, and
      // ChannelModelFragmentImpl_ResponseAdapter parses it from the beginning.
      reader.rewind()
      val _channelModelFragment = ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.fromJson(reader, customScalarAdapters)

      return UserRecommendationFeedbackQuery.Owner(
        __typename = ___typename!!,
        channelModelFragment = _channelModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRecommendationFeedbackQuery.Owner) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written before this call, so the fragment's output lands in the same owner
      // object, after __typename.
      ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.toJson(writer, customScalarAdapters, value.channelModelFragment)
    }
  }

  object OnVideo : Adapter<UserRecommendationFeedbackQuery.OnVideo> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRecommendationFeedbackQuery.OnVideo {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // OnVideo rewinds the same buffered content object that Content already rewound, so
      // VodModelFragmentImpl_ResponseAdapter reads content from its start.
      reader.rewind()
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      return UserRecommendationFeedbackQuery.OnVideo(
        __typename = ___typename!!,
        vodModelFragment = _vodModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRecommendationFeedbackQuery.OnVideo) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }

  object OnGame : Adapter<UserRecommendationFeedbackQuery.OnGame> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRecommendationFeedbackQuery.OnGame {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This is the same two-pass read as OnVideo, feeding the game fragment adapter instead.
      reader.rewind()
      val _gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      return UserRecommendationFeedbackQuery.OnGame(
        __typename = ___typename!!,
        gameModelFragment = _gameModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRecommendationFeedbackQuery.OnGame) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }

  object PageInfo : Adapter<UserRecommendationFeedbackQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRecommendationFeedbackQuery.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // hasNextPage is required; without it, building PageInfo throws, and so does the
          // enclosing RecommendationFeedback parse.
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserRecommendationFeedbackQuery.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRecommendationFeedbackQuery.PageInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }
}
