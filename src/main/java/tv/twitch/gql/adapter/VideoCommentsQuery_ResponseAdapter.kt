/*
 * Decodes the video comments query response by following video, comments and edges down to each
 * comment node, and writes the same structure back as JSON. Every level above Node is optional, so
 * a null at any level ends the chain there. Edge reads its cursor through the adapter registered
 * for the Cursor custom scalar. Node reads __typename, rewinds, then re-reads the same object
 * through the comment fragment adapter. Node is wrapped with obj(true) so that the rewind has a
 * buffered object to go back over.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.VideoCommentsQuery
import tv.twitch.gql.fragment.VideoCommentChommentModelFragment
import tv.twitch.gql.fragment.VideoCommentChommentModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor

object VideoCommentsQuery_ResponseAdapter {
  object Data : Adapter<VideoCommentsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoCommentsQuery.Data {
      var _video: VideoCommentsQuery.Video? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing key and a JSON null both give Data(video = null); no buffering is needed
          // because Video never rewinds.
          0 -> _video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VideoCommentsQuery.Data(
        video = _video
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoCommentsQuery.Data) {
      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  object Video : Adapter<VideoCommentsQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("comments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoCommentsQuery.Video {
      var _comments: VideoCommentsQuery.Comments? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // comments may be null or absent, and in either case the Video holds null comments.
          0 -> _comments = Comments.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VideoCommentsQuery.Video(
        comments = _comments
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoCommentsQuery.Video) {
      writer.name("comments")
      Comments.obj().nullable().toJson(writer, customScalarAdapters, value.comments)
    }
  }

  object Comments : Adapter<VideoCommentsQuery.Comments> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoCommentsQuery.Comments {
      var _edges: List<VideoCommentsQuery.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and its elements are nullable: for example [null, {...}] decodes to a
          // two-item list whose first entry is null.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VideoCommentsQuery.Comments(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoCommentsQuery.Comments) {
      writer.name("edges")
      // The key is written even when edges is null, which produces JSON null.
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<VideoCommentsQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoCommentsQuery.Edge {
      var _cursor: String? = null
      var _node: VideoCommentsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The cursor is decoded by whatever adapter customScalarAdapters maps to the Cursor
          // type; it is read as a String and may be null.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the node so Node can rewind over it; a null node stays null.
          1 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VideoCommentsQuery.Edge(
        cursor = _cursor,
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoCommentsQuery.Edge) {
      writer.name("cursor")
      // The cursor is written through the same Cursor scalar adapter used for reading, so both
      // directions agree.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().toJson(writer, customScalarAdapters, value.cursor)
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<VideoCommentsQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoCommentsQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds to the node's first field so the fragment adapter reads the whole object,
      // __typename included.
      reader.rewind()
      val _videoCommentChommentModelFragment = VideoCommentChommentModelFragmentImpl_ResponseAdapter.VideoCommentChommentModelFragment.fromJson(reader, customScalarAdapters)

      // A node without __typename throws NullPointerException here, after the fragment has already
      // been read.
      return VideoCommentsQuery.Node(
        __typename = ___typename!!,
        videoCommentChommentModelFragment = _videoCommentChommentModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoCommentsQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields follow __typename in the same node object, which the enclosing
      // adapter opens.
      VideoCommentChommentModelFragmentImpl_ResponseAdapter.VideoCommentChommentModelFragment.toJson(writer, customScalarAdapters, value.videoCommentChommentModelFragment)
    }
  }
}
