/*
 * Models a GraphQL mutation that unblocks a user for Apollo Kotlin, passing a whole
 * UnblockUserInput as the single $input variable. Apollo serializes that object through the
 * variables adapter. It then maps the reply into Data, then UnblockUser, then TargetUser holding
 * the unblocked user's id. Each class compares and hashes by its fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UnblockUserMutation_ResponseAdapter
import tv.twitch.gql.adapter.UnblockUserMutation_VariablesAdapter
import tv.twitch.gql.selections.UnblockUserMutationSelections
import tv.twitch.gql.type.UnblockUserInput

/**
 * Unlike the unban mutation, the fields travel as one typed input object, so whether two mutations
 * are equal depends on UnblockUserInput.equals.
 */
class UnblockUserMutation(
  val input: UnblockUserInput
) : Mutation<UnblockUserMutation.Data> {

  override fun id(): String = "ed574031c988ba434419b7d29255659578a644fa3234595bb9f097b772f528d6"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UnblockUserMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    UnblockUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UnblockUserMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type).selections(UnblockUserMutationSelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is UnblockUserMutation) {
      return false
    }
    if (input != other.input) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // With a single field, the hash is just the input's hash and needs no 31 multiplier.
    return input.hashCode()
  }

  override fun toString(): String {
    return "UnblockUserMutation(input=$input)"
  }

  class Data(
    val unblockUser: UnblockUser?
  ) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Data) {
        return false
      }
      if (unblockUser != other.unblockUser) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      // unblockUser is nullable, and a null payload hashes to 0.
      return unblockUser.hashCode()
    }

    override fun toString(): String {
      return "Data(unblockUser=$unblockUser)"
    }
  }

  /**
   * targetUser has a non-null type, unlike Data.unblockUser, so code that reads an UnblockUser
   * needs no null check for it.
   */
  class UnblockUser(
    val targetUser: TargetUser
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is UnblockUser) {
        return false
      }
      if (targetUser != other.targetUser) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      return targetUser.hashCode()
    }

    override fun toString(): String {
      return "UnblockUser(targetUser=$targetUser)"
    }
  }

  class TargetUser(
    val id: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is TargetUser) {
        return false
      }
      if (id != other.id) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      return id.hashCode()
    }

    override fun toString(): String {
      return "TargetUser(id=$id)"
    }
  }

  companion object {
    /**
     * The getter builds the string on each read. The ${'$'} escapes keep $input as GraphQL text,
     * and the result selects only targetUser { id }.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UnblockUserMutation(${'$'}input: UnblockUserInput!) { unblockUser(input: ${'$'}input) { targetUser { id } } }"
  }
}
