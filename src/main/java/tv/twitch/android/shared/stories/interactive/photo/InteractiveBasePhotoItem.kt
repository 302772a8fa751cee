/*
 * Shows a photo as the story's base layer and sizes its ImageView to fill the parent's width or
 * height while keeping the image's aspect ratio. setImageBitmap records the image ratio. If the
 * parent size is not known yet, it holds the bitmap and waits for a layout pass; otherwise it
 * applies the initial mode at once. Applying a mode either snaps the view to centered layout
 * params or first animates scale, rotation and position. A one-shot layout listener then resets
 * the transforms, stores the bounds and shows any held bitmap.
 */
package tv.twitch.android.shared.stories.interactive.photo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import tv.twitch.android.app.core.getParentView
import tv.twitch.android.shared.stories.interactive.InteractiveBaseLayer
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.interactive.InteractiveItemType

class InteractiveBasePhotoItem(
    private val imageView: ImageView,
    imageUri: Uri,
    flippable: Boolean
) : InteractiveBaseLayer(
    imageView,
    InteractiveItem.InteractiveItemInfo(
        bounds = RectF(
            imageView.left.toFloat(),
            imageView.top.toFloat(),
            imageView.right.toFloat(),
            imageView.bottom.toFloat()
        ),
        restrictLayerMovement = flippable
    )
) {
    companion object {}

    enum class ScaleMode {
        FitWidth,
        FitHeight;

        fun toggle(): ScaleMode = when (this) {
            FitWidth -> FitHeight
            FitHeight -> FitWidth
        }
    }

    override fun getType(): InteractiveItemType = itemType

    /**
     * Replaced rather than mutated on each new image, so getType reports the latest uri.
     */
    private var itemType: InteractiveItemType.Photo = InteractiveItemType.Photo(imageUri)

    private var parentWidth = 0
    private var parentHeight = 0
    /**
     * Stays 0 until both parent dimensions are positive; setImageBitmap uses this to tell whether
     * the parent has been measured.
     */
    private var parentAspectRatio = 0F
    private var imageAspectRatio = 0F

    /**
     * Scale limits follow the parent size, from 0.001x to 20x; all four are 0 until the parent
     * info is read.
     */
    override fun maxWidth(): Float = parentWidth * 20F
    override fun maxHeight(): Float = parentHeight * 20F

    override fun minWidth(): Float = parentWidth * 0.001F
    override fun minHeight(): Float = parentHeight * 0.001F

    override fun handleDoubleTap() {
        setHasBeenManipulated(true)

        // Modes switch only when the photo sits exactly at the current mode's untouched state.
        // Otherwise the current mode is reapplied, which undoes the user's moves, scaling and
        // rotation.
        if (!photoChangedByUser()) {
            scaleMode = scaleMode.toggle()
        }

        applyScaleMode(true)
    }

    private var pendingImageBitmap: Bitmap? = null
    private var scaleMode: ScaleMode = ScaleMode.FitWidth
    private var imageUri: Uri = imageUri

    fun setImageBitmap(bitmap: Bitmap, uri: Uri) {
        initializeImageInfo(bitmap)
        imageUri = uri
        itemType = InteractiveItemType.Photo(uri)

        // Without a parent ratio the sizes cannot be computed, so the bitmap waits until
        // setViewTransform's layout callback shows it.
        if (parentAspectRatio == 0F) {
            pendingImageBitmap = bitmap
            updateBoundsInfo()
        } else {
            imageView.setImageBitmap(bitmap)
            setInitialScaleMode()
        }
    }

    override fun updateBoundsInfo() {
        getInteractiveView().addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removing the listener first makes each call apply the parent info and initial
                // mode exactly once.
                v.removeOnLayoutChangeListener(this)
                initializeParentViewInfo()
                setInitialScaleMode()
            }
        })
    }

    private fun setInitialScaleMode() {
        // Landscape or square images (ratio >= 1) fill the width; portrait images fill the height.
        scaleMode = if (imageAspectRatio >= 1) ScaleMode.FitWidth else ScaleMode.FitHeight
        applyScaleMode(false)
    }

    private fun applyScaleMode(animate: Boolean) {
        val newViewDimensions = when (scaleMode) {
            // Example: a 1080x1920 parent (ratio 0.5625) and a 4000x3000 image (ratio 1.333).
            // FitWidth gives 1080 x (0.5625/1.333*1920) = 1080x810, and FitHeight gives
            // (1.333/0.5625*1080) x 1920 = 2560x1920.
            ScaleMode.FitWidth -> Pair(parentWidth, (parentAspectRatio / imageAspectRatio * parentHeight).toInt())
            ScaleMode.FitHeight -> Pair((imageAspectRatio / parentAspectRatio * parentWidth).toInt(), parentHeight)
        }

        val (newWidth, newHeight) = newViewDimensions

        if (animate) {
            resetView(newWidth, newHeight)
        } else {
            // Centers the view in the parent; the offset is negative when the view is larger than
            // the parent, as with the 2560-wide FitHeight case.
            val newX = parentWidth / 2F - newWidth / 2F
            val newY = parentHeight / 2F - newHeight / 2F
            setViewTransform(newWidth, newHeight, newX, newY)
        }
    }

    private fun resetView(newWidth: Int, newHeight: Int) {
        // Scales uniformly from the current width to the target, so the animation previews the new
        // size before the layout params change.
        val scale = newWidth / imageView.width.toFloat()

        // Centers the unscaled view; since a view scales around its center by default, the scaled
        // result appears centered too.
        val x = parentWidth / 2F - imageView.width / 2
        val y = parentHeight / 2F - imageView.height / 2

        val newX = parentWidth / 2F - newWidth / 2F
        val newY = parentHeight / 2F - newHeight / 2F

        imageView.animate()
            .scaleX(scale)
            .scaleY(scale)
            .rotation(0F)
            .x(x)
            .y(y)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Once the animation ends, the real size is applied and setViewTransform
                    // resets the transforms back to identity.
                    setViewTransform(newWidth, newHeight, newX, newY)
                }
            })
    }

    private fun setViewTransform(newWidth: Int, newHeight: Int, newX: Float, newY: Float) {
        // Position and transforms wait for the layout that follows, so they apply to the resized
        // view.
        imageView.layoutParams = FrameLayout.LayoutParams(newWidth, newHeight)

        imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)

                setPosition(newX, newY)
                setScale(1.0F)
                setRotation(0.0F)
                info.bounds = RectF(newX, newY, newX + newWidth, newY + newHeight)

                // The held bitmap is shown only after the view has its target size.
                if (pendingImageBitmap != null) {
                    imageView.setImageBitmap(pendingImageBitmap)
                    pendingImageBitmap = null
                }
            }
        })

        imageView.requestLayout()
    }

    private fun initializeImageInfo(imageBitmap: Bitmap) {
        // Float division keeps the fraction; for example, 4000/3000 gives 1.333 instead of 1.
        imageAspectRatio = imageBitmap.width / imageBitmap.height.toFloat()
    }

    private fun initializeParentViewInfo() {
        // Parent size is read only while a dimension is still 0, so later parent resizes are not
        // picked up.
        if (parentWidth == 0 || parentHeight == 0) {
            parentWidth = imageView.getParentView()?.width ?: 0
            parentHeight = imageView.getParentView()?.height ?: 0

            if (parentWidth > 0 && parentHeight > 0) {
                parentAspectRatio = parentWidth.toFloat() / parentHeight
            }
        }
    }

    private fun photoChangedByUser(): Boolean {
        // Exact float comparisons against the position the current mode would set, so any drag,
        // even by a fraction, counts as a user change.
        return getScale() != 1F ||
                rotation() != 0F ||
                view.x != viewXForScaleMode() ||
                view.y != viewYForScaleMode()
    }

    private fun viewXForScaleMode(): Float {
        // Uses the same integer truncation as applyScaleMode, so the result matches the x that
        // setViewTransform produced.
        val newViewWidth = when (scaleMode) {
            ScaleMode.FitWidth -> parentWidth
            ScaleMode.FitHeight -> (imageAspectRatio / parentAspectRatio * parentWidth).toInt()
        }

        return parentWidth / 2F - newViewWidth / 2F
    }

    private fun viewYForScaleMode(): Float {
        val newViewHeight = when (scaleMode) {
            ScaleMode.FitWidth -> (parentAspectRatio / imageAspectRatio * parentHeight).toInt()
            ScaleMode.FitHeight -> parentHeight
        }

        return parentHeight / 2F - newViewHeight / 2F
    }
}
