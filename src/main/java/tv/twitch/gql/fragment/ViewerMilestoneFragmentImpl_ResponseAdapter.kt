/*
 * Converts the viewer milestone fragment between JSON and ViewerMilestoneFragment in a single
 * adapter. The enum fields are passed to their own type adapters.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.MilestoneCategoryType
import tv.twitch.gql.type.MilestoneShareStatusType
import tv.twitch.gql.type.adapter.MilestoneCategoryType_ResponseAdapter
import tv.twitch.gql.type.adapter.MilestoneShareStatusType_ResponseAdapter

public object ViewerMilestoneFragmentImpl_ResponseAdapter {
  public object ViewerMilestoneFragment : Adapter<tv.twitch.gql.fragment.ViewerMilestoneFragment> {
    /**
     * Each name's index is what selectName returns for it; for example, "shareStatus" gives 4. The
     * list and the when branches must therefore keep the same order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "category", "value", "achievementTimestamp", "shareStatus")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ViewerMilestoneFragment {
      var _id: String? = null
      var _category: MilestoneCategoryType? = null
      var _value: String? = null
      var _achievementTimestamp: String? = null
      var _shareStatus: MilestoneShareStatusType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The enum value is parsed by MilestoneCategoryType_ResponseAdapter, so how an unlisted
          // string is handled is decided there.
          1 -> _category = MilestoneCategoryType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _achievementTimestamp = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _shareStatus = MilestoneShareStatusType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Four of the five fields are required. Only achievementTimestamp may be absent or null; any
      // other missing field makes its !! throw a NullPointerException.
      return tv.twitch.gql.fragment.ViewerMilestoneFragment(
        id = _id!!,
        category = _category!!,
        value = _value!!,
        achievementTimestamp = _achievementTimestamp,
        shareStatus = _shareStatus!!
      )
    }

    /**
     * Writes all five fields in list order, with a null timestamp written as JSON null. It opens
     * no object itself, so the caller must open and close it around this call.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ViewerMilestoneFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("category")
      MilestoneCategoryType_ResponseAdapter.toJson(writer, customScalarAdapters, value.category)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("achievementTimestamp")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.achievementTimestamp)
      writer.name("shareStatus")
      MilestoneShareStatusType_ResponseAdapter.toJson(writer, customScalarAdapters, value.shareStatus)
    }
  }
}
