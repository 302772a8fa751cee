/*
 * Converts the chat account verification options fragment between JSON and its Kotlin data class.
 * The outer adapter reads seven named fields in whatever order they arrive. It hands the two mode
 * fields to the verification mode adapter, the three flags to BooleanAdapter and the two config
 * objects to the nested adapters below. Each nested config adapter reads its object twice: first
 * for __typename, then, after a rewind, for the shared partial verification config fragment.
 * Writing follows the same path in a fixed name order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.ChatVerificationMode
import tv.twitch.gql.type.adapter.ChatVerificationMode_ResponseAdapter

object ChatAccountVerificationOptionsFragmentImpl_ResponseAdapter {
  object ChatAccountVerificationOptionsFragment :
      Adapter<tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment> {
    /**
     * A name's position in this list is the index selectName returns and the when branches in
     * fromJson match on, so reordering or inserting a name means renumbering those branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "emailVerificationMode",
        "phoneVerificationMode",
        "partialEmailVerificationConfig",
        "partialPhoneVerificationConfig",
        "isModeratorExempt",
        "isSubscriberExempt",
        "isVIPExempt"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment {
      // Every field starts null so that a field missing from the JSON stays detectable; the !!
      // checks at the end reject it.
      var _emailVerificationMode: ChatVerificationMode? = null
      var _phoneVerificationMode: ChatVerificationMode? = null
      var _partialEmailVerificationConfig:
          tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment.PartialEmailVerificationConfig? = null
      var _partialPhoneVerificationConfig:
          tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment.PartialPhoneVerificationConfig? = null
      var _isModeratorExempt: Boolean? = null
      var _isSubscriberExempt: Boolean? = null
      var _isVIPExempt: Boolean? = null
      // Names may come in any order, and each pass stores one value by its index. For example,
      // "isModeratorExempt" yields 4 and fills _isModeratorExempt. Any result outside 0..6 ends
      // the loop, and a repeated name simply overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _emailVerificationMode = ChatVerificationMode_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> _phoneVerificationMode = ChatVerificationMode_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          // obj(true) wraps the nested adapter so it reads inside the JSON object. Buffering is on
          // because that adapter rewinds and reads the same object a second time.
          2 -> _partialEmailVerificationConfig = PartialEmailVerificationConfig.obj(
              true).fromJson(reader, customScalarAdapters)

          3 -> _partialPhoneVerificationConfig = PartialPhoneVerificationConfig.obj(
              true).fromJson(reader, customScalarAdapters)

          4 -> _isModeratorExempt = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _isSubscriberExempt = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _isVIPExempt = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All seven fields are required: if any was never set, its !! throws a NullPointerException
      // before the fragment is built.
      return tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment(
        _emailVerificationMode!!,
        _phoneVerificationMode!!,
        _partialEmailVerificationConfig!!,
        _partialPhoneVerificationConfig!!,
        _isModeratorExempt!!,
        _isSubscriberExempt!!,
        _isVIPExempt!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment
    ) {
      // There is no beginObject or endObject here, matching fromJson: the enclosing braces belong
      // to whoever calls this adapter.
      writer.name("emailVerificationMode")
      ChatVerificationMode_ResponseAdapter.toJson(writer, customScalarAdapters,
          value.emailVerificationMode)
      writer.name("phoneVerificationMode")
      ChatVerificationMode_ResponseAdapter.toJson(writer, customScalarAdapters,
          value.phoneVerificationMode)
      writer.name("partialEmailVerificationConfig")
      // The obj(true) wrapper writes the braces around each config object, which the nested toJson
      // does not do itself.
      PartialEmailVerificationConfig.obj(true).toJson(writer, customScalarAdapters,
          value.partialEmailVerificationConfig)
      writer.name("partialPhoneVerificationConfig")
      PartialPhoneVerificationConfig.obj(true).toJson(writer, customScalarAdapters,
          value.partialPhoneVerificationConfig)
      writer.name("isModeratorExempt")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isModeratorExempt)
      writer.name("isSubscriberExempt")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSubscriberExempt)
      writer.name("isVIPExempt")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isVIPExempt)
    }
  }

  object PartialEmailVerificationConfig :
      Adapter<tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment.PartialEmailVerificationConfig> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment.PartialEmailVerificationConfig {
      // The first pass picks out only __typename, and any other selectName result ends the loop.
      // The rewind below then restarts the same buffered object so the fragment adapter sees all
      // of its fields from the start.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's fields
      reader.rewind()
      val partialVerificationConfigFragment =
          PartialVerificationConfigFragmentImpl_ResponseAdapter.PartialVerificationConfigFragment.fromJson(reader,
          customScalarAdapters)
      // A missing __typename makes !! throw; the fragment value comes entirely from the second
      // pass.
      return tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment.PartialEmailVerificationConfig(
        __typename!!,
        partialVerificationConfigFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment.PartialEmailVerificationConfig
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same object right after __typename, with no braces of
      // their own, so a later read finds one flat object that both passes can scan.
      PartialVerificationConfigFragmentImpl_ResponseAdapter.PartialVerificationConfigFragment.toJson(writer,
          customScalarAdapters, value.partialVerificationConfigFragment)
    }
  }

  object PartialPhoneVerificationConfig :
      Adapter<tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment.PartialPhoneVerificationConfig> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment.PartialPhoneVerificationConfig {
      // The phone config uses the same two-pass read as the email config: __typename first, then
      // the same object again for the shared fragment.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's fields
      reader.rewind()
      val partialVerificationConfigFragment =
          PartialVerificationConfigFragmentImpl_ResponseAdapter.PartialVerificationConfigFragment.fromJson(reader,
          customScalarAdapters)
      // As with the email config, an absent __typename makes the !! throw.
      return tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment.PartialPhoneVerificationConfig(
        __typename!!,
        partialVerificationConfigFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment.PartialPhoneVerificationConfig
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written flat into this object, after __typename, as in the email
      // config.
      PartialVerificationConfigFragmentImpl_ResponseAdapter.PartialVerificationConfigFragment.toJson(writer,
          customScalarAdapters, value.partialVerificationConfigFragment)
    }
  }
}
