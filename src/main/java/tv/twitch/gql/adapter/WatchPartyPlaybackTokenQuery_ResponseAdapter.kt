/*
 * Converts the JSON response of the watch-party playback token query to and from its generated
 * model classes, with one adapter object per nesting level. Data holds user, user holds
 * watchParty, watchParty holds session, and the session's decoration carries a player and an item;
 * the item in turn holds self, which holds eligibility. Each fromJson gathers fields by name into
 * local variables and only builds the model once the object's keys are used up, throwing on a
 * missing required field. Each toJson writes the same fields back in a fixed order. Item is read
 * from a buffered object, so after its own fields it can rewind and let the fragment adapter parse
 * the same object again.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import kotlin.collections.listOf
import tv.twitch.gql.WatchPartyPlaybackTokenQuery
import tv.twitch.gql.fragment.PrimeVideoContentMetadataFragmentImpl_ResponseAdapter

// Safe warnings for the generated Fragment, Query, Mutation and Subscription
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier", "UNUSED_VARIABLE", "IMPLICIT_NOTHING_AS_TYPE_PARAMETER", "REDUNDANT_PROJECTION", "DEPRECATION")
object WatchPartyPlaybackTokenQuery_ResponseAdapter {

  /**
   * @see tv.twitch.gql.WatchPartyPlaybackTokenQuery.Data
   */
  object Data : Adapter<WatchPartyPlaybackTokenQuery.Data> {
    /**
     * selectName returns a position in this list, so the when branches below depend on this order;
     * reordering the names without renumbering the branches would put values into the wrong
     * fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("user")

    /**
     * Never calls beginObject or endObject, so the reader must already be positioned inside the
     * response object; a missing or null user leaves user as null, which Data accepts.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyPlaybackTokenQuery.Data {
      var user: WatchPartyPlaybackTokenQuery.User? = null
    
      // Loops until selectName gives an index outside the listed names; each matched name is
      // consumed with its value, so keys may arrive in any order, and a name seen twice keeps the
      // last value read.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> user = Adapters._nullable(Adapters._obj(User, buffered =
              false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
    
      return WatchPartyPlaybackTokenQuery.Data(    
          user = user
      )
    }
  
    /**
     * Writes only the field name and its value; the enclosing braces come from the caller,
     * matching fromJson, which never opens the object either.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchPartyPlaybackTokenQuery.Data) {
      writer.name("user")
      // _nullable writes a JSON null for a null user instead of calling User.toJson.
      Adapters._nullable(
        Adapters._obj(User,
        buffered = false)
        ).toJson(writer, customScalarAdapters, value.user)
    }
  }
  
  /**
   * @see tv.twitch.gql.WatchPartyPlaybackTokenQuery.User
   */
  object User : Adapter<WatchPartyPlaybackTokenQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("watchParty")

    /**
     * Same pattern as Data one level down: watchParty stays null when the key is absent or null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyPlaybackTokenQuery.User {
      var watchParty: WatchPartyPlaybackTokenQuery.WatchParty? = null
    
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> watchParty = Adapters._nullable(Adapters._obj(WatchParty, buffered =
              false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
    
      return WatchPartyPlaybackTokenQuery.User(    
          watchParty = watchParty
      )
    }
  
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchPartyPlaybackTokenQuery.User) {
      writer.name("watchParty")
      Adapters._nullable(
        Adapters._obj(WatchParty,
        buffered = false)
        ).toJson(writer, customScalarAdapters, value.watchParty)
    }
  }
  
  /**
   * @see tv.twitch.gql.WatchPartyPlaybackTokenQuery.WatchParty
   */
  object WatchParty : Adapter<WatchPartyPlaybackTokenQuery.WatchParty> {
    private val RESPONSE_NAMES: List<String> = listOf("session")

    /**
     * Reads the single session key; a watch party without a session yields a WatchParty whose
     * session is null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyPlaybackTokenQuery.WatchParty {
      var session: WatchPartyPlaybackTokenQuery.Session? = null
    
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> session = Adapters._nullable(Adapters._obj(Session, buffered =
              false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
    
      return WatchPartyPlaybackTokenQuery.WatchParty(    
          session = session
      )
    }
  
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchPartyPlaybackTokenQuery.WatchParty) {
      writer.name("session")
      Adapters._nullable(
        Adapters._obj(Session,
        buffered = false)
        ).toJson(writer, customScalarAdapters, value.session)
    }
  }
  
  /**
   * @see tv.twitch.gql.WatchPartyPlaybackTokenQuery.Session
   */
  object Session : Adapter<WatchPartyPlaybackTokenQuery.Session> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "decoration")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyPlaybackTokenQuery.Session {
      var id: String? = null
      var decoration: WatchPartyPlaybackTokenQuery.Decoration? = null
    
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> decoration = Adapters._nullable(Adapters._obj(Decoration, buffered =
              false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
    
      // id is required: for an object such as {"decoration": null}, id is never assigned and id!!
      // throws a NullPointerException, while decoration may stay null.
      return WatchPartyPlaybackTokenQuery.Session(    
          id = id!!,
          decoration = decoration
      )
    }
  
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchPartyPlaybackTokenQuery.Session) {
      writer.name("id")
      // StringAdapter has no null branch, which fits the required id that fromJson enforces.
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("decoration")
      Adapters._nullable(
        Adapters._obj(Decoration,
        buffered = false)
        ).toJson(writer, customScalarAdapters, value.decoration)
    }
  }
  
  /**
   * @see tv.twitch.gql.WatchPartyPlaybackTokenQuery.Decoration
   */
  object Decoration : Adapter<WatchPartyPlaybackTokenQuery.Decoration> {
    private val RESPONSE_NAMES: List<String> = listOf("player", "item")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyPlaybackTokenQuery.Decoration {
      var player: WatchPartyPlaybackTokenQuery.Player? = null
      var item: WatchPartyPlaybackTokenQuery.Item? = null
    
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> player = Adapters._nullable(Adapters._obj(Player, buffered =
              false)).fromJson(reader, customScalarAdapters)
          // Item is the only field here read with buffered = true, and Item.fromJson is the only
          // adapter in this file that calls reader.rewind(). Unlike player, it is not wrapped in
          // _nullable.
          1 -> item = Adapters._obj(Item, buffered = true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
    
      // item!! makes item mandatory while player may be null; a decoration whose item key is
      // missing fails here.
      return WatchPartyPlaybackTokenQuery.Decoration(    
          player = player,
          item = item!!
      )
    }
  
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchPartyPlaybackTokenQuery.Decoration) {
      writer.name("player")
      Adapters._nullable(
        Adapters._obj(Player,
        buffered = false)
        ).toJson(writer, customScalarAdapters, value.player)
      writer.name("item")
      // Uses the same buffered flag as fromJson, so both directions go through the same wrapped
      // Item adapter.
      Adapters._obj(Item,
        buffered = true).toJson(writer, customScalarAdapters, value.item)
    }
  }
  
  /**
   * @see tv.twitch.gql.WatchPartyPlaybackTokenQuery.Self
   */
  object Self : Adapter<WatchPartyPlaybackTokenQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("eligibility", "willShowPrimeUpsell")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyPlaybackTokenQuery.Self {
      var eligibility: WatchPartyPlaybackTokenQuery.Eligibility? = null
      var willShowPrimeUpsell: Boolean? = null
    
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> eligibility = Adapters._obj(Eligibility, buffered =
              false).fromJson(reader, customScalarAdapters)
          1 -> willShowPrimeUpsell = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
    
      // Both fields are required; eligibility is also read without _nullable, so a JSON null there
      // is not accepted either.
      return WatchPartyPlaybackTokenQuery.Self(    
          eligibility = eligibility!!,
          willShowPrimeUpsell = willShowPrimeUpsell!!
      )
    }
  
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchPartyPlaybackTokenQuery.Self) {
      writer.name("eligibility")
      Adapters._obj(Eligibility,
        buffered = false).toJson(writer, customScalarAdapters, value.eligibility)
      writer.name("willShowPrimeUpsell")
      // Written as a plain boolean because fromJson never allows it to be null.
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.willShowPrimeUpsell)
    }
  }
  
  /**
   * @see tv.twitch.gql.WatchPartyPlaybackTokenQuery.Eligibility
   */
  object Eligibility : Adapter<WatchPartyPlaybackTokenQuery.Eligibility> {
    private val RESPONSE_NAMES: List<String> = listOf("canView", "reason")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyPlaybackTokenQuery.Eligibility {
      var canView: Boolean? = null
      var reason: String? = null
    
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> canView = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> reason = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
    
      // canView must be present, while reason goes through NullableStringAdapter, so a JSON null
      // or missing reason both end as null.
      return WatchPartyPlaybackTokenQuery.Eligibility(    
          canView = canView!!,
          reason = reason
      )
    }
  
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchPartyPlaybackTokenQuery.Eligibility) {
      writer.name("canView")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.canView)
      writer.name("reason")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
    }
  }
  
  /**
   * @see tv.twitch.gql.WatchPartyPlaybackTokenQuery.Item
   */
  object Item : Adapter<WatchPartyPlaybackTokenQuery.Item> {
    /**
     * These three names are the only keys this loop captures; any other key in the item object is
     * left for the fragment adapter that reads the object after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "self")

    /**
     * Relies on being called through the buffered = true wrapper in Decoration, since it reads the
     * same object twice.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyPlaybackTokenQuery.Item {
      var __typename: String? = null
      var id: String? = null
      var self: WatchPartyPlaybackTokenQuery.Self? = null
    
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> self = Adapters._nullable(Adapters._obj(Self, buffered =
              false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
    
      // The fragment fields are read again from the start of the object
      reader.rewind()
      // The fragment adapter parses the object again from its first key, so one JSON object fills
      // both the Item fields and the fragment; the loop above has to finish first, because the
      // rewind returns to the object's start.
      val primeVideoContentMetadataFragment =
          PrimeVideoContentMetadataFragmentImpl_ResponseAdapter.PrimeVideoContentMetadataFragment.fromJson(reader,
          customScalarAdapters)
    
      // __typename and id are required via !!, while self may be null when the key is missing or
      // null.
      return WatchPartyPlaybackTokenQuery.Item(    
          __typename = __typename!!,
          id = id!!,
          self = self,
          primeVideoContentMetadataFragment = primeVideoContentMetadataFragment
      )
    }
  
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchPartyPlaybackTokenQuery.Item) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("self")
      Adapters._nullable(
        Adapters._obj(Self,
        buffered = false)
        ).toJson(writer, customScalarAdapters, value.self)
      // No name is written before the fragment, so its fields go into the same object as
      // __typename, id and self; this mirrors fromJson, which reads both from one object.
      PrimeVideoContentMetadataFragmentImpl_ResponseAdapter.PrimeVideoContentMetadataFragment.toJson(writer, customScalarAdapters, value.primeVideoContentMetadataFragment)
    }
  }
  
  /**
   * @see tv.twitch.gql.WatchPartyPlaybackTokenQuery.Player
   */
  object Player : Adapter<WatchPartyPlaybackTokenQuery.Player> {
    private val RESPONSE_NAMES: List<String> = listOf("token", "deviceProxyBaseURL", "sdkInit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyPlaybackTokenQuery.Player {
      var token: String? = null
      var deviceProxyBaseURL: String? = null
      var sdkInit: String? = null
    
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> token = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> deviceProxyBaseURL = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> sdkInit = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
    
      // All three strings are required: a player object carrying only token and sdkInit leaves
      // deviceProxyBaseURL null and fails at its !!.
      return WatchPartyPlaybackTokenQuery.Player(    
          token = token!!,
          deviceProxyBaseURL = deviceProxyBaseURL!!,
          sdkInit = sdkInit!!
      )
    }
  
    /**
     * Writes the three strings in RESPONSE_NAMES order, although fromJson matches by name and
     * would accept any order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchPartyPlaybackTokenQuery.Player) {
      writer.name("token")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.token)
      writer.name("deviceProxyBaseURL")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.deviceProxyBaseURL)
      writer.name("sdkInit")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.sdkInit)
    }
  }
}
