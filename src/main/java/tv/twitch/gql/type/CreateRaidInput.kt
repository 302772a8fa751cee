/*
 * Holds the source and target IDs of a raid request as an immutable value. Equality, hashing and
 * the string form all use both IDs, so two inputs with the same pair count as equal.
 */
package tv.twitch.gql.type

class CreateRaidInput(
  val sourceID: String,
  val targetID: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is CreateRaidInput) {
      return false
    }
    other.let {
      if(this.sourceID != it.sourceID) {
        return false
      }
      if(this.targetID != it.targetID) {
        return false
      }
    }
    return true
  }

  override fun hashCode(): Int {
    var result = sourceID.hashCode()
    // Folds targetID into the sourceID hash with multiplier 31, so swapping the two IDs usually
    // changes the hash.
    result = result * 31 + targetID.hashCode()
    return result
  }

  override fun toString(): String = "CreateRaidInput(sourceID=$sourceID, targetID=$targetID)"
}
