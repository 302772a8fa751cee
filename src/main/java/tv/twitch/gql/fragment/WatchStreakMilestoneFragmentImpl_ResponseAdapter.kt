/*
 * Converts the watch-streak fragment between Apollo JSON and its data classes. The outer adapter
 * reads its three fields in any order and hands the milestone object to the nested
 * WatchStreakMilestone adapter through a buffered obj wrapper. That nested adapter reads
 * __typename, rewinds the buffered reader and passes the same object to the
 * ViewerMilestoneFragment adapter, so one JSON object feeds two readers. The outer methods never
 * open or close an object themselves, so a caller or wrapper must do it.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public object WatchStreakMilestoneFragmentImpl_ResponseAdapter {
  public object WatchStreakMilestoneFragment : Adapter<tv.twitch.gql.fragment.WatchStreakMilestoneFragment> {
    /**
     * selectName returns a position in this list, so the when branches 0 to 2 below must keep this
     * order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("watchStreakMilestone", "watchStreakThreshold", "watchStreakCopoBonus")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.WatchStreakMilestoneFragment {
      var _watchStreakMilestone: tv.twitch.gql.fragment.WatchStreakMilestoneFragment.WatchStreakMilestone? = null
      var _watchStreakThreshold: Int? = null
      var _watchStreakCopoBonus: Int? = null

      while (true) {
        // Field order in the JSON does not matter, because "watchStreakCopoBonus" maps to index 2
        // wherever it appears; any result other than a listed index ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole milestone object so that the nested adapter can rewind it.
          0 -> _watchStreakMilestone = WatchStreakMilestone.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _watchStreakThreshold = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _watchStreakCopoBonus = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A required field missing from the JSON leaves its variable null, and the !! then throws
      // NullPointerException instead of building a partial object.
      return tv.twitch.gql.fragment.WatchStreakMilestoneFragment(
        watchStreakMilestone = _watchStreakMilestone!!,
        watchStreakThreshold = _watchStreakThreshold!!,
        watchStreakCopoBonus = _watchStreakCopoBonus!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.WatchStreakMilestoneFragment,
    ) {
      writer.name("watchStreakMilestone")
      WatchStreakMilestone.obj(true).toJson(writer, customScalarAdapters, value.watchStreakMilestone)
      writer.name("watchStreakThreshold")
      IntAdapter.toJson(writer, customScalarAdapters, value.watchStreakThreshold)
      writer.name("watchStreakCopoBonus")
      IntAdapter.toJson(writer, customScalarAdapters, value.watchStreakCopoBonus)
    }
  }

  public object WatchStreakMilestone : Adapter<tv.twitch.gql.fragment.WatchStreakMilestoneFragment.WatchStreakMilestone> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.WatchStreakMilestoneFragment.WatchStreakMilestone {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Restarts the buffered object so that the fragment adapter sees every field, __typename
      // included.
      reader.rewind()
      val _viewerMilestoneFragment = ViewerMilestoneFragmentImpl_ResponseAdapter.ViewerMilestoneFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.WatchStreakMilestoneFragment.WatchStreakMilestone(
        __typename = ___typename!!,
        viewerMilestoneFragment = _viewerMilestoneFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.WatchStreakMilestoneFragment.WatchStreakMilestone,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ViewerMilestoneFragmentImpl_ResponseAdapter.ViewerMilestoneFragment.toJson(writer, customScalarAdapters, value.viewerMilestoneFragment)
    }
  }
}
