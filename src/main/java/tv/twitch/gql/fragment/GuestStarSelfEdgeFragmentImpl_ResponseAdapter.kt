/*
 * Converts GuestStarSelfEdgeFragment and its nested Guest to and from JSON. The outer adapter
 * reads guest through the Guest adapter wrapped as a nullable object, and guestState through the
 * enum's own response adapter, then builds the fragment. Writing emits guest first and guestState
 * second. Both readers store values by the index selectName returns against their name list, so
 * the order of keys in the input does not matter.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.type.GuestStarSessionSelfState
import tv.twitch.gql.type.adapter.GuestStarSessionSelfState_ResponseAdapter

public object GuestStarSelfEdgeFragmentImpl_ResponseAdapter {
  public object GuestStarSelfEdgeFragment :
      Adapter<tv.twitch.gql.fragment.GuestStarSelfEdgeFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("guest", "guestState")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.GuestStarSelfEdgeFragment {
      var guest: tv.twitch.gql.fragment.GuestStarSelfEdgeFragment.Guest? = null
      var guestState: GuestStarSessionSelfState? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() is not buffered here because Guest reads its object only once; nullable lets a
          // JSON null produce a null guest without calling Guest.fromJson.
          0 -> guest = Guest.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> guestState = GuestStarSessionSelfState_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // guestState is required, so a response without it throws at the !! rather than producing a
      // fragment, while guest may stay null.
      return tv.twitch.gql.fragment.GuestStarSelfEdgeFragment(
        guest = guest,
        guestState = guestState!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GuestStarSelfEdgeFragment
    ) {
      writer.name("guest")
      // A null guest is written as a JSON null under the guest key rather than being left out.
      Guest.obj().nullable().toJson(writer, customScalarAdapters, value.guest)
      writer.name("guestState")
      GuestStarSessionSelfState_ResponseAdapter.toJson(writer, customScalarAdapters,
          value.guestState)
    }
  }

  public object Guest : Adapter<tv.twitch.gql.fragment.GuestStarSelfEdgeFragment.Guest> {
    private val RESPONSE_NAMES: List<String> = listOf("participantID", "token")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.GuestStarSelfEdgeFragment.Guest {
      var participantID: String? = null
      var token: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> participantID = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> token = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both Guest fields are required: an object holding only participantID, for example, throws
      // at token!!.
      return tv.twitch.gql.fragment.GuestStarSelfEdgeFragment.Guest(
        participantID = participantID!!,
        token = token!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GuestStarSelfEdgeFragment.Guest
    ) {
      writer.name("participantID")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.participantID)
      writer.name("token")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }
}
