/*
 * Holds a GraphQL result group: a list of nodes, each pairing a type name with a
 * CheermoteFragment, plus one template URL string, with equality and hashing based on those
 * values.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class CheermoteGroupFragment(
    val nodes: List<Node>,
    val templateURL: String
) : Executable.Data {


    override fun toString(): String = 
	  "CheermoteGroupFragment(nodes=$nodes, templateURL=$templateURL)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CheermoteGroupFragment) return false
      // The list comparison calls Node.equals on each element, so two groups match only with equal
      // nodes in the same order.
      return nodes == other.nodes && templateURL == other.templateURL
    }

    override fun hashCode(): Int {
      var result = nodes.hashCode()
      // Combines both field hashes with the multiplier 31, matching the fields that equals
      // compares.
      result = 31 * result + templateURL.hashCode()
      return result
    }

  class Node(
    val __typename: String,
    val cheermoteFragment: CheermoteFragment
  ) {

    override fun toString(): String = 
	  "Node(__typename=$__typename, cheermoteFragment=$cheermoteFragment)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheermoteGroupFragment.Node) return false
        return __typename == other.__typename && cheermoteFragment == other.cheermoteFragment
    }

    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + cheermoteFragment.hashCode()
        return result
    }
  }
}
