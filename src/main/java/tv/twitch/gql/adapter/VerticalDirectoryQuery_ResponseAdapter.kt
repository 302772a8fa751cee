/*
 * Decodes the vertical directory query's JSON response into nested result objects and writes them
 * back in the same shape. Data holds an optional verticalDirectory, and VerticalDirectory reads
 * its scalars directly while passing subtitle, title and each shelf group to their own adapters.
 * Each of those three adapters reads __typename, then rewinds so a shared fragment adapter can
 * re-read the same object, which is why the calls to them use obj(true) buffering. A required
 * field that never arrives throws NullPointerException when the result object is built.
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
import tv.twitch.gql.VerticalDirectoryQuery
import tv.twitch.gql.fragment.ShelfTitleFragment
import tv.twitch.gql.fragment.ShelfTitleFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.VerticalShelfGroupFragment
import tv.twitch.gql.fragment.VerticalShelfGroupFragmentImpl_ResponseAdapter

object VerticalDirectoryQuery_ResponseAdapter {
  object Data : Adapter<VerticalDirectoryQuery.Data> {
    /**
     * selectName returns a name's position in this list, so the when branches below are numbered
     * to match.
     */
    private val RESPONSE_NAMES: List<String> = listOf("verticalDirectory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalDirectoryQuery.Data {
      var _verticalDirectory: VerticalDirectoryQuery.VerticalDirectory? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing key both leave verticalDirectory null; obj() without
          // buffering is enough because VerticalDirectory never rewinds.
          0 -> _verticalDirectory = VerticalDirectory.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VerticalDirectoryQuery.Data(
        verticalDirectory = _verticalDirectory
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalDirectoryQuery.Data) {
      writer.name("verticalDirectory")
      // The key is always written, so a null verticalDirectory comes out as JSON null rather than
      // being omitted.
      VerticalDirectory.obj().nullable().toJson(writer, customScalarAdapters, value.verticalDirectory)
    }
  }

  object VerticalDirectory : Adapter<VerticalDirectoryQuery.VerticalDirectory> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "trackingID", "subtitle", "title", "shelfGroups")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalDirectoryQuery.VerticalDirectory {
      var _id: String? = null
      var _trackingID: String? = null
      var _subtitle: VerticalDirectoryQuery.Subtitle? = null
      var _title: VerticalDirectoryQuery.Title? = null
      var _shelfGroups: List<VerticalDirectoryQuery.ShelfGroup>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _trackingID = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the subtitle object so the Subtitle adapter can rewind over it for
          // its fragment; the same holds for title and each shelf group.
          2 -> _subtitle = Subtitle.obj(true).fromJson(reader, customScalarAdapters)
          3 -> _title = Title.obj(true).fromJson(reader, customScalarAdapters)
          // The list itself may be null or absent, which gives null, but its elements have no
          // nullable wrapper; for example [] yields an empty list.
          4 -> _shelfGroups = ShelfGroup.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, trackingID, subtitle and title are required: if any of them never appeared, its !!
      // throws NullPointerException, while a missing shelfGroups just stays null.
      return VerticalDirectoryQuery.VerticalDirectory(
        id = _id!!,
        trackingID = _trackingID!!,
        subtitle = _subtitle!!,
        title = _title!!,
        shelfGroups = _shelfGroups
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalDirectoryQuery.VerticalDirectory) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("trackingID")
      StringAdapter.toJson(writer, customScalarAdapters, value.trackingID)
      writer.name("subtitle")
      Subtitle.obj(true).toJson(writer, customScalarAdapters, value.subtitle)
      writer.name("title")
      Title.obj(true).toJson(writer, customScalarAdapters, value.title)
      writer.name("shelfGroups")
      ShelfGroup.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.shelfGroups)
    }
  }

  object Subtitle : Adapter<VerticalDirectoryQuery.Subtitle> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalDirectoryQuery.Subtitle {
      var ___typename: String? = null

      // This pass looks only for __typename; the rest of the object is left to the fragment
      // adapter.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Goes back to the start of the object so the fragment adapter sees every field; this needs
      // the buffered reader set up by obj(true) in VerticalDirectory.
      reader.rewind()
      val _shelfTitleFragment = ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.fromJson(reader, customScalarAdapters)

      // The fragment is decoded before this point, so a missing __typename throws
      // NullPointerException only after the fragment read has finished.
      return VerticalDirectoryQuery.Subtitle(
        __typename = ___typename!!,
        shelfTitleFragment = _shelfTitleFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalDirectoryQuery.Subtitle) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written flat into the same object right after __typename; no
      // nested object is opened here.
      ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
    }
  }

  object Title : Adapter<VerticalDirectoryQuery.Title> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalDirectoryQuery.Title {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Same rewind as in Subtitle, so the title's fragment reads the whole object again from its
      // first field.
      reader.rewind()
      val _shelfTitleFragment = ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.fromJson(reader, customScalarAdapters)

      return VerticalDirectoryQuery.Title(
        __typename = ___typename!!,
        shelfTitleFragment = _shelfTitleFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalDirectoryQuery.Title) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
    }
  }

  object ShelfGroup : Adapter<VerticalDirectoryQuery.ShelfGroup> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalDirectoryQuery.ShelfGroup {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each shelf group element is buffered by obj(true) in the list chain, so rewinding here
      // restarts reading at that element's first field.
      reader.rewind()
      val _verticalShelfGroupFragment = VerticalShelfGroupFragmentImpl_ResponseAdapter.VerticalShelfGroupFragment.fromJson(reader, customScalarAdapters)

      return VerticalDirectoryQuery.ShelfGroup(
        __typename = ___typename!!,
        verticalShelfGroupFragment = _verticalShelfGroupFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalDirectoryQuery.ShelfGroup) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The shelf group fragment's fields land in the element object opened by the caller.
      VerticalShelfGroupFragmentImpl_ResponseAdapter.VerticalShelfGroupFragment.toJson(writer, customScalarAdapters, value.verticalShelfGroupFragment)
    }
  }
}
