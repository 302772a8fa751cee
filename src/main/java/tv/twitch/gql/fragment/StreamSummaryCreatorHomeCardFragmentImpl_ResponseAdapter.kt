/*
 * Converts the stream summary JSON into StreamSummaryCreatorHomeCardFragment and back. The
 * top-level adapter requires type and cards and reads an optional error through the Error adapter.
 * Each card is polymorphic: the Card adapter reads __typename, then checks it against each of two
 * fragment types. On a match it rewinds and parses the card again with that fragment's adapter.
 * Cards are therefore read through obj(true), which buffers each card so it can be re-read.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.type.adapter.UpdateUserErrorCode_ResponseAdapter

public object StreamSummaryCreatorHomeCardFragmentImpl_ResponseAdapter {
  public object StreamSummaryCreatorHomeCardFragment : Adapter<tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment> {
    /**
     * Each name's index in this list is its branch number in fromJson: 0 is type, 1 is cards and 2
     * is error.
     */
    private val RESPONSE_NAMES: List<String> = listOf("type", "cards", "error")

    /**
     * type and cards must both be present, or the !! at construction throws; error stays null when
     * missing or null in the JSON.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment {
      var _type: String? = null
      var _cards: List<tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment.Card>? = null
      var _error: tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          // The list itself is not nullable, and each card is buffered because Card.fromJson may
          // rewind up to twice.
          1 -> _cards = Card.obj(true).list().fromJson(reader, customScalarAdapters)
          2 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment(
        type = _type!!,
        cards = _cards!!,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment,
    ) {
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("cards")
      Card.obj(true).list().toJson(writer, customScalarAdapters, value.cards)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  public object Card : Adapter<tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment.Card> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads __typename, then tests it against each fragment type in turn. For a card with
     * __typename "ProgressCreatorHomeCard", the first check fails and
     * viewerProgressCreatorHomeCardFragment stays null. The second check passes, so the card is
     * re-read and only progressCreatorHomeCardFragment is set. A __typename matching neither
     * leaves both null, and the card keeps just its type name.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment.Card {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _viewerProgressCreatorHomeCardFragment: tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment? = null
      // The possibleTypes condition is evaluated against ___typename with the current variables
      // and adapter context taken from customScalarAdapters.
      if (possibleTypes("ViewerProgressCreatorHomeCard").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Rewinds before each fragment read because the loop above, or an earlier fragment
        // adapter, has already reached the object's end.
        reader.rewind()
        _viewerProgressCreatorHomeCardFragment = ViewerProgressCreatorHomeCardFragmentImpl_ResponseAdapter.ViewerProgressCreatorHomeCardFragment.fromJson(reader, customScalarAdapters)
      }

      var _progressCreatorHomeCardFragment: tv.twitch.gql.fragment.ProgressCreatorHomeCardFragment? = null
      if (possibleTypes("ProgressCreatorHomeCard").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _progressCreatorHomeCardFragment = ProgressCreatorHomeCardFragmentImpl_ResponseAdapter.ProgressCreatorHomeCardFragment.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment.Card(
        __typename = ___typename!!,
        viewerProgressCreatorHomeCardFragment = _viewerProgressCreatorHomeCardFragment,
        progressCreatorHomeCardFragment = _progressCreatorHomeCardFragment
      )
    }

    /**
     * Writes __typename, then the fields of whichever fragments are non-null into the same object;
     * a card with neither fragment is written with only its type name.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment.Card,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.viewerProgressCreatorHomeCardFragment != null) {
        ViewerProgressCreatorHomeCardFragmentImpl_ResponseAdapter.ViewerProgressCreatorHomeCardFragment.toJson(writer, customScalarAdapters, value.viewerProgressCreatorHomeCardFragment)
      }
      if (value.progressCreatorHomeCardFragment != null) {
        ProgressCreatorHomeCardFragmentImpl_ResponseAdapter.ProgressCreatorHomeCardFragment.toJson(writer, customScalarAdapters, value.progressCreatorHomeCardFragment)
      }
    }
  }

  /**
   * Error wraps a single required code read through the UpdateUserErrorCode adapter, and a missing
   * code key throws at construction.
   */
  public object Error : Adapter<tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment.Error {
      var _code: tv.twitch.gql.type.UpdateUserErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UpdateUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment.Error,
    ) {
      writer.name("code")
      UpdateUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
