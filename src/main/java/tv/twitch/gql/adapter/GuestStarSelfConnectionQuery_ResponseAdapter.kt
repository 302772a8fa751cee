/*
 * Converts the GuestStarSelfConnectionQuery response between JSON and its model classes through
 * three nested adapters: Data reads the nullable guestStarSession, GuestStarSession reads the
 * nullable self, and Self reads __typename and then hands the same self object to the
 * GuestStarSelfEdgeFragment adapter. Because Self rewinds the reader to replay its object,
 * GuestStarSession must read it through a buffered obj wrapper. toJson follows the same path,
 * writing each field name and value in a fixed order into an object that the obj wrapper opens and
 * closes.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GuestStarSelfConnectionQuery
import tv.twitch.gql.fragment.GuestStarSelfEdgeFragment
import tv.twitch.gql.fragment.GuestStarSelfEdgeFragmentImpl_ResponseAdapter

object GuestStarSelfConnectionQuery_ResponseAdapter {
  /**
   * Response adapter for [GuestStarSelfConnectionQuery.Data].
   */
  object Data : Adapter<GuestStarSelfConnectionQuery.Data> {
    /**
     * selectName returns a key's position in this list, so index 0 means guestStarSession; the
     * list order must match the when branches.
     */
    private val RESPONSE_NAMES = listOf("guestStarSession")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSelfConnectionQuery.Data {
      var _guestStarSession:GuestStarSelfConnectionQuery.GuestStarSession? = null
      // Keys are matched by name in any order, and the loop ends once selectName gives an index
      // outside the list; a key seen twice keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nullable wrapper turns a JSON null into a null session; the object is not buffered
          // because GuestStarSession never rewinds.
          0 -> _guestStarSession = Adapters._nullable(Adapters._obj(GuestStarSession)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A missing guestStarSession key leaves null here, the same result as an explicit JSON null.
      return GuestStarSelfConnectionQuery.Data(
        guestStarSession = _guestStarSession
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GuestStarSelfConnectionQuery.Data
    ) {
      writer.name("guestStarSession")
      Adapters._nullable(Adapters._obj(GuestStarSession)).toJson(writer, customScalarAdapters, value.guestStarSession)
    }
  }

  /**
   * Response adapter for [GuestStarSelfConnectionQuery.GuestStarSession].
   */
  object GuestStarSession : Adapter<GuestStarSelfConnectionQuery.GuestStarSession> {
    private val RESPONSE_NAMES = listOf("self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSelfConnectionQuery.GuestStarSession {
      var _self:GuestStarSelfConnectionQuery.Self? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // buffered, since the Self adapter rewinds to read its fragment
          0 -> _self = Adapters._nullable(Adapters._obj(Self, true)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GuestStarSelfConnectionQuery.GuestStarSession(
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GuestStarSelfConnectionQuery.GuestStarSession
    ) {
      writer.name("self")
      Adapters._nullable(Adapters._obj(Self, true)).toJson(writer, customScalarAdapters, value.self)
    }
  }

  /**
   * Response adapter for [GuestStarSelfConnectionQuery.Self].
   */
  object Self : Adapter<GuestStarSelfConnectionQuery.Self> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSelfConnectionQuery.Self {
      var __typename:String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment is read from the same object, so start over
      reader.rewind()
      // The fragment adapter sees every key of this object, including the __typename already
      // consumed above.
      val _guestStarSelfEdgeFragment: GuestStarSelfEdgeFragment = GuestStarSelfEdgeFragmentImpl_ResponseAdapter.GuestStarSelfEdgeFragment.fromJson(reader, customScalarAdapters)
      // __typename!! throws if the object had no __typename key.
      return GuestStarSelfConnectionQuery.Self(
        __typename = __typename!!,
        guestStarSelfEdgeFragment = _guestStarSelfEdgeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GuestStarSelfConnectionQuery.Self
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before the fragment, so its fields go into the same self object, right
      // after __typename.
      GuestStarSelfEdgeFragmentImpl_ResponseAdapter.GuestStarSelfEdgeFragment.toJson(writer, customScalarAdapters, value.guestStarSelfEdgeFragment)
    }
  }
}
