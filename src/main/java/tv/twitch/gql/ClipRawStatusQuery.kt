/*
 * Builds an Apollo GraphQL query that looks up one clip by slug and reads its duration, raw media
 * details and raw video qualities. Apollo writes the input variable through the variables adapter
 * and sends either the operation id or the document text. It then parses the response through the
 * response adapter into Data and its nested types. The selection tree is rooted at the Query type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ClipRawStatusQuery_ResponseAdapter
import tv.twitch.gql.adapter.ClipRawStatusQuery_VariablesAdapter
import tv.twitch.gql.selections.ClipRawStatusQuerySelections

/**
 * The input is sent as the ID! variable $input and is passed to the clip field as its slug
 * argument.
 */
data class ClipRawStatusQuery(val input: String) : Query<ClipRawStatusQuery.Data> {
	override fun id(): String = "e9fec05d9ca1a53b223d57733760ca131879212d59b08d658a4ef53677371cdc"

	override fun document(): String = OPERATION_DOCUMENT

	override fun name(): String = "ClipRawStatus"

	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		ClipRawStatusQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
	}

	/**
	 * obj() wraps the generated response adapter so that it reads one JSON object into Data.
	 */
	override fun adapter(): Adapter<Data> = ClipRawStatusQuery_ResponseAdapter.Data.obj()

	override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
		.selections(selections = ClipRawStatusQuerySelections.__root)
		.build()

	/**
	 * clip is nullable, so a slug that resolves to no clip yields Data with clip set to null.
	 */
	data class Data(val clip: Clip?) : Query.Data

	data class Clip(
		val durationSeconds: Int,
		val rawMedia: RawMedia,
		val rawVideoQualities: List<RawVideoQuality>?,
	)

	data class RawMedia(
		val spritesheetURL: String,
		val videoURL: String,
		val filmStripFrames: Int,
		val duration: Double,
		val defaultClipInitialOffset: Double,
		val frameWidth: Int,
		val frameHeight: Int,
	)

	data class RawVideoQuality(
		val quality: String,
		val sourceURL: String,
		val frameRate: Double?,
	)

	companion object {
		/**
		 * The getter rebuilds the string on each access. The backslash before each dollar sign
		 * stops Kotlin interpolation, so $input stays a GraphQL variable.
		 */
		val OPERATION_DOCUMENT: String
			get() = "query ClipRawStatus(\$input: ID!) { clip(slug: \$input) { durationSeconds rawMedia { spritesheetURL videoURL filmStripFrames duration defaultClipInitialOffset frameWidth frameHeight } rawVideoQualities { quality sourceURL frameRate } } }"
	}
}
