/*
 * Describes a GraphQL query that, for one channel ID, asks whether question-and-answer is
 * available on the channel and what its active question-and-answer session is. The same channelId
 * is sent as the channelID argument of channelQuestionAndAnswerSettings and as the id argument of
 * user, so both answers refer to one channel. The response is parsed into Data with two
 * independent branches: the settings flag, and User to Channel to ActiveQuestionAndAnswerSession.
 * Each object on the way is nullable, so either branch can be missing.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GetActiveQuestionAndAnswerSessionQuery_ResponseAdapter
import tv.twitch.gql.adapter.GetActiveQuestionAndAnswerSessionQuery_VariablesAdapter
import tv.twitch.gql.selections.GetActiveQuestionAndAnswerSessionQuerySelections
import tv.twitch.gql.type.QuestionAndAnswerSessionStatus

/**
 * Takes one required variable and no Optional, because the document declares channelId as ID!.
 */
class GetActiveQuestionAndAnswerSessionQuery(
  channelId: String,
) : Query<GetActiveQuestionAndAnswerSessionQuery.Data> {
  public val channelId: String = channelId

  /**
   * Apollo uses this fixed string to identify the operation, for instance for persisted queries,
   * so it is expected to correspond to OPERATION_DOCUMENT.
   */
  public override fun id(): String =
      "13d86cb8e50f83ce003a21e230406caceae54d2c8bc4c9c515bf77695117af14"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "GetActiveQuestionAndAnswerSessionQuery"

  /**
   * The query object is passed whole to the variables adapter, so the only variable written is
   * this instance's channelId.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    GetActiveQuestionAndAnswerSessionQuery_VariablesAdapter.toJson(writer, customScalarAdapters,
        this)

  }

  public override fun adapter(): Adapter<GetActiveQuestionAndAnswerSessionQuery.Data> =
      GetActiveQuestionAndAnswerSessionQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(GetActiveQuestionAndAnswerSessionQuerySelections.__root).build()

  /**
   * Equality and hashCode depend on channelId alone, so two queries for the same channel are
   * interchangeable as keys.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetActiveQuestionAndAnswerSessionQuery) return false
    if (channelId != other.channelId) return false
    return true
  }

  public override fun hashCode(): Int = channelId.hashCode()

  public override fun toString(): String =
      "GetActiveQuestionAndAnswerSessionQuery(channelId=$channelId)"

  /**
   * The two properties come from separate root fields and are filled independently; one can be
   * null while the other is present, and the code links them only through the shared variable.
   */
  public class Data(
    public val channelQuestionAndAnswerSettings: ChannelQuestionAndAnswerSettings?,
    public val user: User?,
  ) : Query.Data {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (channelQuestionAndAnswerSettings != other.channelQuestionAndAnswerSettings) return false
      if (user != other.user) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = channelQuestionAndAnswerSettings?.hashCode() ?: 0
      result = 31 * result + (user?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String =
        "Data(channelQuestionAndAnswerSettings=$channelQuestionAndAnswerSettings, user=$user)"
  }

  /**
   * isAvailable is a non-null Boolean, so once the settings object exists the flag is always true
   * or false.
   */
  public class ChannelQuestionAndAnswerSettings(
    public val isAvailable: Boolean,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ChannelQuestionAndAnswerSettings) return false
      if (isAvailable != other.isAvailable) return false
      return true
    }

    public override fun hashCode(): Int = isAvailable.hashCode()

    public override fun toString(): String =
        "ChannelQuestionAndAnswerSettings(isAvailable=$isAvailable)"
  }

  /**
   * The session sits two levels down, at user.channel.activeQuestionAndAnswerSession, and each of
   * those levels can be null.
   */
  public class User(
    public val channel: Channel?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is User) return false
      if (channel != other.channel) return false
      return true
    }

    public override fun hashCode(): Int = channel?.hashCode() ?: 0

    public override fun toString(): String = "User(channel=$channel)"
  }

  public class Channel(
    public val activeQuestionAndAnswerSession: ActiveQuestionAndAnswerSession?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Channel) return false
      if (activeQuestionAndAnswerSession != other.activeQuestionAndAnswerSession) return false
      return true
    }

    public override fun hashCode(): Int = activeQuestionAndAnswerSession?.hashCode() ?: 0

    public override fun toString(): String =
        "Channel(activeQuestionAndAnswerSession=$activeQuestionAndAnswerSession)"
  }

  /**
   * All three fields are non-null, so a session that is present always has an id, a prompt and a
   * status of the QuestionAndAnswerSessionStatus enum.
   */
  public class ActiveQuestionAndAnswerSession(
    public val id: String,
    public val prompt: String,
    public val status: QuestionAndAnswerSessionStatus,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActiveQuestionAndAnswerSession) return false
      if (id != other.id) return false
      if (prompt != other.prompt) return false
      if (status != other.status) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + prompt.hashCode()
      result = 31 * result + status.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActiveQuestionAndAnswerSession(id=$id, prompt=$prompt, status=$status)"
  }

  public companion object {
    /**
     * ${'$'} inserts a literal dollar sign into the Kotlin string, which gives the GraphQL
     * variable syntax $channelId.
     */
    public val OPERATION_DOCUMENT: String =
        
          "query GetActiveQuestionAndAnswerSessionQuery(${'$'}channelId: ID!) { channelQuestionAndAnswerSettings(channelID: ${'$'}channelId) { isAvailable } user(id: ${'$'}channelId) { channel { activeQuestionAndAnswerSession { id prompt status } } } }"
  }
}
