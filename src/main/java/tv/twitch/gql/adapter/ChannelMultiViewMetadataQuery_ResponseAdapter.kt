/*
 * Decodes and re-encodes the response of ChannelMultiViewMetadataQuery, which descends from data
 * through a nullable user and its nullable channel to a list of chanlets. Each chanlet may have an
 * owner whose id is the only scalar read. Each fromJson loops over selectName against its
 * one-entry RESPONSE_NAMES and delegates the nested object to the next adapter. toJson writes the
 * same single key at each level. Everything above the owner's id may be null; only that id is
 * required. No adapter rewinds, so obj() is never buffered.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelMultiViewMetadataQuery

object ChannelMultiViewMetadataQuery_ResponseAdapter {
  object Data : Adapter<ChannelMultiViewMetadataQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMultiViewMetadataQuery.Data {
      var _user: ChannelMultiViewMetadataQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Absent or null user leaves Data holding null.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChannelMultiViewMetadataQuery.Data(user = _user)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ChannelMultiViewMetadataQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ChannelMultiViewMetadataQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMultiViewMetadataQuery.User {
      var _channel: ChannelMultiViewMetadataQuery.Channel? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A user with no channel key yields User(channel = null).
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChannelMultiViewMetadataQuery.User(channel = _channel)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ChannelMultiViewMetadataQuery.User) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<ChannelMultiViewMetadataQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("chanlets")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMultiViewMetadataQuery.Channel {
      var _chanlets: List<ChannelMultiViewMetadataQuery.Chanlet?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and its elements may be null: for [null, {owner: null}] the result holds
          // a null chanlet and a chanlet with a null owner.
          0 -> _chanlets = Chanlet.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChannelMultiViewMetadataQuery.Channel(chanlets = _chanlets)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ChannelMultiViewMetadataQuery.Channel) {
      writer.name("chanlets")
      Chanlet.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.chanlets)
    }
  }

  object Chanlet : Adapter<ChannelMultiViewMetadataQuery.Chanlet> {
    val RESPONSE_NAMES: List<String> = listOf("owner")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMultiViewMetadataQuery.Chanlet {
      var _owner: ChannelMultiViewMetadataQuery.Owner? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // owner is nullable, so a chanlet can decode with no owner at all.
          0 -> _owner = Owner.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChannelMultiViewMetadataQuery.Chanlet(owner = _owner)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ChannelMultiViewMetadataQuery.Chanlet) {
      writer.name("owner")
      Owner.obj().nullable().toJson(writer, customScalarAdapters, value.owner)
    }
  }

  object Owner : Adapter<ChannelMultiViewMetadataQuery.Owner> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMultiViewMetadataQuery.Owner {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rather than a bare !!, a missing id throws an IllegalStateException whose message names
      // the field.
      return ChannelMultiViewMetadataQuery.Owner(id = _id ?: throw IllegalStateException("id is missing"))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ChannelMultiViewMetadataQuery.Owner) {
      // id is written as a non-null string, so an Owner model always yields a string value here.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
