/*
 * Describes a Q&A submission fragment: a required id and an optional message whose fields come
 * entirely from two other fragments, one for chat message content and one for its sender.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Message

public object QnaSubmissionSelections {
  /**
   * Both fragments share the Message type condition, so when __typename is Message the fields of
   * the two are merged into one selection set on the same object.
   */
  private val message: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Message",
      possibleTypes = listOf("Message")
    ).selections(ChatMessageContentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "Message",
      possibleTypes = listOf("Message")
    ).selections(ChatMessageSenderSelections.__root).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "message",
      type = Message.type
    ).selections(message).build()
  )
}
