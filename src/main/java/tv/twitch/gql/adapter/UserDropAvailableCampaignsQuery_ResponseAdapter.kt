/*
 * Converts the JSON response of UserDropAvailableCampaignsQuery to and from its models: Data holds
 * a nullable current user, whose id is required and whose dropCampaigns list may be null. Each
 * campaign reads its own __typename, then rewinds and reads the drop campaign model fragment from
 * the same object, so campaigns are read through obj(true), which buffers each one first. On
 * writing, each campaign's fragment fields follow its __typename in one object.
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
import tv.twitch.gql.UserDropAvailableCampaignsQuery
import tv.twitch.gql.fragment.DropCampaignModelFragment
import tv.twitch.gql.fragment.DropCampaignModelFragmentImpl_ResponseAdapter

object UserDropAvailableCampaignsQuery_ResponseAdapter {
  object Data : Adapter<UserDropAvailableCampaignsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDropAvailableCampaignsQuery.Data {
      var _currentUser: UserDropAvailableCampaignsQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Not buffered, since the CurrentUser adapter never rewinds the reader.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserDropAvailableCampaignsQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserDropAvailableCampaignsQuery.Data) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<UserDropAvailableCampaignsQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "dropCampaigns")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDropAvailableCampaignsQuery.CurrentUser {
      var _id: String? = null
      var _dropCampaigns: List<UserDropAvailableCampaignsQuery.DropCampaign>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The list is nullable but its elements are not, so a JSON null list gives null, []
          // gives an empty list, and each element must be a campaign object, buffered because
          // DropCampaign rewinds.
          1 -> _dropCampaigns = DropCampaign.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws if the response had no id.
      return UserDropAvailableCampaignsQuery.CurrentUser(
        id = _id!!,
        dropCampaigns = _dropCampaigns
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserDropAvailableCampaignsQuery.CurrentUser) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("dropCampaigns")
      // Writes the key even when dropCampaigns is null.
      DropCampaign.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.dropCampaigns)
    }
  }

  object DropCampaign : Adapter<UserDropAvailableCampaignsQuery.DropCampaign> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDropAvailableCampaignsQuery.DropCampaign {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Return to the start of the campaign object so the fragment sees every key, including ones
      // after __typename.
      reader.rewind()
      val _dropCampaignModelFragment = DropCampaignModelFragmentImpl_ResponseAdapter.DropCampaignModelFragment.fromJson(reader, customScalarAdapters)

      // Throws if the campaign had no __typename.
      return UserDropAvailableCampaignsQuery.DropCampaign(
        __typename = ___typename!!,
        dropCampaignModelFragment = _dropCampaignModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserDropAvailableCampaignsQuery.DropCampaign) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No key of its own: the fragment's fields are written into the campaign object after
      // __typename.
      DropCampaignModelFragmentImpl_ResponseAdapter.DropCampaignModelFragment.toJson(writer, customScalarAdapters, value.dropCampaignModelFragment)
    }
  }
}
