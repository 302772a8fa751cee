/*
 * Holds the player details sent with an ad request as a GraphQL input value. Four fields are
 * required, and four are wrapped in Apollo's Optional and default to Optional.Absent. equals,
 * hashCode and toString are written by hand over all eight fields, so two instances with the same
 * values compare equal and hash alike.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Optional.Absent and Optional.Present(null) are different values, so leaving an optional field
 * out is not the same as passing null. equals treats the two as unequal.
 */
class AdRequestPlayerContext(
  val contentType: AdRequestContentType,
  val isAutoPlay: Boolean,
  val nauthSig: String,
  val nauthToken: String,
  val videoSessionID: Optional<String?> = Optional.Absent,
  val playerSizeMode: Optional<String?> = Optional.Absent,
  val raidID: Optional<String?> = Optional.Absent,
  val browseItemTrackingID: Optional<String?> = Optional.Absent
) {
  override fun equals(other: Any?): Boolean {
    // The identity check returns early and skips the field-by-field comparison.
    if (this === other) {
        return true;
    }
    if (other !is AdRequestPlayerContext) {
        return false
    }
    var context:AdRequestPlayerContext = other as AdRequestPlayerContext
    // Fields are compared in declaration order, and the first mismatch returns false.
    if (this.contentType != context.contentType) {
        return false;
    }
    if (this.isAutoPlay != context.isAutoPlay) {
        return false;
    }
    if (this.nauthSig != context.nauthSig) {
        return false;
    }
    if (this.nauthToken != context.nauthToken) {
        return false;
    }
    if (this.videoSessionID != context.videoSessionID) {
        return false;
    }
    if (this.playerSizeMode != context.playerSizeMode) {
        return false;
    }
    if (this.raidID != context.raidID) {
        return false;
    }
    if (this.browseItemTrackingID != context.browseItemTrackingID) {
        return false;
    }
    return true;
  }

  override fun hashCode(): Int {
    // Folds the eight field hashes in the same order equals checks them, multiplying by 31 at each
    // step. For two fields a and b this gives a*31 + b, and Int overflow wraps without error.
    return (((((((this.contentType.hashCode() * 31 + this.isAutoPlay.hashCode()) * 31 + this.nauthSig.hashCode()) * 31 + this.nauthToken.hashCode()) * 31 + this.videoSessionID.hashCode()) * 31 + this.playerSizeMode.hashCode()) * 31 + this.raidID.hashCode()) * 31 + this.browseItemTrackingID.hashCode());
  }

  override fun toString(): String{
    return "AdRequestPlayerContext(contentType=" + this.contentType + ", isAutoPlay=" + this.isAutoPlay + ", nauthSig=" + this.nauthSig + ", nauthToken=" + this.nauthToken + ", videoSessionID=" + this.videoSessionID + ", playerSizeMode=" + this.playerSizeMode + ", raidID=" + this.raidID + ", browseItemTrackingID=" + this.browseItemTrackingID + ")"
  }
}
