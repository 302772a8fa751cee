/*
 * Converts the CurrentDropSessionQuery response between JSON and its model classes, with one
 * nested adapter per object level: Data reads "user", User reads "dropCurrentSession", and that
 * object holds a Channel and a Game. Each fromJson loops over the reader's field names and matches
 * them by their index in RESPONSE_NAMES. It hands each match to the next adapter and builds the
 * model once no listed name is left. Each toJson writes the same keys back in a fixed order, and
 * obj() opens and closes the JSON object around every nested level.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CurrentDropSessionQuery

object CurrentDropSessionQuery_ResponseAdapter {
  object Data : Adapter<CurrentDropSessionQuery.Data> {
    /**
     * Each index in this list is the number of a when branch in fromJson, so reordering or
     * inserting a name needs the branches renumbered to match.
     */
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentDropSessionQuery.Data {
      // Stays null when "user" is absent or JSON null; the model accepts null here, unlike the
      // required ids further down.
      var _user: CurrentDropSessionQuery.User? = null
      while (true) {
        // selectName returns the position of the next listed name, so fields may arrive in any
        // order; any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() consumes the nested object's braces around User.fromJson, and nullable() turns a
          // JSON null into a Kotlin null without calling User at all.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentDropSessionQuery.Data(user = _user)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentDropSessionQuery.Data) {
      writer.name("user")
      // A null user is written as an explicit JSON null rather than dropping the key.
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<CurrentDropSessionQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("dropCurrentSession")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentDropSessionQuery.User {
      var _dropCurrentSession: CurrentDropSessionQuery.DropCurrentSession? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dropCurrentSession = DropCurrentSession.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentDropSessionQuery.User(dropCurrentSession = _dropCurrentSession)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentDropSessionQuery.User) {
      writer.name("dropCurrentSession")
      DropCurrentSession.obj().nullable().toJson(writer, customScalarAdapters, value.dropCurrentSession)
    }
  }

  object DropCurrentSession : Adapter<CurrentDropSessionQuery.DropCurrentSession> {
    /**
     * "channel" is branch 0 and "game" is branch 1; for {"game":{...},"channel":null} the loop
     * takes branch 1, then branch 0, and leaves _channel null.
     */
    val RESPONSE_NAMES: List<String> = listOf("channel", "game")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentDropSessionQuery.DropCurrentSession {
      var _channel: CurrentDropSessionQuery.Channel? = null
      var _game: CurrentDropSessionQuery.Game? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentDropSessionQuery.DropCurrentSession(channel = _channel, game = _game)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentDropSessionQuery.DropCurrentSession) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
    }
  }

  object Channel : Adapter<CurrentDropSessionQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentDropSessionQuery.Channel {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws NullPointerException when "id" never appeared, so a channel object without
      // an id fails the whole parse, while a missing channel object only yields null.
      return CurrentDropSessionQuery.Channel(id = _id!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentDropSessionQuery.Channel) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object Game : Adapter<CurrentDropSessionQuery.Game> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentDropSessionQuery.Game {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required: {"id":"1"} with no "name" throws at _name!!.
      return CurrentDropSessionQuery.Game(id = _id!!, name = _name!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentDropSessionQuery.Game) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
