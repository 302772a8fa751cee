/*
 * Models one GraphQL query that, from a clip slug and a flag, fetches the clip's broadcaster
 * profile and, if the flag is set, that broadcaster's live stream and ad settings. The query
 * object holds the two variables and hands itself to ProfileFromClipIdQuery_VariablesAdapter for
 * serialization. The server reply is parsed by ProfileFromClipIdQuery_ResponseAdapter into a tree
 * of Data, then Clip, then Broadcaster and ActiveStreamResponse. Every class compares and hashes
 * by all of its fields, so two results or two queries with equal contents are equal.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

import tv.twitch.gql.adapter.ProfileFromClipIdQuery_ResponseAdapter
import tv.twitch.gql.adapter.ProfileFromClipIdQuery_VariablesAdapter
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragment
import tv.twitch.gql.fragment.AdPropertiesFragment
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.ChannelProfileMetadataFragment
import tv.twitch.gql.selections.ProfileFromClipIdQuerySelections

/**
 * Two instances are equal exactly when both clipSlugId and includeActiveStream match; the fixed id
 * and document are the same for every instance.
 */
public class ProfileFromClipIdQuery(
  public val clipSlugId: String,
  public val includeActiveStream: Boolean,
) : Query<ProfileFromClipIdQuery.Data> {
  /**
   * Constant operation id returned for every instance whatever its variables.
   */
  override fun id(): String = "a65cfbec4cbce243d5bf843f4500aaa45b37d61a6899e094b0ce623a3c639f68"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ProfileFromClipIdQuery"

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The adapter receives this whole object and reads clipSlugId and includeActiveStream from it;
    // the document declares both as non-null (ID! and Boolean!), so both are always written.
    ProfileFromClipIdQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it reads the reply as a JSON object.
   */
  override fun adapter(): Adapter<Data> = ProfileFromClipIdQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the top-level "data" field of the schema's Query type, with the selection tree
   * generated alongside this class, so the response can be handled field by field.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    selections = ProfileFromClipIdQuerySelections.__root
  ).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProfileFromClipIdQuery) return false

    if (clipSlugId != other.clipSlugId) return false
    if (includeActiveStream != other.includeActiveStream) return false

    return true
  }

  override fun hashCode(): Int {
    var result = clipSlugId.hashCode()
    // Folds in the flag after the slug with the usual factor of 31; Boolean.hashCode gives 1231
    // for true and 1237 for false, so slug hash h yields 31*h+1231 or 31*h+1237.
    result = 31 * result + includeActiveStream.hashCode()
    return result
  }

  override fun toString(): String {
    return "ProfileFromClipIdQuery(clipSlugId=$clipSlugId, includeActiveStream=$includeActiveStream)"
  }

  /**
   * clip is nullable because the document's clip(slug:) field may come back null, for example when
   * no clip matches the slug.
   */
  public class Data(
    public val clip: Clip?,
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      if (clip != other.clip) return false

      return true
    }

    override fun hashCode(): Int = clip?.hashCode() ?: 0

    override fun toString(): String = "Data(clip=$clip)"
  }

  public class Clip(
    public val broadcaster: Broadcaster?,
    public val activeStreamResponse: ActiveStreamResponse?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Clip) return false

      if (broadcaster != other.broadcaster) return false
      if (activeStreamResponse != other.activeStreamResponse) return false

      return true
    }

    override fun hashCode(): Int {
      // Null fields count as 0, so a Clip with both fields null hashes to 0.
      var result = broadcaster?.hashCode() ?: 0
      result = 31 * result + (activeStreamResponse?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Clip(broadcaster=$broadcaster, activeStreamResponse=$activeStreamResponse)"
    }
  }

  /**
   * Fields selected directly (channelMetadata, primaryColorHex) sit beside channelModelFragment,
   * which holds everything ChannelModelFragment selects from the same User object; __typename
   * comes from the response.
   */
  public class Broadcaster(
    public val __typename: String,
    public val channelMetadata: ChannelMetadata?,
    public val primaryColorHex: String?,
    public val channelModelFragment: ChannelModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Broadcaster) return false

      if (__typename != other.__typename) return false
      if (channelMetadata != other.channelMetadata) return false
      if (primaryColorHex != other.primaryColorHex) return false
      if (channelModelFragment != other.channelModelFragment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (channelMetadata?.hashCode() ?: 0)
      result = 31 * result + (primaryColorHex?.hashCode() ?: 0)
      result = 31 * result + channelModelFragment.hashCode()
      return result
    }

    override fun toString(): String {
      return "Broadcaster(__typename=$__typename, channelMetadata=$channelMetadata, primaryColorHex=$primaryColorHex, channelModelFragment=$channelModelFragment)"
    }
  }

  /**
   * Holds the broadcaster's channel field, aliased as channelMetadata in the document, with its
   * contents parsed through ChannelProfileMetadataFragment.
   */
  public class ChannelMetadata(
    public val __typename: String,
    public val channelProfileMetadataFragment: ChannelProfileMetadataFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ChannelMetadata) return false

      if (__typename != other.__typename) return false
      if (channelProfileMetadataFragment != other.channelProfileMetadataFragment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + channelProfileMetadataFragment.hashCode()
      return result
    }

    override fun toString(): String {
      return "ChannelMetadata(__typename=$__typename, channelProfileMetadataFragment=$channelProfileMetadataFragment)"
    }
  }

  /**
   * Both fragments are spread on the same aliased User, so one response object fills both
   * activeStreamResponseModelFragment and adPropertiesFragment; neither is nullable here.
   */
  public class ActiveStreamResponse(
    public val __typename: String,
    public val activeStreamResponseModelFragment: ActiveStreamResponseModelFragment,
    public val adPropertiesFragment: AdPropertiesFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActiveStreamResponse) return false

      if (__typename != other.__typename) return false
      if (activeStreamResponseModelFragment != other.activeStreamResponseModelFragment) return false
      if (adPropertiesFragment != other.adPropertiesFragment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + activeStreamResponseModelFragment.hashCode()
      result = 31 * result + adPropertiesFragment.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActiveStreamResponse(__typename=$__typename, activeStreamResponseModelFragment=$activeStreamResponseModelFragment, adPropertiesFragment=$adPropertiesFragment)"
    }
  }

  public companion object {
    /**
     * The document carries the query and every fragment it spreads, directly or transitively;
     * ChannelModelFragment spreads ChannelModelWithoutStreamModelFragment and StreamModelFragment
     * spreads ChannelModelFragment, so dropping any definition leaves a dangling spread. The
     * backslash before each dollar sign keeps Kotlin from reading it as a string template.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query ProfileFromClipIdQuery(\$clipSlugId: ID!, \$includeActiveStream: Boolean!) { clip(slug: \$clipSlugId) { broadcaster { __typename ...ChannelModelFragment channelMetadata: channel { __typename ...ChannelProfileMetadataFragment } primaryColorHex } activeStreamResponse: broadcaster @include(if: \$includeActiveStream) { __typename ...ActiveStreamResponseModelFragment ...AdPropertiesFragment } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment SocialMediasFragment on Channel { socialMedias { id name title url } }  fragment ChannelProfileMetadataFragment on Channel { __typename ...SocialMediasFragment home { preferences { heroPreset } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment ActiveStreamResponseModelFragment on User { stream { __typename ...StreamModelFragment } }  fragment AdPropertiesFragment on User { adProperties { adServerDefault hasTurboDisabled hasVodAdsEnabled hasPrerollsDisabled requiredAge vodArchiveMidrolls vodArchiveMidrollsBreakLength vodArchiveMidrollsFrequency } }"
  }
}
