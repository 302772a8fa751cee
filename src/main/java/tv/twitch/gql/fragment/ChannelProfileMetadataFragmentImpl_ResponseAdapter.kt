/*
 * Converts the channel profile metadata fragment between JSON and its value classes, with one
 * adapter object per nesting level. Each fromJson walks the current object's keys with selectName
 * and stores the listed fields, ending the scan once selectName returns no listed index. The
 * top-level reader then rewinds and hands the same object to the social media fragment adapter, so
 * both adapters see every key. toJson writes fields in the same order, and it writes the nested
 * fragment's fields into the same JSON object rather than under a key of their own.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.HeroPreset
import tv.twitch.gql.type.adapter.HeroPreset_ResponseAdapter

object ChannelProfileMetadataFragmentImpl_ResponseAdapter {
  object ChannelProfileMetadataFragment :
      Adapter<tv.twitch.gql.fragment.ChannelProfileMetadataFragment> {
    /**
     * Positions in this list are the branches of the when below: 0 is __typename and 1 is home.
     * Reordering the list without reordering the branches would store values in the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "home")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ChannelProfileMetadataFragment {
      // These stay nullable while scanning because keys may arrive in any order or be absent.
      // __typename is asserted non-null only at construction, so a response without it fails there
      // with a null-pointer exception.
      var __typename: String? = null
      var home: tv.twitch.gql.fragment.ChannelProfileMetadataFragment.Home? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj() reads the value as a nested object, and nullable() turns a JSON null into a null
          // home without calling the Home adapter.
          1 -> home =
              ChannelProfileMetadataFragmentImpl_ResponseAdapter.Home.obj().nullable()
                  .fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The fragment spread is read from the same object, so start over from its beginning
      reader.rewind()
      val socialMediasFragment =
          SocialMediasFragmentImpl_ResponseAdapter.SocialMediasFragment.fromJson(reader,
              customScalarAdapters)
      return tv.twitch.gql.fragment.ChannelProfileMetadataFragment(
          __typename = __typename!!,
          home = home,
          socialMediasFragment = socialMediasFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChannelProfileMetadataFragment
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("home")
      ChannelProfileMetadataFragmentImpl_ResponseAdapter.Home.obj().nullable().toJson(writer,
          customScalarAdapters, value.home)
      // No name is written first, so the social media fields land as siblings of __typename and
      // home, which matches how fromJson reads them from the same object.
      SocialMediasFragmentImpl_ResponseAdapter.SocialMediasFragment.toJson(writer,
          customScalarAdapters, value.socialMediasFragment)
    }
  }

  object Home :
      Adapter<tv.twitch.gql.fragment.ChannelProfileMetadataFragment.Home> {
    private val RESPONSE_NAMES: List<String> = listOf("preferences")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ChannelProfileMetadataFragment.Home {
      var preferences: tv.twitch.gql.fragment.ChannelProfileMetadataFragment.Preferences? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> preferences =
              ChannelProfileMetadataFragmentImpl_ResponseAdapter.Preferences.obj().nullable()
                  .fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return tv.twitch.gql.fragment.ChannelProfileMetadataFragment.Home(
          preferences = preferences
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChannelProfileMetadataFragment.Home
    ) {
      writer.name("preferences")
      ChannelProfileMetadataFragmentImpl_ResponseAdapter.Preferences.obj().nullable().toJson(writer,
          customScalarAdapters, value.preferences)
    }
  }

  object Preferences :
      Adapter<tv.twitch.gql.fragment.ChannelProfileMetadataFragment.Preferences> {
    private val RESPONSE_NAMES: List<String> = listOf("heroPreset")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ChannelProfileMetadataFragment.Preferences {
      var heroPreset: HeroPreset? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> heroPreset = HeroPreset_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // heroPreset is required, so a missing key makes the !! assertion fail. Home, by contrast,
      // leaves preferences null when its key is absent.
      return tv.twitch.gql.fragment.ChannelProfileMetadataFragment.Preferences(
          heroPreset = heroPreset!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChannelProfileMetadataFragment.Preferences
    ) {
      writer.name("heroPreset")
      HeroPreset_ResponseAdapter.toJson(writer, customScalarAdapters, value.heroPreset)
    }
  }
}
