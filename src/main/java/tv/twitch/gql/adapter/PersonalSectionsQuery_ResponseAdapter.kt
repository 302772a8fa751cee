/*
 * Converts the JSON response of PersonalSectionsQuery into nested model objects and back. Data
 * holds a nullable list of sections, and each section has a type, a title and an optional list of
 * items. An item carries channel data only when its __typename is PersonalSectionChannel; that
 * channel holds a user and a content, and the content has stream data only for the Stream type.
 * Each adapter reads its fields in a selectName loop into nullable locals, then builds the model,
 * and !! enforces the required fields. Polymorphic objects are wrapped with obj(true) so that
 * their adapters can rewind and read the same object a second time for the type-specific part.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.PersonalSectionsQuery
import tv.twitch.gql.type.PersonalSectionType
import tv.twitch.gql.type.adapter.PersonalSectionType_ResponseAdapter

object PersonalSectionsQuery_ResponseAdapter {
  object Data : Adapter<PersonalSectionsQuery.Data> {
    /**
     * selectName returns positions in this list, and the branch numbers in fromJson depend on
     * them. Reordering the list without renumbering the branches would put values into the wrong
     * fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("personalSections")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSectionsQuery.Data {
      var _personalSections: List<PersonalSectionsQuery.PersonalSection>? = null

      // Fields may arrive in any order, and a repeated name overwrites the earlier value. A
      // response with no personalSections leaves the list null rather than failing.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Read the adapter chain from the inside out: obj() opens and closes each section
          // object, list() reads the JSON array, and nullable() accepts a JSON null for the whole
          // list.
          0 -> _personalSections = PersonalSection.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PersonalSectionsQuery.Data(
        personalSections = _personalSections
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSectionsQuery.Data) {
      writer.name("personalSections")
      // A null list is written as an explicit JSON null, so the key is always present in the
      // output.
      PersonalSection.obj().list().nullable().toJson(writer, customScalarAdapters, value.personalSections)
    }
  }

  object PersonalSection : Adapter<PersonalSectionsQuery.PersonalSection> {
    private val RESPONSE_NAMES: List<String> = listOf("type", "title", "items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSectionsQuery.PersonalSection {
      var _type: PersonalSectionType? = null
      var _title: PersonalSectionsQuery.Title? = null
      var _items: List<PersonalSectionsQuery.Item>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = PersonalSectionType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = Title.obj().fromJson(reader, customScalarAdapters)
          // obj(true) buffers each item object because Item.fromJson calls reader.rewind() to read
          // it again for the PersonalSectionChannel case.
          2 -> _items = Item.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // type and title are required. If either key never appears, !! throws a
      // NullPointerException, while a missing items list stays null.
      return PersonalSectionsQuery.PersonalSection(
        type = _type!!,
        title = _title!!,
        items = _items
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSectionsQuery.PersonalSection) {
      // Every field is written in the same order as RESPONSE_NAMES, including a null items list.
      writer.name("type")
      PersonalSectionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("title")
      Title.obj().toJson(writer, customScalarAdapters, value.title)
      writer.name("items")
      Item.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
  }

  object Title : Adapter<PersonalSectionsQuery.Title> {
    private val RESPONSE_NAMES: List<String> = listOf("localizedFallback")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSectionsQuery.Title {
      var _localizedFallback: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The non-nullable StringAdapter is used here, and the !! below rejects a title object
          // that has no localizedFallback key.
          0 -> _localizedFallback = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PersonalSectionsQuery.Title(
        localizedFallback = _localizedFallback!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSectionsQuery.Title) {
      writer.name("localizedFallback")
      StringAdapter.toJson(writer, customScalarAdapters, value.localizedFallback)
    }
  }

  object Item : Adapter<PersonalSectionsQuery.Item> {
    /**
     * Only __typename is named here. The channel fields are read by OnPersonalSectionChannel after
     * a rewind, not by this loop.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSectionsQuery.Item {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onPersonalSectionChannel: PersonalSectionsQuery.OnPersonalSectionChannel? = null
      // evaluate is true when the typename is among the listed possible types. For example,
      // "PersonalSectionChannel" takes this branch, and any other typename leaves
      // onPersonalSectionChannel null.
      if (possibleTypes("PersonalSectionChannel").evaluate(customScalarAdapters.variables(), ___typename)) {
        // rewind returns the buffered reader to the start of this item's object, so
        // OnPersonalSectionChannel can find its fields whether they came before or after
        // __typename.
        reader.rewind()
        _onPersonalSectionChannel = OnPersonalSectionChannel.fromJson(reader, customScalarAdapters)
      }

      return PersonalSectionsQuery.Item(
        __typename = ___typename!!,
        onPersonalSectionChannel = _onPersonalSectionChannel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSectionsQuery.Item) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onPersonalSectionChannel != null) {
        // This call is made without obj(), so the channel fields are written into the same JSON
        // object as __typename, matching how fromJson read them from one object.
        OnPersonalSectionChannel.toJson(writer, customScalarAdapters, value.onPersonalSectionChannel)
      }
    }
  }

  object OnPersonalSectionChannel : Adapter<PersonalSectionsQuery.OnPersonalSectionChannel> {
    private val RESPONSE_NAMES: List<String> = listOf("user", "content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSectionsQuery.OnPersonalSectionChannel {
      var _user: PersonalSectionsQuery.User? = null
      var _content: PersonalSectionsQuery.Content? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // user and content are both optional; a JSON null or a missing key keeps either one
          // null.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          // Content is buffered for the same reason as items: Content.fromJson rewinds to read the
          // stream fields.
          1 -> _content = Content.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PersonalSectionsQuery.OnPersonalSectionChannel(
        user = _user,
        content = _content
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSectionsQuery.OnPersonalSectionChannel) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      writer.name("content")
      Content.obj(true).nullable().toJson(writer, customScalarAdapters, value.content)
    }
  }

  object User : Adapter<PersonalSectionsQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName", "profileImageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSectionsQuery.User {
      var _id: String? = null
      var _login: String? = null
      var _displayName: String? = null
      var _profileImageURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // profileImageURL is the only User field read with a nullable adapter. A missing id,
          // login or displayName makes the !! below throw.
          3 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PersonalSectionsQuery.User(
        id = _id!!,
        login = _login!!,
        displayName = _displayName!!,
        profileImageURL = _profileImageURL
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSectionsQuery.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
    }
  }

  object Content : Adapter<PersonalSectionsQuery.Content> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSectionsQuery.Content {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onStream: PersonalSectionsQuery.OnStream? = null
      // Only a Stream typename fills onStream; for any other typename the content keeps just its
      // __typename.
      if (possibleTypes("Stream").evaluate(customScalarAdapters.variables(), ___typename)) {
        reader.rewind()
        _onStream = OnStream.fromJson(reader, customScalarAdapters)
      }

      return PersonalSectionsQuery.Content(
        __typename = ___typename!!,
        onStream = _onStream
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSectionsQuery.Content) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onStream != null) {
        // As in Item.toJson, the stream fields go straight into the content object, with no nested
        // object of their own.
        OnStream.toJson(writer, customScalarAdapters, value.onStream)
      }
    }
  }

  object OnStream : Adapter<PersonalSectionsQuery.OnStream> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "viewersCount", "game")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSectionsQuery.OnStream {
      var _id: String? = null
      var _viewersCount: Int? = null
      var _game: PersonalSectionsQuery.Game? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // viewersCount and game accept JSON null, so a stream without either still parses. Only
          // id is mandatory.
          1 -> _viewersCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PersonalSectionsQuery.OnStream(
        id = _id!!,
        viewersCount = _viewersCount,
        game = _game
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSectionsQuery.OnStream) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("viewersCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewersCount)
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
    }
  }

  object Game : Adapter<PersonalSectionsQuery.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSectionsQuery.Game {
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Game is read only when the stream's game key holds an object, and its displayName is
          // then required by the !! below.
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PersonalSectionsQuery.Game(
        displayName = _displayName!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSectionsQuery.Game) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }
}
