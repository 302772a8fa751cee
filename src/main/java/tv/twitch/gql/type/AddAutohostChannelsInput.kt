/*
 * Carries the channel IDs and the user ID for adding autohost channels, with value equality over
 * both fields.
 */
package tv.twitch.gql.type

class AddAutohostChannelsInput(
  val channelIDs: List<String>,
  val userID: String
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
        return true;
    }
    if (other !is AddAutohostChannelsInput) {
        return false; }
    var input:AddAutohostChannelsInput = other as AddAutohostChannelsInput;
    // List equality goes element by element in order, so the same IDs in another order make the
    // inputs unequal.
    if (this.channelIDs != input.channelIDs) {
        return false; }
    if (this.userID != input.userID) {
        return false; }
    return true;
  }

  override fun hashCode(): Int {
    // The channelIDs hash times 31 plus the userID hash, consistent with equals.
    return (this.channelIDs.hashCode() * 31 + this.userID.hashCode());
  }

  override fun toString(): String{
    return "AddAutohostChannelsInput(channelIDs=" + this.channelIDs + ", userID=" + this.userID + ")"
  }
}
