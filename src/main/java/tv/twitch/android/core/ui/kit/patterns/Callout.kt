/*
 * Builds a dismissible callout card in code as a ConstraintLayout with a close button, a title and
 * a body, plus an optional pill, image and one or two buttons. The optional views are lazy and are
 * created only when their property makes a shouldShow helper true. Each property setter stores its
 * value and then rewires the children's constraint params, and these helpers read other
 * properties. For that reason, init assigns the XML attributes in a fixed order and only then adds
 * the views the helpers select. The click listeners hand the callout back as a
 * DismissibleComponent, and dismiss detaches it from its parent.
 */
package tv.twitch.android.core.ui.kit.patterns

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.applyMargins
import tv.twitch.android.app.core.getParentView
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.primitives.Pill
import tv.twitch.android.core.ui.kit.primitives.PillSize
import tv.twitch.android.core.ui.kit.primitives.PillType
import tv.twitch.android.core.ui.kit.principles.typography.Body
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault
import tv.twitch.android.core.ui.kit.util.DismissibleComponent
import tv.twitch.android.core.ui.kit.util.useAttributes

/**
 * A design component that is used to display contextual information with a call to action. It is used
 * to share information with the app user.
 *
 * Usage
 * -----
 *
 * **Secondary button:**
 *
 * Sets the position of a supplemental button in the callout
 *
 * **Pill text and pill type:**
 *
 * Sets the pill appearance and coloring within the callout
 *
 */

class Callout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes),
    DismissibleComponent {

    /**
     * Enum for CalloutImage type
     */
    enum class ImageType {
        /**
         * Static icons
         */
        ICON,

        /**
         * Dynamic images
         */
        IMAGE,
    }

    /**
     * Visual button for closing out the Callout component
     */
    private val closeButton: AppCompatImageView = AppCompatImageView(context).apply {
        // A generated id is needed because the title's end is constrained to this view, so this
        // field must be initialized before title.
        id = View.generateViewId()
        val closeButtonLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        closeButtonLayoutParams.topToTop = LayoutParams.PARENT_ID
        closeButtonLayoutParams.endToEnd = LayoutParams.PARENT_ID
        layoutParams = closeButtonLayoutParams
        setImageResource(R.drawable.input_clear_icon)
        contentDescription = resources.getString(StringsR.string.close)
        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.callout_close_color))
    }

    /**
     * Width 0 means match-constraint: the title stretches from the parent start (or the pill end)
     * to the close button start, so long text wraps before the icon.
     */
    private val title: TitleDefault = TitleDefault(context).apply {
        id = View.generateViewId()
        text = ""
        val titleLayoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        titleLayoutParams.marginStart = resources.getDimensionPixelSize(R.dimen.margin_8)
        titleLayoutParams.startToStart = LayoutParams.PARENT_ID
        titleLayoutParams.topToTop = LayoutParams.PARENT_ID
        titleLayoutParams.endToStart = closeButton.id
        layoutParams = titleLayoutParams
    }

    /**
     * Visual indication with text of new releases
     */
    private val pill: Pill by lazy {
        // Lazy, so the pill exists only once a setter reaches it, which happens only when the pill
        // text is non-empty.
        Pill(context).apply {
            id = View.generateViewId()
            pillSize = PillSize.SMALL
            val pillLayoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            pillLayoutParams.startToStart = LayoutParams.PARENT_ID
            // The pill's top is aligned with the title's top, and the pill text setter moves the
            // title's start to the pill's end, so both sit on one row.
            pillLayoutParams.topToTop = title.id
            pillLayoutParams.topMargin = resources.getDimensionPixelSize(ResourcesR.dimen.default_margin_half)
            layoutParams = pillLayoutParams
        }
    }

    private val imageContainer: CardView by lazy {
        // The width and constraints are left unset here; setupCalloutIcon or setupCalloutImage
        // supplies them before the container is added.
        CardView(context).apply {
            id = View.generateViewId()
            val imageContainerLayoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
            layoutParams = imageContainerLayoutParams
            setCardBackgroundColor(ContextCompat.getColor(context, R.color.callout_background))
            cardElevation = 0f
            radius = resources.getDimensionPixelSize(R.dimen.corner_radius_large).toFloat()
        }
    }

    private val image: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            id = View.generateViewId()
            // Keeps the aspect ratio when FIT_CENTER scales an image to the container width.
            adjustViewBounds = true
        }
    }

    /***
     * Denotes whether component is set to have a pill
     */
    var calloutPillText: String? = ""
        set(text) {
            // The value is stored first because shouldShowPill reads this field. A null or empty
            // value only zeroes the title start margin and never creates or hides the pill.
            field = text
            if (!shouldShowPill()) {
                title.applyMargins(
                    start = 0
                )
                return
            }
            pill.pillText = calloutPillText
            pill.visibility = View.VISIBLE
            // The params are read, mutated and reassigned so that the view picks up the new
            // constraints. The title start moves from the parent to the pill end, with an 8dp gap.
            val titleLayoutParams: LayoutParams = title.layoutParams as LayoutParams
            titleLayoutParams.startToStart = LayoutParams.UNSET
            titleLayoutParams.startToEnd = pill.id

            title.applyMargins(start = resources.getDimensionPixelSize(R.dimen.margin_8))
            title.layoutParams = titleLayoutParams
        }

    /***
     * Visual indication of the upcoming change - helpful for "New"
     */
    var calloutPillType: PillType = PillType.NEW
        set(value) {
            // The type reaches the pill only if text is already set; the pill text setter does not
            // reapply a stored type, so text must come first, as it does in init.
            if (shouldShowPill()) pill.pillType = value
            field = value
        }

    /**
     * Body callout text
     */
    private val body: Body = Body(context).apply {
        // Wrap-content width, placed 8dp below the title at the parent start.
        id = View.generateViewId()
        text = ""
        val bodyTextLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        bodyTextLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.margin_8)
        bodyTextLayoutParams.startToStart = LayoutParams.PARENT_ID
        bodyTextLayoutParams.topToBottom = title.id
        layoutParams = bodyTextLayoutParams
    }

    /**
     * Secondary Callout Button
     */
    private val buttonSecondary: Button by lazy {
        // Width 0 plus the 8dp right margin lets this button share a row with the primary one; its
        // end constraint is added by the secondary text setter.
        Button(context).apply {
            id = View.generateViewId()
            val secondaryButtonLayoutParams = LayoutParams(
                0, LayoutParams.WRAP_CONTENT
            )
            secondaryButtonLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.margin_8)
            secondaryButtonLayoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.margin_8)
            secondaryButtonLayoutParams.startToStart = LayoutParams.PARENT_ID
            layoutParams = secondaryButtonLayoutParams
            variant = Button.Variant.SECONDARY
        }
    }

    /**
     * Primary Callout Button
     */
    private val buttonPrimary: Button by lazy {
        // The button spans the full width until the secondary text setter moves its start to the
        // secondary button's end.
        Button(context).apply {
            id = View.generateViewId()
            val buttonPrimaryLayoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
            buttonPrimaryLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.margin_8)
            buttonPrimaryLayoutParams.startToStart = LayoutParams.PARENT_ID
            buttonPrimaryLayoutParams.endToEnd = LayoutParams.PARENT_ID
            layoutParams = buttonPrimaryLayoutParams
            variant = Button.Variant.PRIMARY
        }
    }

    /**
     * Icon that can be used at top of the component
     */
    var calloutImage: Int = 0
        set(@DrawableRes value) {
            // Zero means no image, as shouldShowImage shows, and then the lazy image view is not
            // touched. Placement of the image is left to the calloutImageType setter.
            field = value
            if (shouldShowImage()) {
                image.setImageResource(value)
            }
        }

    /**
     * Sets ImageType within callout component, defaults to ImageType.ICON
     */
    var calloutImageType: ImageType = ImageType.ICON
        set(value) {
            // Chooses which view the buttons hang below. ICON puts the image top-start above the
            // title and keeps the buttons under the body. IMAGE places the image under the body,
            // so the buttons go under imageContainer instead.
            var topViewId = body.id
            if (shouldShowImage()) {
                when (value) {
                    ImageType.ICON -> {
                        setupCalloutIcon()
                    }
                    ImageType.IMAGE -> {
                        setupCalloutImage()
                        topViewId = imageContainer.id
                    }
                }
            }
            // Only buttons with text are rewired, so hidden lazy buttons are not created. This is
            // why init sets the button texts before the image type.
            if (shouldShowPrimaryButton()) {
                val buttonLayoutParams: LayoutParams = buttonPrimary.layoutParams as LayoutParams
                buttonLayoutParams.topToBottom = topViewId
                buttonPrimary.layoutParams = buttonLayoutParams
            }
            if (shouldShowSecondaryButton()) {
                val buttonSecondaryLayoutParams: LayoutParams = buttonSecondary.layoutParams as LayoutParams
                buttonSecondaryLayoutParams.topToBottom = topViewId
                buttonSecondary.layoutParams = buttonSecondaryLayoutParams
            }
            field = value
        }

    /**
     * Callout title
     */
    var calloutTitle: CharSequence = ""
        set(text) {
            title.text = text
            field = text
        }

    /**
     * Callout body text
     */
    var calloutBody: CharSequence = ""
        set(text) {
            body.text = text
            field = text
        }

    /**
     * Callout button text
     */
    var calloutButtonPrimaryText: String? = ""
        set(value) {
            // The value is stored before the check because shouldShowPrimaryButton reads it. An
            // empty value leaves an already visible button as it is.
            field = value
            if (shouldShowPrimaryButton()) {
                buttonPrimary.text = calloutButtonPrimaryText
                buttonPrimary.visibility = View.VISIBLE
            }
        }

    /**
     * Secondary Callout button text
     */
    var calloutButtonSecondaryText: String? = ""
        set(value) {
            field = value
            // The secondary button shows only alongside a primary, so the primary text must
            // already be set. Each button is then constrained to the other, and with both widths
            // at 0 they split the row.
            if (shouldShowSecondaryButton() && shouldShowPrimaryButton()) {
                buttonSecondary.text = calloutButtonSecondaryText
                buttonSecondary.visibility = View.VISIBLE

                val buttonPrimaryLayoutParams: LayoutParams = buttonPrimary.layoutParams as LayoutParams
                buttonPrimaryLayoutParams.startToStart = LayoutParams.UNSET
                buttonPrimaryLayoutParams.startToEnd = buttonSecondary.id
                buttonPrimary.layoutParams = buttonPrimaryLayoutParams

                val buttonSecondaryLayoutParams: LayoutParams = buttonSecondary.layoutParams as LayoutParams
                buttonSecondaryLayoutParams.endToStart = buttonPrimary.id
                buttonSecondary.layoutParams = buttonSecondaryLayoutParams
            }
        }

    init {
        // Full width and wrap-content height, with margin_16 padding on all four sides.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        setBackgroundResource(R.drawable.callout_background)
        val paddingSize = context.resources.getDimensionPixelSize(R.dimen.margin_16)
        setPadding(
            paddingSize,
            paddingSize,
            paddingSize,
            paddingSize
        )

        // The order matters: primary text before secondary text, pill text before pill type, and
        // image and button texts before the image type, since each later setter reads the earlier
        // values.
        useAttributes(attributeSet, R.styleable.Callout) {
            calloutBody = getText(R.styleable.Callout_calloutBodyText)
            calloutButtonPrimaryText = getString(R.styleable.Callout_calloutButtonPrimaryText)
            calloutButtonSecondaryText = getString(R.styleable.Callout_calloutButtonSecondaryText)
            calloutPillText = getString(R.styleable.Callout_calloutPillText)

            // -1 marks the attribute as absent and gives NEW; otherwise the value indexes
            // PillType.values(), so XML values must follow the enum's declaration order.
            val calloutPill = getInt(R.styleable.Callout_calloutPillType, -1)
            calloutPillType = when {
                calloutPill >= 0 -> PillType.values()[calloutPill]
                else -> PillType.NEW
            }

            calloutTitle = getText(R.styleable.Callout_calloutTitle)
            calloutImage = getResourceId(R.styleable.Callout_calloutImage, 0)

            // The same index scheme applies: 0 gives ICON, 1 gives IMAGE, and an absent attribute
            // falls back to ICON.
            val imageType = getInt(R.styleable.Callout_calloutImageType, -1)
            calloutImageType = when {
                imageType >= 0 -> ImageType.values()[imageType]
                else -> ImageType.ICON
            }
        }

        // Views are added only here, from the flags as they stand after the attributes are read;
        // setting properties later never calls addView.
        addView(closeButton)
        if (shouldShowImage()) {
            // The image is nested in the CardView so that it is clipped to the card's large corner
            // radius.
            imageContainer.addView(image)
            addView(imageContainer)
        }
        if (shouldShowPill()) addView(pill)
        addView(title)
        addView(body)
        // The condition mirrors the secondary text setter, so the secondary button is attached
        // only when the chain with the primary was built.
        if (shouldShowSecondaryButton() && shouldShowPrimaryButton()) addView(buttonSecondary)
        if (shouldShowPrimaryButton()) addView(buttonPrimary)
    }

    /**
     * Adds Close button on-click listener
     *
     * @param listener Callback function to be called
     */
    fun setOnCloseListener(listener: (callout: DismissibleComponent) -> Unit) {
        // The callback receives this callout, so it can call dismiss on it.
        closeButton.setOnClickListener { listener(this as DismissibleComponent) }
    }

    /**
     * Applies layout parameters to icon within callout
     */
    private fun setupCalloutIcon() {
        // A centered icon at its own size is placed in the top-start corner of the card.
        image.apply {
            scaleType = ImageView.ScaleType.CENTER
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
        val imageContainerLayoutParams = imageContainer.layoutParams as LayoutParams
        imageContainerLayoutParams.topMargin = 0
        imageContainerLayoutParams.endToEnd = LayoutParams.UNSET
        imageContainerLayoutParams.topToTop = LayoutParams.PARENT_ID
        imageContainerLayoutParams.startToStart = LayoutParams.PARENT_ID
        imageContainer.layoutParams = imageContainerLayoutParams

        // This runs only after shouldShowImage was true, so the title sits margin_16 below the
        // icon container.
        val imageMargin = if (shouldShowImage()) resources.getDimensionPixelSize(R.dimen.margin_16) else 0
        val titleLayoutParams = title.layoutParams as LayoutParams
        titleLayoutParams.topToTop = LayoutParams.UNSET
        titleLayoutParams.topToBottom = imageContainer.id
        titleLayoutParams.topMargin = imageMargin
        title.layoutParams = titleLayoutParams
    }

    /**
     * Applies layout parameters to image within callout
     */
    private fun setupCalloutImage() {
        image.apply {
            // The image fills the card width and keeps its proportions through adjustViewBounds.
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
        val imageContainerLayoutParams = imageContainer.layoutParams as LayoutParams
        // The card spans the full width, 8dp below the body.
        imageContainerLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.margin_8)
        imageContainerLayoutParams.startToStart = LayoutParams.PARENT_ID
        imageContainerLayoutParams.endToEnd = LayoutParams.PARENT_ID
        imageContainerLayoutParams.topToBottom = body.id
        imageContainer.layoutParams = imageContainerLayoutParams

        // The title returns to the parent top with no margin, undoing what setupCalloutIcon sets.
        val titleTextLayoutParams = title.layoutParams as LayoutParams
        titleTextLayoutParams.topToBottom = LayoutParams.UNSET
        titleTextLayoutParams.topToTop = LayoutParams.PARENT_ID
        titleTextLayoutParams.topMargin = 0
        title.layoutParams = titleTextLayoutParams
    }

    /**
     * Adds Primary button on-click listener
     *
     * @param listener Callback function to be called
     */
    fun setOnPrimaryCTAClickListener(listener: (callout: DismissibleComponent) -> Unit) {
        // The callback receives this callout as a DismissibleComponent, so it can dismiss it after
        // a tap.
        buttonPrimary.setOnClickListener { listener(this as DismissibleComponent) }
    }

    /**
     * Adds Secondary button on-click listener
     *
     * @param listener Callback function to be called
     */
    fun setOnSecondaryCTAClickListener(listener: (callout: DismissibleComponent) -> Unit) {
        // Accessing buttonSecondary here creates the lazy button even when it was never added to
        // the layout.
        buttonSecondary.setOnClickListener { listener(this as DismissibleComponent) }
    }

    /**
     * Dismissal logic for when the destroy is triggered
     */
    override fun dismiss() {
        // Detaches this view from whatever getParentView returns, and does nothing when that is
        // null.
        getParentView()?.removeView(this)
    }

    /**
     * Helper function to determine if calloutImage is present
     *
     * @return Boolean if calloutImage needs to be rendered
     */
    private fun shouldShowImage(): Boolean {
        // Zero matches the default that init passes to getResourceId, so an unset attribute counts
        // as no image.
        return calloutImage != 0
    }

    /**
     * Helper function to determine if the Callout button should be rendered
     *
     * @return Boolean if button should be rendered
     */
    private fun shouldShowPrimaryButton(): Boolean {
        // Both null and "" count as no primary button.
        return !calloutButtonPrimaryText.isNullOrEmpty()
    }

    /**
     * Helper function to determine if the secondary Callout button should be rendered
     *
     * @return Boolean if secondary button should be rendered
     */
    private fun shouldShowSecondaryButton(): Boolean {
        // Both null and ""; the secondary button also needs primary text before it is shown.
        return !calloutButtonSecondaryText.isNullOrEmpty()
    }

    /**
     * Helper function to determine if the caller has set components to render a Pill with text
     *
     * @return Boolean whether Pill should be rendered
     */
    private fun shouldShowPill(): Boolean {
        // Both null and "" mean no pill, and then the pill setters leave the lazy pill uncreated.
        return !calloutPillText.isNullOrEmpty()
    }
}
