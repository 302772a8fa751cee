/*
 * Parses and writes a creator home card whose concrete type is known only from its __typename.
 * fromJson first scans the object for __typename alone. Then, for each of eight card types, it
 * tests whether __typename names that type; on a match it rewinds the reader and lets that type's
 * fragment adapter read the whole object again. Because the eight type names differ, at most one
 * fragment is non-null in the result, and an unlisted __typename leaves all eight null. toJson
 * writes __typename and then the fields of whichever fragments are set, flat into the same JSON
 * object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

public object CreatorHomeCardsFragmentImpl_ResponseAdapter {
  public object CreatorHomeCardsFragment : Adapter<tv.twitch.gql.fragment.CreatorHomeCardsFragment> {
    /**
     * Only __typename is selected in this first pass; the loop ends once selectName returns
     * anything but 0.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CreatorHomeCardsFragment {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // __typename is read as a required string; the object's other keys are left for the
          // fragment adapters' second pass.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each block below follows one pattern: evaluate the possibleTypes condition against the
      // variables and adapter context, and rewind and parse only on a match. For example,
      // __typename "StatCreatorHomeCard" fails the Insight test here, passes the Stat test next,
      // and leaves the other six fragments null.
      var _insightCreatorHomeCardFragment: tv.twitch.gql.fragment.InsightCreatorHomeCardFragment? = null
      if (possibleTypes("InsightCreatorHomeCard").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Rewinding returns to the start of the object, which the first pass has already consumed;
        // without it the fragment adapter would begin past the object's fields. The reader passed
        // in must therefore support rewind.
        reader.rewind()
        _insightCreatorHomeCardFragment = InsightCreatorHomeCardFragmentImpl_ResponseAdapter.InsightCreatorHomeCardFragment.fromJson(reader, customScalarAdapters)
      }

      var _statCreatorHomeCardFragment: tv.twitch.gql.fragment.StatCreatorHomeCardFragment? = null
      if (possibleTypes("StatCreatorHomeCard").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _statCreatorHomeCardFragment = StatCreatorHomeCardFragmentImpl_ResponseAdapter.StatCreatorHomeCardFragment.fromJson(reader, customScalarAdapters)
      }

      var _featureCreatorHomeCardFragment: tv.twitch.gql.fragment.FeatureCreatorHomeCardFragment? = null
      if (possibleTypes("FeatureCreatorHomeCard").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _featureCreatorHomeCardFragment = FeatureCreatorHomeCardFragmentImpl_ResponseAdapter.FeatureCreatorHomeCardFragment.fromJson(reader, customScalarAdapters)
      }

      var _genericCreatorHomeCardFragment: tv.twitch.gql.fragment.GenericCreatorHomeCardFragment? = null
      if (possibleTypes("GenericCreatorHomeCard").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _genericCreatorHomeCardFragment = GenericCreatorHomeCardFragmentImpl_ResponseAdapter.GenericCreatorHomeCardFragment.fromJson(reader, customScalarAdapters)
      }

      var _streamSummaryCreatorHomeCardFragment: tv.twitch.gql.fragment.StreamSummaryCreatorHomeCardFragment? = null
      if (possibleTypes("StreamSummaryCreatorHomeCard").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _streamSummaryCreatorHomeCardFragment = StreamSummaryCreatorHomeCardFragmentImpl_ResponseAdapter.StreamSummaryCreatorHomeCardFragment.fromJson(reader, customScalarAdapters)
      }

      var _viewerProgressCreatorHomeCardFragment: tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment? = null
      if (possibleTypes("ViewerProgressCreatorHomeCard").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _viewerProgressCreatorHomeCardFragment = ViewerProgressCreatorHomeCardFragmentImpl_ResponseAdapter.ViewerProgressCreatorHomeCardFragment.fromJson(reader, customScalarAdapters)
      }

      var _progressCreatorHomeCardFragment: tv.twitch.gql.fragment.ProgressCreatorHomeCardFragment? = null
      if (possibleTypes("ProgressCreatorHomeCard").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _progressCreatorHomeCardFragment = ProgressCreatorHomeCardFragmentImpl_ResponseAdapter.ProgressCreatorHomeCardFragment.fromJson(reader, customScalarAdapters)
      }

      var _communityCreatorHomeCardFragment: tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment? = null
      // The last check follows the same pattern; adding a card type takes a new block here, a new
      // constructor argument below and a matching toJson branch.
      if (possibleTypes("CommunityCreatorHomeCard").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _communityCreatorHomeCardFragment = CommunityCreatorHomeCardFragmentImpl_ResponseAdapter.CommunityCreatorHomeCardFragment.fromJson(reader, customScalarAdapters)
      }

      // __typename is the one required field: if the JSON lacks it, no possibleTypes test matches
      // and the !! here throws.
      return tv.twitch.gql.fragment.CreatorHomeCardsFragment(
        __typename = ___typename!!,
        insightCreatorHomeCardFragment = _insightCreatorHomeCardFragment,
        statCreatorHomeCardFragment = _statCreatorHomeCardFragment,
        featureCreatorHomeCardFragment = _featureCreatorHomeCardFragment,
        genericCreatorHomeCardFragment = _genericCreatorHomeCardFragment,
        streamSummaryCreatorHomeCardFragment = _streamSummaryCreatorHomeCardFragment,
        viewerProgressCreatorHomeCardFragment = _viewerProgressCreatorHomeCardFragment,
        progressCreatorHomeCardFragment = _progressCreatorHomeCardFragment,
        communityCreatorHomeCardFragment = _communityCreatorHomeCardFragment
      )
    }

    /**
     * Writes no object start or end and no field name for the fragments: each fragment's toJson
     * adds its fields to the object the caller has already opened, next to __typename.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CreatorHomeCardsFragment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null fragment writes nothing, so for a card with one matching type only that type's
      // fields follow __typename.
      if (value.insightCreatorHomeCardFragment != null) {
        InsightCreatorHomeCardFragmentImpl_ResponseAdapter.InsightCreatorHomeCardFragment.toJson(writer, customScalarAdapters, value.insightCreatorHomeCardFragment)
      }
      if (value.statCreatorHomeCardFragment != null) {
        StatCreatorHomeCardFragmentImpl_ResponseAdapter.StatCreatorHomeCardFragment.toJson(writer, customScalarAdapters, value.statCreatorHomeCardFragment)
      }
      if (value.featureCreatorHomeCardFragment != null) {
        FeatureCreatorHomeCardFragmentImpl_ResponseAdapter.FeatureCreatorHomeCardFragment.toJson(writer, customScalarAdapters, value.featureCreatorHomeCardFragment)
      }
      if (value.genericCreatorHomeCardFragment != null) {
        GenericCreatorHomeCardFragmentImpl_ResponseAdapter.GenericCreatorHomeCardFragment.toJson(writer, customScalarAdapters, value.genericCreatorHomeCardFragment)
      }
      if (value.streamSummaryCreatorHomeCardFragment != null) {
        StreamSummaryCreatorHomeCardFragmentImpl_ResponseAdapter.StreamSummaryCreatorHomeCardFragment.toJson(writer, customScalarAdapters, value.streamSummaryCreatorHomeCardFragment)
      }
      if (value.viewerProgressCreatorHomeCardFragment != null) {
        ViewerProgressCreatorHomeCardFragmentImpl_ResponseAdapter.ViewerProgressCreatorHomeCardFragment.toJson(writer, customScalarAdapters, value.viewerProgressCreatorHomeCardFragment)
      }
      if (value.progressCreatorHomeCardFragment != null) {
        ProgressCreatorHomeCardFragmentImpl_ResponseAdapter.ProgressCreatorHomeCardFragment.toJson(writer, customScalarAdapters, value.progressCreatorHomeCardFragment)
      }
      if (value.communityCreatorHomeCardFragment != null) {
        CommunityCreatorHomeCardFragmentImpl_ResponseAdapter.CommunityCreatorHomeCardFragment.toJson(writer, customScalarAdapters, value.communityCreatorHomeCardFragment)
      }
    }
  }
}
