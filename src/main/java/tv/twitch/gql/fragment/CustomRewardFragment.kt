/*
 * Holds an immutable snapshot of a custom reward as returned by a GraphQL query, with value-style
 * equality so two separately parsed results can be compared. The top-level class carries scalar
 * fields and five nested holders: two image wrappers that each pair a `__typename` with a
 * `CommunityPointsImageFragment`, and three settings classes that each pair an `isEnabled` flag
 * with an integer limit. Every class writes its own `equals`, `hashCode` and `toString` over all
 * of its constructor properties, so equality of a reward cascades into its nested objects.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

/**
 * Only `backgroundColor`, `cooldownExpiresAt`, `image`, `redemptionsRedeemedCurrentStream` and
 * `prompt` may be null; every other property is required, including `defaultImage` and the three
 * settings objects.
 */
public class CustomRewardFragment(
  public val id: String,
  public val backgroundColor: String?,
  public val cooldownExpiresAt: String?,
  public val cost: Int,
  public val defaultImage: DefaultImage,
  public val image: Image?,
  public val maxPerStreamSetting: MaxPerStreamSetting,
  public val maxPerUserPerStreamSetting: MaxPerUserPerStreamSetting,
  public val globalCooldownSetting: GlobalCooldownSetting,
  public val isEnabled: Boolean,
  public val isInStock: Boolean,
  public val isPaused: Boolean,
  public val isSubOnly: Boolean,
  public val isUserInputRequired: Boolean,
  public val shouldRedemptionsSkipRequestQueue: Boolean,
  public val redemptionsRedeemedCurrentStream: Int?,
  public val prompt: String?,
  public val title: String,
  public val updatedForIndicatorAt: String
) : Executable.Data {
  /**
   * Two rewards are equal only when every property matches; nested settings and images are
   * compared through their own `equals`, and nullable properties count as equal when both are
   * null.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CustomRewardFragment) return false
    if (id != other.id) return false
    if (backgroundColor != other.backgroundColor) return false
    if (cooldownExpiresAt != other.cooldownExpiresAt) return false
    if (cost != other.cost) return false
    if (defaultImage != other.defaultImage) return false
    if (image != other.image) return false
    if (maxPerStreamSetting != other.maxPerStreamSetting) return false
    if (maxPerUserPerStreamSetting != other.maxPerUserPerStreamSetting) return false
    if (globalCooldownSetting != other.globalCooldownSetting) return false
    if (isEnabled != other.isEnabled) return false
    if (isInStock != other.isInStock) return false
    if (isPaused != other.isPaused) return false
    if (isSubOnly != other.isSubOnly) return false
    if (isUserInputRequired != other.isUserInputRequired) return false
    if (shouldRedemptionsSkipRequestQueue != other.shouldRedemptionsSkipRequestQueue) return false
    if (redemptionsRedeemedCurrentStream != other.redemptionsRedeemedCurrentStream) return false
    if (prompt != other.prompt) return false
    if (title != other.title) return false
    if (updatedForIndicatorAt != other.updatedForIndicatorAt) return false
    return true
  }

  /**
   * Folds each property in with the usual multiply-by-31 step, in the same order that `equals`
   * checks them. A null nullable property goes through Kotlin's `Any?.hashCode()` and contributes
   * 0. For example, with `id` hashing to 7 and `backgroundColor` null, the result is 7, and after
   * that step it is 31 * 7 + 0 = 217.
   */
  public override fun hashCode(): Int {
    var __result = id.hashCode()
    __result = 31 * __result + backgroundColor.hashCode()
    __result = 31 * __result + cooldownExpiresAt.hashCode()
    __result = 31 * __result + cost.hashCode()
    __result = 31 * __result + defaultImage.hashCode()
    __result = 31 * __result + image.hashCode()
    __result = 31 * __result + maxPerStreamSetting.hashCode()
    __result = 31 * __result + maxPerUserPerStreamSetting.hashCode()
    __result = 31 * __result + globalCooldownSetting.hashCode()
    __result = 31 * __result + isEnabled.hashCode()
    __result = 31 * __result + isInStock.hashCode()
    __result = 31 * __result + isPaused.hashCode()
    __result = 31 * __result + isSubOnly.hashCode()
    __result = 31 * __result + isUserInputRequired.hashCode()
    __result = 31 * __result + shouldRedemptionsSkipRequestQueue.hashCode()
    __result = 31 * __result + redemptionsRedeemedCurrentStream.hashCode()
    __result = 31 * __result + prompt.hashCode()
    __result = 31 * __result + title.hashCode()
    __result = 31 * __result + updatedForIndicatorAt.hashCode()
    return __result
  }

  /**
   * Lists every property; the nested objects appear through their own `toString`.
   */
  public override fun toString(): String =
      "CustomRewardFragment(id=$id, backgroundColor=$backgroundColor, " +
      "cooldownExpiresAt=$cooldownExpiresAt, cost=$cost, defaultImage=$defaultImage, image=$image, " +
      "maxPerStreamSetting=$maxPerStreamSetting, " +
      "maxPerUserPerStreamSetting=$maxPerUserPerStreamSetting, " +
      "globalCooldownSetting=$globalCooldownSetting, isEnabled=$isEnabled, " +
      "isInStock=$isInStock, isPaused=$isPaused, isSubOnly=$isSubOnly, " +
      "isUserInputRequired=$isUserInputRequired, " +
      "shouldRedemptionsSkipRequestQueue=$shouldRedemptionsSkipRequestQueue, " +
      "redemptionsRedeemedCurrentStream=$redemptionsRedeemedCurrentStream, prompt=$prompt, " +
      "title=$title, updatedForIndicatorAt=$updatedForIndicatorAt)"

  /**
   * The reward's required image: the `__typename` from the response, plus the shared image
   * fragment holding the image data.
   */
  public class DefaultImage(
    public val __typename: String,
    public val communityPointsImageFragment: CommunityPointsImageFragment
  ) {
    /**
     * An `Image` with the same contents is never equal to a `DefaultImage`, because the type check
     * fails first.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DefaultImage) return false
      if (__typename != other.__typename) return false
      if (communityPointsImageFragment != other.communityPointsImageFragment) return false
      return true
    }

    public override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + communityPointsImageFragment.hashCode()
      return __result
    }

    public override fun toString(): String =
        "DefaultImage(__typename=$__typename, " +
        "communityPointsImageFragment=$communityPointsImageFragment)"
  }

  /**
   * Has the same shape as `DefaultImage` but is a separate type; the reward holds it as optional,
   * so it may be absent while `defaultImage` is always present.
   */
  public class Image(
    public val __typename: String,
    public val communityPointsImageFragment: CommunityPointsImageFragment
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Image) return false
      if (__typename != other.__typename) return false
      if (communityPointsImageFragment != other.communityPointsImageFragment) return false
      return true
    }

    public override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + communityPointsImageFragment.hashCode()
      return __result
    }

    public override fun toString(): String =
        "Image(__typename=$__typename, " +
        "communityPointsImageFragment=$communityPointsImageFragment)"
  }

  /**
   * Pairs a switch with its per-stream limit; the limit is kept even when `isEnabled` is false,
   * and it still takes part in equality.
   */
  public class MaxPerStreamSetting(
    public val isEnabled: Boolean,
    public val maxPerStream: Int
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MaxPerStreamSetting) return false
      if (isEnabled != other.isEnabled) return false
      if (maxPerStream != other.maxPerStream) return false
      return true
    }

    /**
     * Worked case: with `isEnabled` = true (Boolean hash 1231) and `maxPerStream` = 5, the result
     * is 31 * 1231 + 5 = 38166.
     */
    public override fun hashCode(): Int {
      var __result = isEnabled.hashCode()
      __result = 31 * __result + maxPerStream.hashCode()
      return __result
    }

    public override fun toString(): String = "MaxPerStreamSetting(isEnabled=$isEnabled, " +
        "maxPerStream=$maxPerStream)"
  }

  /**
   * Same layout as `MaxPerStreamSetting`, but a separate type, so the two never compare equal even
   * when their values match.
   */
  public class MaxPerUserPerStreamSetting(
    public val isEnabled: Boolean,
    public val maxPerUserPerStream: Int
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MaxPerUserPerStreamSetting) return false
      if (isEnabled != other.isEnabled) return false
      if (maxPerUserPerStream != other.maxPerUserPerStream) return false
      return true
    }

    public override fun hashCode(): Int {
      var __result = isEnabled.hashCode()
      __result = 31 * __result + maxPerUserPerStream.hashCode()
      return __result
    }

    public override fun toString(): String =
        "MaxPerUserPerStreamSetting(isEnabled=$isEnabled, " +
        "maxPerUserPerStream=$maxPerUserPerStream)"
  }

  /**
   * Pairs a switch with `globalCooldownSeconds`; both fields are compared and hashed, so changing
   * only the seconds while the switch is off still makes the rewards unequal.
   */
  public class GlobalCooldownSetting(
    public val isEnabled: Boolean,
    public val globalCooldownSeconds: Int
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GlobalCooldownSetting) return false
      if (isEnabled != other.isEnabled) return false
      if (globalCooldownSeconds != other.globalCooldownSeconds) return false
      return true
    }

    public override fun hashCode(): Int {
      var __result = isEnabled.hashCode()
      __result = 31 * __result + globalCooldownSeconds.hashCode()
      return __result
    }

    public override fun toString(): String =
        "GlobalCooldownSetting(isEnabled=$isEnabled, " +
        "globalCooldownSeconds=$globalCooldownSeconds)"
  }
}
