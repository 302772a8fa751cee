/*
 * Holds a time-based drop's fields as an immutable value: id, name, required watch minutes, start
 * and end times kept as strings, plus optional lists of precondition drops and benefit edges. The
 * two nested classes model those list entries. Every class here compares by value over all of its
 * properties and builds a matching hash with the usual multiply-by-31 fold, so equal instances
 * always hash equally.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

/**
 * preconditionDrops may be null and may also hold null entries, while benefitEdges may be null but
 * its entries may not.
 */
class TimeBasedDropModelFragment(
  val id: String,
  val name: String,
  val requiredMinutesWatched: Int,
  val startAt: String,
  val endAt: String,
  val preconditionDrops: List<PreconditionDrop?>?,
  val benefitEdges: List<BenefitEdge>?
    ) : Executable.Data {

  /**
   * A precondition drop carries only an id, so two instances with the same id are equal.
   */
  class PreconditionDrop(
    val id: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PreconditionDrop) return false

      if (id != other.id) return false

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      return result
    }

    override fun toString(): String {
      return "PreconditionDrop(id=$id)"
    }


  }

  /**
   * Equality and hashing depend on the nested DropBenefitEdgeFragment's own equals and hashCode as
   * well as the type name.
   */
  class BenefitEdge(
    val __typename: String,
    val dropBenefitEdgeFragment: DropBenefitEdgeFragment
  ) {


    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is BenefitEdge) return false

      if (__typename != other.__typename) return false
      if (dropBenefitEdgeFragment != other.dropBenefitEdgeFragment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + dropBenefitEdgeFragment.hashCode()
      return result
    }

    override fun toString(): String {
      return "BenefitEdge(__typename=$__typename, dropBenefitEdgeFragment=$dropBenefitEdgeFragment)"
    }


  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TimeBasedDropModelFragment) return false

    if (id != other.id) return false
    if (name != other.name) return false
    if (requiredMinutesWatched != other.requiredMinutesWatched) return false
    if (startAt != other.startAt) return false
    if (endAt != other.endAt) return false
    // List comparison is element by element in order, and a null list equals only another null
    // list.
    if (preconditionDrops != other.preconditionDrops) return false
    if (benefitEdges != other.benefitEdges) return false

    return true
  }

  /**
   * Each step multiplies the running value by 31 before adding the next property; the Int field is
   * added as is, and a null list adds 0.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + requiredMinutesWatched
    result = 31 * result + startAt.hashCode()
    result = 31 * result + endAt.hashCode()
    result = 31 * result + (preconditionDrops?.hashCode() ?: 0)
    result = 31 * result + (benefitEdges?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "TimeBasedDropModelFragment(id=$id, name=$name, requiredMinutesWatched=$requiredMinutesWatched, startAt=$startAt, endAt=$endAt, preconditionDrops=$preconditionDrops, benefitEdges=$benefitEdges)"
  }

}
