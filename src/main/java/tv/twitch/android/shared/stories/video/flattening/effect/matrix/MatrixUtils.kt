package tv.twitch.android.shared.stories.video.flattening.effect.matrix

/**
 * Converts between [android.graphics.Matrix] (3x3, row-major, 2D) and the 4x4 column-major
 * matrices that GL programs take.
 */
object MatrixUtils {

    /** The 4x4 column-major GL form of a 2D [android.graphics.Matrix]; z passes through. */
    @JvmStatic
    fun getGlMatrixArray(matrix: android.graphics.Matrix): FloatArray {
        val v = FloatArray(9).also { matrix.getValues(it) }
        return floatArrayOf(
            v[0], v[3], 0f, v[6],
            v[1], v[4], 0f, v[7],
            0f, 0f, 1f, 0f,
            v[2], v[5], 0f, v[8]
        )
    }
}
