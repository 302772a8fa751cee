package tv.twitch.android.shared.ui.elements.span.annotation

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import javax.inject.Inject
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.shared.ui.elements.span.CenteredImageSpan
import tv.twitch.android.shared.ui.elements.span.TwitchClickableSpan
import tv.twitch.android.shared.ui.elements.span.UrlDrawable
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

/**
 * Builds spannables from string resources whose <annotation> tags name a span type by attribute
 * key and a lookup entry in the caller's map by attribute value.
 */
class AnnotationSpanHelper @Inject constructor(private val context: Context) {
    companion object {
        private val supportedStyleArg = AnnotationKeyAttribute.values().associateBy { it.key }
        /**
         * Matches only single-digit positional placeholders such as "%2$s"; plain "%s" and "%10$s"
         * are not matched and stay as literal text.
         */
        private val regex = "%(\\d)\\\$s".toRegex()
    }

    /**
     * Adds spans to [spannable] from string xml tags that have associated spans in [map]
     *
     * @param [spannable]: spans will be added to this SpannableString
     * @param [map]: contains a mapping from annotations in the spanned string to actual spans
     *
     * @return: return a SpannableString with spans added to it
     * */
    private fun applyAnnotations(
        spannable: SpannableString,
        map: Map<String, AnnotationSpanArgType>
    ): SpannableString {

        // Get list of annotations in order of increasing start position of span
        val annotationList = spannable.getSpans(0, spannable.length, Annotation::class.java)
        // Both the later walk and the span copying assume annotations in ascending start order, so
        // sort before use.
        if (annotationList.size > 1) {
            annotationList.sortBy { spannable.getSpanStart(it) }
        }

        annotationList.forEach {
            // Keys with no AnnotationKeyAttribute are logged and skipped; the Annotation span
            // stays on the text but draws nothing.
            val keyType = supportedStyleArg[it.key]
            if (keyType != null) {
                // The map is looked up by the annotation's value, not its key, so <annotation
                // bold="name"> needs a "name" entry.
                val annotationSpan = map[it.value]

                if (annotationSpan != null) {
                    // Positions are read from the formatted text, so a span covers any argument
                    // that was substituted inside the tag.
                    val start = spannable.getSpanStart(it)
                    val end = spannable.getSpanEnd(it)

                    // Apply the span to the appropriate range matching this annotation
                    when (keyType) {
                        AnnotationKeyAttribute.Bold -> {
                            applyBoldSpan(spannable, start, end, annotationSpan)
                        }
                        AnnotationKeyAttribute.BoldClickable -> {
                            applyClickableBoldSpan(spannable, start, end, annotationSpan)
                        }
                        AnnotationKeyAttribute.UnderlinedClickable -> {
                            applyClickableUnderlinedSpan(spannable, start, end, annotationSpan)
                        }
                        AnnotationKeyAttribute.URL -> {
                            applyURLSpan(spannable, start, end, annotationSpan)
                        }
                        AnnotationKeyAttribute.Image -> {
                            applyImageSpan(spannable, start, end, annotationSpan)
                        }
                        AnnotationKeyAttribute.ForegroundColor -> {
                            applyForegroundColorSpan(spannable, start, end, annotationSpan)
                        }
                        AnnotationKeyAttribute.ForegroundColorBold -> {
                            applyForegroundColorBoldSpan(spannable, start, end, annotationSpan)
                        }
                    }
                } else {
                    Logger.e(LogTag.DEFAULT, "Failed to find value in argMap for key: ${it.value}")
                }
            } else {
                Logger.e(LogTag.DEFAULT, "Failed to find annotation for annotation: $it")
            }
        }
        // Spans are added to the passed instance, which is also returned.
        return spannable
    }

    /**
     * Formats and returns a Spanned by replacing %#$s arguments with the given formatArgs
     *
     * @param [spanned]: Spanned containing the format string to use
     * @param [formatArgs]: arguments to replace for spanned
     *
     * @return: returns a SpannableString from spanned with arguments replaced
     * */
    private fun formatSpannedString(spanned: Spanned, formatArgs: Array<out String>): SpannableString {
        // With no formatArgs, placeholders are left in the text as written.
        if (formatArgs.isNotEmpty()) {
            val stringBuilder = SpannableStringBuilder()

            // Get list of annotations in order of increasing start position of span
            val annotationList = spanned.getSpans(0, spanned.length, Annotation::class.java)
            if (annotationList.size > 1) {
                annotationList.sortBy { spanned.getSpanStart(it) }
            }

            // Apply all updates to stringBuilder from priorEndIndex to start index of regex match
            var priorEndIndex = 0
            regex.findAll(spanned).toList().forEach { matchResult ->

                // Apply the strings from formatArgs
                val argIndex = matchResult.groups[1]?.value?.toInt()
                argIndex?.let {
                    // Placeholders are 1-based: "%2$s" with args ("a", "b") inserts "b". "%0$s" or
                    // an index past formatArgs.size throws ArrayIndexOutOfBoundsException.
                    val formatArg = SpannableString(formatArgs[it - 1])
                    appendArgumentAndPriorByMatchResult(
                        stringBuilder,
                        spanned,
                        priorEndIndex,
                        annotationList,
                        matchResult.range.first,
                        matchResult.range.last,
                        formatArg
                    )
                }
                // range.last is inclusive, so a placeholder at 5..8 makes the next plain text
                // start at 9.
                priorEndIndex = matchResult.range.last + 1
            }

            // After applying all regex match results, apply the rest of spanned
            appendArgumentAndPriorByMatchResult(
                stringBuilder,
                spanned,
                priorEndIndex,
                annotationList,
                spanned.length,
                spanned.length
            )
            return SpannableString.valueOf(stringBuilder)
        }

        return SpannableString(spanned)
    }

    /**
     * Creates a spannable with the desired spans applied
     *
     * @param [textRes]: id of string resource to create a spannable from
     * @param [annotationSpanArgTypeMap]: map of the AnnotationSpanArgs to apply to the textRes
     * @param [formatArgs]: arguments to replace for spanned
     *
     * @return: returns a SpannableString from spanned with arguments replaced and AnnationSpanArgs applied
     * */
    fun createAnnotatedSpannable(
        @StringRes textRes: Int,
        annotationSpanArgTypeMap: Map<String, AnnotationSpanArgType>,
        vararg formatArgs: String
    ): Spannable {
        // getText keeps <annotation> tags as Annotation spans, which getString would drop.
        val messageCs = context.getText(textRes)
        return if (messageCs is Spanned) {
            val formattedSpanned = formatSpannedString(
                messageCs,
                formatArgs
            )

            // Formatting must come first; applying spans before substitution would leave them on
            // the old offsets.
            applyAnnotations(formattedSpanned, annotationSpanArgTypeMap)
        } else {
            CrashReporterUtil.throwDebugAndLogProd(
                R.string.annotation_span_helper_expected_spanned_for_x,
                LogArg.Safe(context.resources.getResourceName(textRes))
            )
            // Unspanned text gets no formatting and no spans, so any placeholders remain
            // literally.
            SpannableString(messageCs)
        }
    }

    /**
     * Creates a spannable with the desired spans applied
     *
     * @param [pluralId]: id of string resource to get CharSequence to turn into a Spannable
     * @param [annotationSpanArgTypeMap]: map of the AnnotationSpanArgs to apply to the pluralId
     * @param [quantity]: quantity to use for the quantity string res for pluralId
     * @param [formatArgs]: arguments to replace for spanned
     *
     * @return: returns a SpannableString from spanned with arguments replaced and AnnationSpanArgs applied
     * */
    fun createAnnotatedSpannable(
        @PluralsRes pluralId: Int,
        annotationSpanArgTypeMap: Map<String, AnnotationSpanArgType>,
        quantity: Int,
        vararg formatArgs: String
    ): Spannable {
        val pluralCs = context.resources.getQuantityText(pluralId, quantity)
        return if (pluralCs is Spanned) {
            val formattedSpanned = formatSpannedString(
                pluralCs,
                formatArgs
            )

            applyAnnotations(formattedSpanned, annotationSpanArgTypeMap)

        } else {
            CrashReporterUtil.throwDebugAndLogProd(
                R.string.annotation_span_helper_expected_spanned_for_x,
                LogArg.Safe(context.resources.getResourceName(pluralId))
            )
            // Unspanned text gets no formatting and no spans, so any placeholders remain
            // literally.
            SpannableString(pluralCs)
        }
    }

    /**
     * Helper method that will append spannable substrings to builder depending on an annotation
     * If there is an annotation that is overlapping with the argument in the spanned, then it
     * will be applied to the argument instead of as a span to the whole argument
     * */
    private fun appendArgumentAndPriorByMatchResult(
        builder: SpannableStringBuilder,
        spanned: Spanned,
        priorEndIndex: Int,
        annotations: Array<Annotation>,
        matchResultStart: Int,
        matchResultEnd: Int,
        argument: SpannableString? = null
    ) {
        // Set when one annotation encloses both the unconsumed text start and the placeholder, so
        // the text just before the argument keeps it.
        var argumentAnnotation: Annotation? = null
        var spanStartIndex = priorEndIndex
        for (annotation in annotations) {
            val annotationStart = spanned.getSpanStart(annotation)
            val annotationEnd = spanned.getSpanEnd(annotation)

            // Inclusive range: a start equal to annotationEnd still counts as inside.
            val priorInSpan = spanStartIndex in annotationStart..annotationEnd
            // matchResultEnd is inclusive while annotationEnd is exclusive, so a placeholder
            // ending on the last annotated character still counts as inside.
            val argInSpan = matchResultStart >= annotationStart && matchResultEnd <= annotationEnd

            if (priorInSpan && argInSpan) {
                // If we find an overlapping annotation to the priorStart and argument we can
                // save this and apply it to the argument a bit later
                argumentAnnotation = annotation

            } else if (priorInSpan) {
                // Only append annotation span to prior string if this priorInSpan curr iteration
                val priorString = spanned.subSequence(spanStartIndex, annotationEnd)
                // Text from the unconsumed start to the annotation's end is appended with that
                // annotation over the whole piece.
                val priorStringWithAnnotationSpan = SpannableString(priorString).apply {
                    copyAnnotationAsSpan(this, annotation)
                }
                builder.append(priorStringWithAnnotationSpan)
                // Advancing past the annotated text keeps it from being appended again with the
                // final prior piece.
                spanStartIndex = annotationEnd
            }

            // If there is an arg & if argInSpan, copy annotation over to arg
            if (argument != null && argInSpan) {
                // Only the first enclosing annotation in start order is copied to the argument;
                // later nested ones are not. Example: <annotation bold="name">%1$s</annotation>
                // with "Sam" yields "Sam" carrying the bold annotation.
                copyAnnotationAsSpan(argument, annotation)
                // Done with this argument, therefore break out of this loop early instead
                // of searching through more annotations
                break
            }
        }

        // Append the prior substring
        val finalPriorString = spanned.subSequence(spanStartIndex, matchResultStart)
        val finalPriorSpannableString = SpannableString(finalPriorString).apply {
            copyAnnotationAsSpan(this, argumentAnnotation)
        }
        builder.append(finalPriorSpannableString)

        // Appended the argument formatArg with its annotation span
        argument?.let { builder.append(it) }
    }

    /**
     * Given an [Annotation] and [SpannableString], copy the annotation span as a separate span
     * */
    private fun copyAnnotationAsSpan(spannableString: SpannableString, annotation: Annotation?) {
        // A null annotation leaves the piece unchanged.
        annotation?.let {
            spannableString.apply {
                // If spannableString already contains annotation, remove it first before re-adding
                removeSpan(it)
                // A fresh Annotation per piece is needed because setting an already attached span
                // object moves it instead of adding it, so one source annotation split into
                // several pieces would otherwise keep only one range.
                setSpan(
                    Annotation(annotation.key, annotation.value),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Applies a span to a clickable section of the spannable and and bolds the section
     */
    internal fun applyClickableBoldSpan(
        spannable: SpannableString,
        start: Int,
        end: Int,
        type: AnnotationSpanArgType
    ) {
        // A type that doesn't match the key is ignored without logging.
        if (type is AnnotationSpanArgType.BoldClickable) {
            applyBoldSpan(spannable, start, end, type)
            applyClickableSpan(spannable, start, end, type.clickListener)
            // Color is optional; without it the text keeps its default clickable styling.
            type.colorInt?.let {
                applyForegroundColorSpan(
                    spannable,
                    start,
                    end,
                    AnnotationSpanArgType.ForegroundColor(colorInt = it)
                )
            }
        }
    }

    /**
     * Applies an underlined clickable span to a section of the spannable
     */
    internal fun applyClickableUnderlinedSpan(
        spannable: SpannableString,
        start: Int,
        end: Int,
        type: AnnotationSpanArgType
    ) {
        // A type that doesn't match the key is ignored without logging.
        if (type is AnnotationSpanArgType.UnderlinedClickable) {
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        type.clickListener.invoke()
                    }
                },
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            type.colorInt?.let {
                applyForegroundColorSpan(
                    spannable,
                    start,
                    end,
                    AnnotationSpanArgType.ForegroundColor(colorInt = it)
                )
            }
        }
    }

    internal fun applyURLSpan(
        spannable: SpannableString,
        start: Int,
        end: Int,
        type: AnnotationSpanArgType
    ) {
        if (type is AnnotationSpanArgType.URLSpan) {
            // onClick is overridden, so a click runs the listener instead of URLSpan's default URL
            // handling.
            spannable.setSpan(
                object : URLSpan("") {
                    override fun onClick(widget: View) {
                        type.clickListener.invoke()
                    }
                },
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Applies a ClickableSpan to a section of the spannable
     */
    private fun applyClickableSpan(
        spannable: SpannableString,
        start: Int,
        end: Int,
        clickListener: () -> Unit
    ) {
        spannable.setSpan(
            object : TwitchClickableSpan() {
                override fun onClick(widget: View) = clickListener()
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    internal fun applyBoldSpan(
        spannable: SpannableString,
        start: Int,
        end: Int,
        type: AnnotationSpanArgType
    ) {
        // Even the Bold key adds nothing unless the type reports usesBoldStyle.
        if (type.usesBoldStyle) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    internal fun applyImageSpan(
        spannable: SpannableString,
        start: Int,
        end: Int,
        type: AnnotationSpanArgType
    ) {
        val drawable: Drawable? = when (type) {
            is AnnotationSpanArgType.RemoteImage -> UrlDrawable(
                url = type.url,
                type = type.type
            )
            is AnnotationSpanArgType.LocalImage -> {
                // A missing drawable yields null and no image span.
                context.getDrawable(type.resId)?.apply {
                    val sizePx = Utility.dpToPixels(type.type.sizeDp).toInt()
                    // A drawable from getDrawable has empty bounds until set; this sizes it as a
                    // square of sizeDp.
                    setBounds(0, 0, sizePx, sizePx)
                }
            }
            is AnnotationSpanArgType.LocalImageWithTint -> {
                // mutate() keeps the tint off the shared state of other drawables loaded from the
                // same resource.
                context.getDrawable(type.resId)?.mutate()?.apply {
                    setTint(type.tintColorInt)
                    val sizePx = Utility.dpToPixels(type.type.sizeDp).toInt()
                    setBounds(0, 0, sizePx, sizePx)
                }
            }
            else -> null
        }
        drawable?.let {
            val span = CenteredImageSpan(drawable = it)
            // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end join the image span.
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    internal fun applyForegroundColorSpan(
        spannable: SpannableString,
        start: Int,
        end: Int,
        type: AnnotationSpanArgType
    ) {
        // Only these three types carry a color; any other type adds no span.
        val colorInt: Int? = when (type) {
            is AnnotationSpanArgType.BoldClickable -> {
                type.colorInt
            }
            is AnnotationSpanArgType.ForegroundColor -> {
                type.colorInt
            }
            is AnnotationSpanArgType.ForegroundColorBold -> {
                type.colorInt
            }
            else -> null
        }
        colorInt?.let {
            spannable.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    internal fun applyForegroundColorBoldSpan(
        spannable: SpannableString,
        start: Int,
        end: Int,
        type: AnnotationSpanArgType
    ) {
        applyForegroundColorSpan(spannable, start, end, type)
        applyBoldSpan(spannable, start, end, type)
    }

    /**
     * Corresponds to the keys used in the string xml <annotation> tag used by
     * [AnnotationSpanHelper]
     */
    enum class AnnotationKeyAttribute(val key: String) {
        /**
         * Key strings must match the attribute names used in the string xml exactly; renaming one
         * breaks lookup of existing resources.
         */
        Bold("bold"),
        BoldClickable("boldClickable"),
        UnderlinedClickable("underlinedClickable"),
        URL("url"),
        Image("image"),
        ForegroundColor("foregroundColor"),
        ForegroundColorBold("foregroundColorBold")
    }
}
