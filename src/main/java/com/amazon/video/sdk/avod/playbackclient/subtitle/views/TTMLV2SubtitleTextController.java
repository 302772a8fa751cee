package com.amazon.video.sdk.avod.playbackclient.subtitle.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.avod.playbackclient.subtitle.SubtitleEventReporter;
import com.amazon.avod.playbackclient.subtitle.internal.CompositeSubtitleElement;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleAttribute;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleConfig;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleLanguage;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleTagHandler;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleTextElement;
import com.amazon.avod.playbackclient.subtitle.internal.TTMLV2CanvasUtil;
import com.amazon.avod.playbackclient.subtitle.internal.attributes.Dimension;
import com.amazon.avod.playbackclient.subtitle.views.SubtitleTextController;
import com.amazon.avod.playbackclient.subtitle.views.util.EdgeRenderer;
import com.amazon.avod.playbackclient.subtitle.views.util.SubtitleRenderPreset;
import com.amazon.avod.util.DLog;
import com.amazon.video.player.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * A custom implementation of {@link SubtitleTextController} for TTMLV2.
 * Each subtitle text element is shown in a {@link TextView} vended from a {@link TTMLV2TextViewPool},
 * and its markup is parsed with
 * {@link Html#fromHtml(String, Html.ImageGetter, Html.TagHandler)}.
 */
public class TTMLV2SubtitleTextController extends SubtitleTextController {
    private final ViewGroup mRootView;
    private final EdgeRenderer mEdgeRenderer;
    private final TTMLV2TextViewPool mTextViewPool;
    private final FrameLayout mTextContainer;
    private final int mBasePaddingVertical;
    private final int mBasePaddingHorizontal;
    private final SubtitleViewFormatter mFormatter;
    private final int mMenuShowingPadding;
    private final String mDefaultSubtitleSample;
    private final int mBaseTextSize;

    private String mCurrentLanguageCode;
    private CompositeSubtitleElement mCurrentSubtitle = CompositeSubtitleElement.NO_CAPTION;
    private boolean mSubtitleMenuShowing = false;
    private ImmutableMap<String, String> mLanguageSampleMapping;

    /**
     * Default constructor
     *
     * @param rootView         is the parent view that contains the subtitle container
     */
    public TTMLV2SubtitleTextController(@Nonnull final ViewGroup rootView) {
        this(rootView, new EdgeRenderer());
    }

    /**
     * Constructor with customized {@link EdgeRenderer}
     *
     * @param rootView     is the parent view that contains the subtitle container
     * @param edgeRenderer renders the edges, can be customized
     */
    TTMLV2SubtitleTextController(@Nonnull final ViewGroup rootView,
                                 @Nonnull final EdgeRenderer
                                         edgeRenderer) {
        this(rootView, edgeRenderer, new TTMLV2TextViewPool(rootView, edgeRenderer));
    }

    /**
     * Constructor with customized {@link TTMLV2TextViewPool}
     *
     * @param rootView     is the parent view that contains the subtitle container
     * @param edgeRenderer renders the edges, can be customized
     * @param textViewPool is a pool of textviews to vend
     */
    TTMLV2SubtitleTextController(@Nonnull final ViewGroup rootView,
                                 @Nonnull final EdgeRenderer
                                         edgeRenderer,
                                 @Nonnull final TTMLV2TextViewPool
                                         textViewPool) {
        mRootView = Preconditions
                .checkNotNull(rootView, "rootView");
        mEdgeRenderer = Preconditions
                .checkNotNull(edgeRenderer, "edgeRenderer");
        mTextViewPool = Preconditions
                .checkNotNull(textViewPool, "textViewPool");
        // The container must already exist in rootView and be a FrameLayout. Unlike the default
        // controller, none is created, and a missing one fails construction.
        mTextContainer = Preconditions.checkNotNull((FrameLayout) mRootView
                .findViewById(R.id.SubtitleContainer));
        Resources res = rootView.getResources();
        mBasePaddingVertical = res.getDimensionPixelSize(
                R.dimen.avod_subtitle_full_screen_bottom_padding);
        mBasePaddingHorizontal = res.getDimensionPixelSize(
                R.dimen.avod_subtitle_full_screen_horizontal_padding);
        // Built after mRootView is assigned, since initDisplaySize() reads its context.
        mFormatter = new SubtitleViewFormatter(
                new Point(), SubtitleConfig.getInstance());
        mMenuShowingPadding = res.getDimensionPixelSize(
                R.dimen.avod_subtitle_with_menu_bottom_padding);
        mDefaultSubtitleSample = res.getString(R.string.AV_MOBILE_ANDROID_PLAYER_SUBTITLE_SAMPLE_TEXT);
        mBaseTextSize = res.getDimensionPixelSize(R.dimen.avod_languages_base_text_size);

        hideSubtitle();
    }

    @Override
    public void initialize(final SubtitleEventReporter eventReporter) {
        updatePosition();
    }

    @Override
    public void setSubtitle(@Nonnull final CompositeSubtitleElement subtitle) {
        // Any subtitle other than the current instance is taken, with its origin, extent and text
        // elements.
        if(mCurrentSubtitle != subtitle) {
            // Nullpointer check.
            mCurrentSubtitle = Preconditions.checkNotNull(subtitle, "subtitle");
        }
    }

    @Override
    public void showSubtitle() {
        // We set all textviews to GONE before we display it.
        hideSubtitle();
        // Hiding first means an empty cue leaves nothing from the previous cue on screen.
        if (mCurrentSubtitle.getSubtitleTextElements().size() == 0) {
            return;
        }

        /* We return all textviews back to the pool so that we can reuse them safely.
         * After doing so, we configure the textview to apply the appropriate formatting.
         */
        mTextViewPool.clear();
        for (SubtitleTextElement element : mCurrentSubtitle.getSubtitleTextElements()) {
            TextView view = mTextViewPool.vendTextView();
            // formatView reads mCurrentSubtitle for extent and origin, so it must already hold
            // this cue.
            mFormatter.formatView(view, element, element.isVertical());
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSubtitle() {
        mTextViewPool.hideAllTextViews();
    }

    @Override
    public boolean isSubtitleShowing() {
        return (mTextViewPool.isAnyTextViewShowing());
    }

    @Override
    public void applyRenderPreset(@Nonnull final SubtitleRenderPreset renderPreset) {
        Preconditions.checkNotNull(renderPreset, "Cannot set null subtitle preset");
        DLog.devf("Applying subtitle preset %s", renderPreset);
        // The preset goes to the pool, which owns every vended view.
        mTextViewPool.applyRenderPreset(renderPreset);
    }

    /**
     * Applies {@link SubtitleRenderPreset} to the view
     *
     * @param renderPreset provides the preset
     * @param view         the view to apply preset to
     */
    private void applyPresetToView(@Nonnull final SubtitleRenderPreset renderPreset,
                                   @Nonnull final TextView view) {
        view.setTextSize(mBaseTextSize * renderPreset.getTextFontScale());
        view.setTextColor(renderPreset.getTextArgbColor());
        view.setTypeface(renderPreset.getTextTypeface());
        view.setTransformationMethod(renderPreset.getTextTransformationMethod());

        GradientDrawable background = (GradientDrawable) view.getBackground();
        background.mutate();
        background.setColor(renderPreset.getBackgroundArgbColor());
        //window drawable should always have a border
        background.setStroke((int) view.getResources().getDimension(R.dimen.avod_spacing_micro),
                renderPreset.getWindowArgbColor());
        mEdgeRenderer.applyEdge(view, renderPreset.getTextEdgeType());

        view.setText(view.getText(), TextView.BufferType.SPANNABLE);
    }

    @Override
    public void applyLanguageCode(@Nonnull final String languageCode) {
        // Lower-cased to match the lower-cased keys built in setAvailableLanguages.
        mCurrentLanguageCode = Preconditions.checkNotNull(languageCode, "languageCode")
                .toLowerCase();
    }

    @Override
    public void reset() {
        // Only the padding is restored. Unlike the default controller, visible views are not
        // hidden here.
        updatePosition();
    }

    @Override
    public void setSubtitleMenuShowing(boolean showing) {
        mSubtitleMenuShowing = showing;
        updatePosition();
    }

    @Override
    public void setAvailableLanguages(@Nonnull final ImmutableSet<SubtitleLanguage> languages) {
        if (languages.isEmpty()) {
            // An empty set leaves an empty mapping, so every lookup falls back to the default
            // sample.
            mLanguageSampleMapping = ImmutableMap.of();
            return;
        }

        Map<String, String> languageMap = Maps.newHashMap();
        for (SubtitleLanguage language : languages) {
            String code = language.getLanguageCode().toLowerCase();
            // Codes are compared lower-cased, and the first language in set order keeps its
            // sample. Later duplicates, including ones differing only in case, are dropped.
            if (!languageMap.containsKey(code)) {
                languageMap.put(code, language.getSampleText());
            }
        }
        mLanguageSampleMapping = ImmutableMap.copyOf(languageMap);
    }

    /**
     * Updates the container's horizontal and bottom padding
     */
    private void updatePosition() {
        int paddingVertical = mBasePaddingVertical;
        if (mSubtitleMenuShowing) {
            paddingVertical += mMenuShowingPadding;
        }
        DLog.devf("SubtitleText: updated bottom padding to %s", paddingVertical);
        // Only the bottom padding grows when the menu shows. For example, 40 plus 100 gives 140
        // px.
        mTextContainer.setPadding(mBasePaddingHorizontal, 0,
                mBasePaddingHorizontal, paddingVertical);
    }

    /**
     * Looks up the sample text for the given language code
     *
     * @param subtitle is the language code to look up
     * @return the language's sample text, or the default sample if none is known
     */
    @Nonnull
    private String lookupLanguageCode(String subtitle) {
        boolean hasText = mLanguageSampleMapping.containsKey(subtitle);
        if (hasText) {
            return mLanguageSampleMapping.get(subtitle);
        }
        else {
            // Codes with no known sample get the resource default text.
            return mDefaultSubtitleSample;
        }
    }

    //region SubtitleViewFormatter

    /**
     * Convenience class which manages all the formatting of the views.
     */
    class SubtitleViewFormatter {
        private final Point mDisplaySize;
        private final SubtitleConfig mConfig;

        /**
         * @param displaySize is a {@link Point}
         */
        public SubtitleViewFormatter(@Nonnull final Point displaySize,
                                     final SubtitleConfig config) {
            mDisplaySize = Preconditions.checkNotNull(displaySize, "displaySize");
            mConfig = Preconditions.checkNotNull(config, "subtitleConfig");
            initDisplaySize();
        }

        /**
         * Initializes the display to current screen's dimensions.
         */
        private void initDisplaySize() {
            final WindowManager wm = (WindowManager) mRootView.getContext().
                    getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getSize(mDisplaySize);
            DLog.logf("SubtitleText: display initialized to %s", mDisplaySize);
        }

        /**
         * Formats the view according to the {@link SubtitleTextElement}
         */
        public void formatView(@Nonnull final TextView view, @Nonnull final SubtitleTextElement
                                       element, final boolean isVertical) {
            Preconditions.checkNotNull(element, "element");

            // init() must run before getGravity, getFontStyle, getWidth and getHeight are used
            // below.
            TTMLV2CanvasUtil canvasUtil = new TTMLV2CanvasUtil(view, element, isVertical);
            canvasUtil.init();

            FrameLayout.LayoutParams lp;
            if(view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            }
            else {
                lp = newHorizontalLayoutParams();
            }

            final Dimension extent;
            if (mConfig.isDynamicPositioningEnabled()) {
                // Extent depends on the element's orientation.
                extent = mCurrentSubtitle.getExtent(isVertical);
            }
            else {
                extent = SubtitleAttribute.Defaults.EXTENT;
            }

            final Dimension origin;
            final int gravity;
            if (mConfig.isDynamicPositioningEnabled()) {
                // Gravity is taken first because the origin is chosen from it.
                gravity = canvasUtil.getGravity();
                origin = mCurrentSubtitle.getOrigin(gravity);
            }
            else {
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                origin = SubtitleAttribute.Defaults.ORIGIN;
            }


            // With a null ImageGetter, image tags are not loaded. Other unknown tags go to the
            // SubtitleTagHandler along with the current language code.
            Spanned spanned = Html.fromHtml(element.getSubtitleText(), null,
                    new SubtitleTagHandler(element, canvasUtil, mCurrentLanguageCode));

            // For example, on 1920x1080 with origin x 10 and extent x 80, left and right margins
            // are each 192.
            lp.leftMargin = applyPct(mDisplaySize.x, origin.getX());
            lp.topMargin = applyPct(mDisplaySize.y, origin.getY());
            lp.rightMargin = applyPct(mDisplaySize.x,
                    100 - origin.getX() - extent.getX());
            lp.bottomMargin = applyPct(mDisplaySize.y,
                    100 - origin.getY() - extent.getY());
            lp.gravity = gravity;

            // Without a style element the typeface is left as is, whether set by the preset or by
            // the view's previous use from the pool.
            if (element.getStyleElement() != null) {
                switch (canvasUtil.getFontStyle()) {
                    case ITALIC:
                    case OBLIQUE:
                        // This keeps the current family and changes only the style.
                        view.setTypeface(view.getTypeface(), Typeface.ITALIC);
                        break;
                    default:
                        view.setTypeface(Typeface.create(view.getTypeface(), Typeface.NORMAL),
                                Typeface.NORMAL);
                }
            }

            // The size comes from the canvas computation, not from wrapping the text.
            view.setWidth(canvasUtil.getWidth());
            view.setHeight(canvasUtil.getHeight());
            view.setText(spanned);
            view.setLayoutParams(lp);
            view.setVisibility(View.VISIBLE);
        }

        /**
         * Takes a pct (1-100) and applies it to a full dimension
         *
         * @param full is the full dimension
         * @param pct  is the part of the dimension to apply
         * @return the computed pct
         */
        private int applyPct(final int full, final double pct) {
            // pct is on a 0–100 scale. For example, full 1920 and pct 12.5 give 24000, then
            // exactly 240 px.
            return Math.round(Math.round(full * pct) / 100.0f);
        }

        /**
         * Gets new wrap-content layout params
         */
        private FrameLayout.LayoutParams newHorizontalLayoutParams() {
            return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }
    //endregion
}
