/*
 * Converts the JSON response of ShareViewerMilestoneMutation to Kotlin values and back. Data hands
 * shareViewerMilestone to ShareViewerMilestone, which splits it into a milestone, read through the
 * ViewerMilestoneFragment adapter, and an error carrying a required enum code. Milestone reads its
 * object twice, once for __typename and again after a rewind for the fragment fields. That only
 * works because its parent reads the object with .obj(true), and that buffering has to stay in
 * place for the rewind.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ShareViewerMilestoneMutation
import tv.twitch.gql.fragment.ViewerMilestoneFragment
import tv.twitch.gql.fragment.ViewerMilestoneFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.ShareViewerMilestoneErrorCode
import tv.twitch.gql.type.adapter.ShareViewerMilestoneErrorCode_ResponseAdapter

object ShareViewerMilestoneMutation_ResponseAdapter {
  object Data : Adapter<ShareViewerMilestoneMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("shareViewerMilestone")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShareViewerMilestoneMutation.Data {
      var _shareViewerMilestone: ShareViewerMilestoneMutation.ShareViewerMilestone? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null shareViewerMilestone gives Data with a null field, and neither milestone nor
          // error is then read.
          0 -> _shareViewerMilestone = ShareViewerMilestone.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ShareViewerMilestoneMutation.Data(
        shareViewerMilestone = _shareViewerMilestone
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShareViewerMilestoneMutation.Data) {
      writer.name("shareViewerMilestone")
      ShareViewerMilestone.obj().nullable().toJson(writer, customScalarAdapters, value.shareViewerMilestone)
    }
  }

  object ShareViewerMilestone : Adapter<ShareViewerMilestoneMutation.ShareViewerMilestone> {
    /**
     * selectName returns 0 for "milestone" and 1 for "error", and the when branches below rely on
     * this order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("milestone", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShareViewerMilestoneMutation.ShareViewerMilestone {
      var _milestone: ShareViewerMilestoneMutation.Milestone? = null
      var _error: ShareViewerMilestoneMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole milestone object before Milestone.fromJson runs, which
          // allows the reader.rewind() inside it. With plain obj() the second pass over the same
          // object would not be possible.
          0 -> _milestone = Milestone.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ShareViewerMilestoneMutation.ShareViewerMilestone(
        milestone = _milestone,
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShareViewerMilestoneMutation.ShareViewerMilestone) {
      writer.name("milestone")
      // Writing uses the same obj(true) wrapper as reading, so both directions treat the milestone
      // the same way.
      Milestone.obj(true).nullable().toJson(writer, customScalarAdapters, value.milestone)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Milestone : Adapter<ShareViewerMilestoneMutation.Milestone> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShareViewerMilestoneMutation.Milestone {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The first pass keeps only __typename, and every other key in the object is skipped
          // here.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding puts the reader back at the start of the buffered object, so the fragment
      // adapter sees all keys, including those skipped in the loop above.
      reader.rewind()
      // The fragment adapter reads its own fields from the same object, and its result is stored
      // next to __typename instead of replacing it.
      val _viewerMilestoneFragment = ViewerMilestoneFragmentImpl_ResponseAdapter.ViewerMilestoneFragment.fromJson(reader, customScalarAdapters)

      // If the milestone object has no __typename, the !! throws NullPointerException after the
      // fragment has already been read.
      return ShareViewerMilestoneMutation.Milestone(
        __typename = ___typename!!,
        viewerMilestoneFragment = _viewerMilestoneFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShareViewerMilestoneMutation.Milestone) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter writes its fields into the same JSON object after __typename, without
      // opening a nested object of its own.
      ViewerMilestoneFragmentImpl_ResponseAdapter.ViewerMilestoneFragment.toJson(writer, customScalarAdapters, value.viewerMilestoneFragment)
    }
  }

  object Error : Adapter<ShareViewerMilestoneMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShareViewerMilestoneMutation.Error {
      var _code: ShareViewerMilestoneErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The error code has no nullable wrapper, so it must be a non-null enum value.
          0 -> _code = ShareViewerMilestoneErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An error object without "code", such as {}, throws NullPointerException here, because code
      // is the only field and it is required.
      return ShareViewerMilestoneMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShareViewerMilestoneMutation.Error) {
      writer.name("code")
      ShareViewerMilestoneErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
