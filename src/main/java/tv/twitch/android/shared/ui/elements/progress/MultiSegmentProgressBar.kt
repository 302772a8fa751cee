/*
 * A ConstraintLayout that draws a horizontal bar split into colored segments whose widths follow
 * integer weights. setWeights rebuilds the child views through setSegmentCount only when the
 * number of weights changes, then posts a weight update that is animated by an AutoTransition.
 * spacerIds holds the generated segment ids in chain order and links the rebuild step to the later
 * weight updates. dispatchDraw clips every child to one rounded rectangle, so only the outer
 * corners are rounded.
 */
package tv.twitch.android.shared.ui.elements.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import tv.twitch.android.app.core.applyMargins
import tv.twitch.android.core.resources.R

class MultiSegmentProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val spacerIds: MutableList<Int> = mutableListOf()

    /**
     * The array size sets the segment count and each value sets that segment's share of the width.
     */
    fun setWeights(newWeights: IntArray) {
        if (newWeights.size != spacerIds.size) {
            setSegmentCount(newWeights)
        }

        val sum = newWeights.sum()
        // An all-zero array cannot split the width, so it is replaced by equal weights for the
        // current segments. For example, [0, 0, 0] becomes [1, 1, 1]. The sizes match, so the
        // recursive call does not rebuild and does not recurse again.
        if (sum == 0 && spacerIds.isNotEmpty()) {
            val equalWeights = IntArray(spacerIds.size) { 1 }
            setWeights(equalWeights)
            return
        }

        // Runs later on the main thread. Spacers beyond the end of newWeights keep their current
        // weight.
        post {
            TransitionManager.beginDelayedTransition(this, AutoTransition())

            val constraintSet = ConstraintSet()
            constraintSet.clone(this)

            spacerIds.forEachIndexed { index, id ->
                newWeights.getOrNull(index)?.let { constraintSet.setHorizontalWeight(id, it.toFloat()) }
            }

            constraintSet.applyTo(this)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Read on every draw, so the corner radius follows the current resources.
        val radius = resources.getDimension(R.dimen.horizontal_progress_bar_radius)
        val path = Path()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.clipPath(path)

        super.dispatchDraw(canvas)
    }

    private fun setSegmentCount(weights: IntArray) {
        // With fewer than two weights, the existing segments and spacerIds are left as they are,
        // and setWeights then applies the weights by index.
        if (weights.size < 2) {
            return
        }

        removeAllViews()
        spacerIds.clear()
        weights.forEachIndexed { index, _ ->
            val space = makeSpacer()
            spacerIds.add(space.id)
            // Every segment after the first gets the divider margin, so gaps appear only between
            // segments.
            if (index != 0) {
                applyMargins(space, 0, resources.getDimension(R.dimen.multi_option_bar_divider).toInt(), 0, 0)
            }
            addView(space)
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // Segments have zero width, so the chain weights share out the free width. For example,
        // [1, 3] gives a quarter and three quarters of the width left after the divider.
        constraintSet.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            spacerIds.toIntArray(),
            weights.toFloatArray(),
            ConstraintSet.CHAIN_SPREAD_INSIDE
        )
        constraintSet.applyTo(this)
    }

    private fun makeSpacer(): View {
        val space = View(context)
        val spaceParams = LayoutParams(0, LayoutParams.MATCH_PARENT)
        space.layoutParams = spaceParams
        space.setBackgroundColor(ResourcesCompat.getColor(space.resources, R.color.prediction_blue, space.context.theme))
        space.id = View.generateViewId()
        return space
    }

    private fun IntArray.toFloatArray(): FloatArray = map { it.toFloat() }.toFloatArray()
}
