/*
 * Describes the GraphQL mutation that deletes a video comment given only its ID and reads back the
 * id of the deleted comment. Unlike the mutations built on an input object, its only variable is
 * the commentID string, which the generated variables adapter writes as $commentID of type ID!.
 * The response adapter decodes the reply into Data, then DeleteVideoComment, then Comment. At each
 * level, equality and hashing follow the single field held there.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.selections.DeleteVideoCommentMutationSelections

class DeleteVideoCommentMutation(
  val commentID: String
) : Mutation<DeleteVideoCommentMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    tv.twitch.gql.adapter.DeleteVideoCommentMutation_VariablesAdapter.toJson(writer,
        customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      tv.twitch.gql.adapter.DeleteVideoCommentMutation_ResponseAdapter.Data.obj()

  /**
   * Root field data on the Mutation type, carrying the generated selections for deleteVideoComment
   * { comment { id } }.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(DeleteVideoCommentMutationSelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteVideoCommentMutation) return false
    if (commentID != other.commentID) return false
    return true
  }

  override fun hashCode(): Int = commentID.hashCode()

  override fun toString(): String = "DeleteVideoCommentMutation(commentID=$commentID)"

  /**
   * comment is non-null, so a payload that is present always carries a Comment, while the payload
   * itself stays nullable inside Data.
   */
  class DeleteVideoComment(
    val comment: Comment
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DeleteVideoComment) return false
      if (comment != other.comment) return false
      return true
    }

    override fun hashCode(): Int = comment.hashCode()

    override fun toString(): String = "DeleteVideoComment(comment=$comment)"
  }

  class Data(
    val deleteVideoComment: DeleteVideoComment?
  ) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (deleteVideoComment != other.deleteVideoComment) return false
      return true
    }

    /**
     * A missing deleteVideoComment hashes to 0 through the elvis fallback.
     */
    override fun hashCode(): Int = deleteVideoComment?.hashCode() ?: 0

    override fun toString(): String = "Data(deleteVideoComment=$deleteVideoComment)"
  }

  class Comment(
    val id: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Comment) return false
      if (id != other.id) return false
      return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "Comment(id=$id)"
  }

  companion object {
    const val OPERATION_ID: String =
        "de36a6abc048e64323ffeb0f74b38581784a4c8216196cb19e1d74654cbb42be"

    /**
     * The escaped dollar signs keep $commentID as literal query text; the ID! type in the query
     * matches commentID being a non-null String here.
     */
    val OPERATION_DOCUMENT: String = "mutation DeleteVideoCommentMutation(\$commentID: ID!) { deleteVideoComment(commentID: \$commentID) { comment { id } } }"

    const val OPERATION_NAME: String = "DeleteVideoCommentMutation"
  }
}
