/*
 * Reads and writes the delete-video-comment mutation response as Data, then DeleteVideoComment,
 * then Comment, with each nested level handled by the next adapter through obj(). Only the outer
 * deleteVideoComment object may be null or missing. Within it, the comment object and its id are
 * required, enforced with !! after the read loop. toJson writes the same three levels back in that
 * order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteVideoCommentMutation

object DeleteVideoCommentMutation_ResponseAdapter {
  object Data : Adapter<DeleteVideoCommentMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("deleteVideoComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteVideoCommentMutation.Data {
      var _deleteVideoComment: DeleteVideoCommentMutation.DeleteVideoComment? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null here becomes a null deleteVideoComment through nullable() rather than an
          // error.
          0 -> _deleteVideoComment = DeleteVideoComment.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeleteVideoCommentMutation.Data(
        deleteVideoComment = _deleteVideoComment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteVideoCommentMutation.Data,
    ) {
      writer.name("deleteVideoComment")
      DeleteVideoComment.obj().nullable().toJson(writer, customScalarAdapters, value.deleteVideoComment)
    }
  }

  object DeleteVideoComment : Adapter<DeleteVideoCommentMutation.DeleteVideoComment> {
    val RESPONSE_NAMES: List<String> = listOf("comment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteVideoCommentMutation.DeleteVideoComment {
      var _comment: DeleteVideoCommentMutation.Comment? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The comment object is read with obj() alone, so it is treated as required; a missing
          // key leaves _comment null for the !! below to reject.
          0 -> _comment = Comment.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeleteVideoCommentMutation.DeleteVideoComment(
        comment = _comment!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteVideoCommentMutation.DeleteVideoComment,
    ) {
      writer.name("comment")
      // The comment object is written without a null wrapper, matching its non-null model field.
      Comment.obj().toJson(writer, customScalarAdapters, value.comment)
    }
  }

  object Comment : Adapter<DeleteVideoCommentMutation.Comment> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteVideoCommentMutation.Comment {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For {"id":"c9"}, index 0 stores "c9" in _id and the loop stops at the object's end; with
      // no id key at all, !! throws NullPointerException.
      return DeleteVideoCommentMutation.Comment(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteVideoCommentMutation.Comment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
