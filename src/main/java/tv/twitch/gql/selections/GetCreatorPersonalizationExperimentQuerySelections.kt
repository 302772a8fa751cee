/*
 * Declares the selections for the creator personalization experiment query. It has one nullable
 * experimentCluster field, whose input argument is an object assembled from two variables. From
 * that field it reads the eligibility flag, the ID and an optional experiment group.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ExperimentClusterResult
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString

object GetCreatorPersonalizationExperimentQuerySelections {
  private val __experimentCluster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEligible",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "experimentGroup",
      type = GraphQLString.type
    ).build()
  )

  /**
   * The input object maps the keys clusterID and userID to the variables with the same names, each
   * filled in at execution. experimentGroup is the only nullable leaf under this field.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "experimentCluster",
      type = ExperimentClusterResult.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("clusterID" to CompiledVariable("clusterID"), "userID" to CompiledVariable("userID"))
      ).build()
    )).selections(__experimentCluster).build()
  )
}
