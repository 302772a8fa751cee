/*
 * Converts an emote set between GraphQL JSON and EmoteSetFragment, including emotes and an owner
 * that embed other fragments. Emote and Owner first read their own listed fields, then rewind to
 * the start of the same JSON object so that a fragment adapter can read it again. Their call sites
 * therefore use obj(true), which buffers the object so it can be read twice. Emote always parses
 * an EmoteFragment, while Owner parses an EmoteOwnerFragment only when __typename matches User. On
 * output, the fragment's fields go into the same object after the wrapper's own fields.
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

public object EmoteSetFragmentImpl_ResponseAdapter {
  public object EmoteSetFragment : Adapter<tv.twitch.gql.fragment.EmoteSetFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "emotes", "owner")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.EmoteSetFragment {
      var _id: String? = null
      var _emotes: List<tv.twitch.gql.fragment.EmoteSetFragment.Emote>? = null
      var _owner: tv.twitch.gql.fragment.EmoteSetFragment.Owner? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each emote object so Emote.fromJson can rewind it, and list() reads
          // a JSON array of them. nullable() lets the whole list be null, but entries themselves
          // may not be null.
          1 -> _emotes = Emote.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // Owner also rewinds for its conditional fragment, so it needs the same buffered object.
          2 -> _owner = Owner.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is required; an absent emotes list or owner leaves that property null.
      return tv.twitch.gql.fragment.EmoteSetFragment(
        id = _id!!,
        emotes = _emotes,
        owner = _owner
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.EmoteSetFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("emotes")
      Emote.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.emotes)
      writer.name("owner")
      Owner.obj(true).nullable().toJson(writer, customScalarAdapters, value.owner)
    }
  }

  public object Emote : Adapter<tv.twitch.gql.fragment.EmoteSetFragment.Emote> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "modifiers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.EmoteSetFragment.Emote {
      var ___typename: String? = null
      var _modifiers: List<tv.twitch.gql.fragment.EmoteSetFragment.Modifier>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _modifiers = Modifier.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the first key of this emote so that EmoteFragment sees every field, including
      // those this loop does not select.
      reader.rewind()
      val _emoteFragment = EmoteFragmentImpl_ResponseAdapter.EmoteFragment.fromJson(reader, customScalarAdapters)

      // __typename is required here, while modifiers may be null.
      return tv.twitch.gql.fragment.EmoteSetFragment.Emote(
        __typename = ___typename!!,
        emoteFragment = _emoteFragment,
        modifiers = _modifiers
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.EmoteSetFragment.Emote,
    ) {
      // The fragment's fields are written after __typename and modifiers with no name of their
      // own, so they land in the emote's object rather than under a nested key.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("modifiers")
      Modifier.obj().list().nullable().toJson(writer, customScalarAdapters, value.modifiers)
      EmoteFragmentImpl_ResponseAdapter.EmoteFragment.toJson(writer, customScalarAdapters, value.emoteFragment)
    }
  }

  /**
   * Each modifier carries one required enum code, decoded by UpdateUserErrorCode_ResponseAdapter;
   * a modifier object without code throws at the !! below.
   */
  public object Modifier : Adapter<tv.twitch.gql.fragment.EmoteSetFragment.Modifier> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.EmoteSetFragment.Modifier {
      var _code: tv.twitch.gql.type.UpdateUserErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UpdateUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.EmoteSetFragment.Modifier(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.EmoteSetFragment.Modifier,
    ) {
      writer.name("code")
      UpdateUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  public object Owner : Adapter<tv.twitch.gql.fragment.EmoteSetFragment.Owner> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.EmoteSetFragment.Owner {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _emoteOwnerFragment: tv.twitch.gql.fragment.EmoteOwnerFragment? = null
      // The fragment applies only to the User type, and the condition is evaluated against the
      // adapter context's variables. With __typename "User", the object is rewound and parsed as
      // EmoteOwnerFragment; with any other typename, emoteOwnerFragment stays null.
      if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Rewinding is needed because the loop above has already consumed this object's keys.
        reader.rewind()
        _emoteOwnerFragment = EmoteOwnerFragmentImpl_ResponseAdapter.EmoteOwnerFragment.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.EmoteSetFragment.Owner(
        __typename = ___typename!!,
        emoteOwnerFragment = _emoteOwnerFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.EmoteSetFragment.Owner,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Mirrors fromJson: fragment fields are written only when one was parsed, so an owner
      // without the fragment is written with __typename alone.
      if (value.emoteOwnerFragment != null) {
        EmoteOwnerFragmentImpl_ResponseAdapter.EmoteOwnerFragment.toJson(writer, customScalarAdapters, value.emoteOwnerFragment)
      }
    }
  }
}
