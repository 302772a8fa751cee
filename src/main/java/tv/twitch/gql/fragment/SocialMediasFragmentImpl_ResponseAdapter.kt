/*
 * Reads and writes a fragment that holds an optional list of social media entries, each with an
 * id, name, title and url. SocialMediasFragment handles the outer list and passes each element to
 * SocialMedia. Neither adapter opens or closes JSON objects itself; that is left to obj() or the
 * caller.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object SocialMediasFragmentImpl_ResponseAdapter {
  public object SocialMediasFragment : Adapter<tv.twitch.gql.fragment.SocialMediasFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("socialMedias")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SocialMediasFragment {
      var _socialMedias: List<tv.twitch.gql.fragment.SocialMediasFragment.SocialMedia>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list may be missing or null, which gives socialMedias = null. Only the list is
          // wrapped in nullable(), not its elements.
          0 -> _socialMedias = SocialMedia.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.SocialMediasFragment(
        socialMedias = _socialMedias
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.SocialMediasFragment,
    ) {
      writer.name("socialMedias")
      SocialMedia.obj().list().nullable().toJson(writer, customScalarAdapters, value.socialMedias)
    }
  }

  public object SocialMedia : Adapter<tv.twitch.gql.fragment.SocialMediasFragment.SocialMedia> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "title", "url")

    /**
     * Only name may be missing or null. {"id":"1","title":"T","url":"U"} yields name = null, while
     * a missing id, title or url makes !! throw.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SocialMediasFragment.SocialMedia {
      var _id: String? = null
      var _name: String? = null
      var _title: String? = null
      var _url: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.SocialMediasFragment.SocialMedia(
        id = _id!!,
        name = _name,
        title = _title!!,
        url = _url!!
      )
    }

    /**
     * name is written through NullableStringAdapter, so a null name comes out as JSON null and the
     * same four keys are written every time.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.SocialMediasFragment.SocialMedia,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }
}
