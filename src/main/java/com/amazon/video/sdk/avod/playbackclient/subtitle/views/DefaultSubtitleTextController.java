/*
 * Shows subtitles in one TextView inside a subtitle container, finding the container and view
 * under the root view or creating them when absent. The constructor sets up the views, reads
 * padding and text-size dimensions, and builds a formatter that records the display size once.
 * setSubtitle only stores the element; showSubtitle then has the formatter place and fill the view
 * from that element's gravity, origin and extent. Render presets restyle the same view, and the
 * menu-showing flag changes the container's bottom padding whenever updatePosition runs.
 */
package com.amazon.video.sdk.avod.playbackclient.subtitle.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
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
import com.amazon.avod.playbackclient.subtitle.internal.attributes.Dimension;
import com.amazon.avod.playbackclient.subtitle.views.SubtitleTextController;
import com.amazon.avod.playbackclient.subtitle.views.util.EdgeRenderer;
import com.amazon.avod.playbackclient.subtitle.views.util.SubtitleRenderPreset;
import com.amazon.avod.util.DLog;
import com.amazon.video.player.R;
import com.amazon.video.sdk.avod.widget.FitInFrameLayout;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A default, single {@link TextView} implementation of {@link SubtitleTextController}. It supports
 * the {@link SubtitleRenderPreset} and the gravity, origin, and extent as defined in
 * {@link CompositeSubtitleElement}.
 *
 * This {@link SubtitleTextController} does not support language code.
 */
public class DefaultSubtitleTextController extends SubtitleTextController {
    /**
     * Views and dimension values fixed at construction; the text view and container are assigned
     * once, in initializeSubtitleViews.
     */
    private final ViewGroup mRootView;
    private final EdgeRenderer mEdgeRenderer;
    private final int mBasePaddingVertical;
    private final int mBasePaddingHorizontal;
    private final SubtitleViewFormatter mFormatter;
    private final int mMenuShowingPadding;
    private final int mBaseTextSize;

    private TextView mSubtitleTextView;
    private FitInFrameLayout mTextContainer;

    /**
     * Starts as NO_CAPTION, so showSubtitle before any setSubtitle uses that element's text.
     */
    private CompositeSubtitleElement mCurrentSubtitle = CompositeSubtitleElement.NO_CAPTION;
    private boolean mSubtitleMenuShowing = false;

    /**
     * Constructor that allows swapping out the EdgeRenderer implementation.
     *
     * @param rootView         is the parent view to inflate the subtitle container into
     * @param edgeRenderer     renders the edges
     */
    DefaultSubtitleTextController(@Nonnull final ViewGroup rootView,
            @Nonnull final EdgeRenderer edgeRenderer) {
        mRootView = Preconditions.checkNotNull(rootView, "rootView");
        mEdgeRenderer = Preconditions.checkNotNull(edgeRenderer, "edgeRenderer");

        // Must run before the formatter is built and before hideSubtitle, since both use
        // mSubtitleTextView.
        initializeSubtitleViews();

        Resources res = rootView.getResources();
        mBasePaddingVertical = res.getDimensionPixelSize(
                R.dimen.avod_subtitle_full_screen_bottom_padding);
        mBasePaddingHorizontal = res.getDimensionPixelSize(
                R.dimen.avod_subtitle_full_screen_horizontal_padding);
        // The empty Point is filled with the display size by the formatter's constructor; nothing
        // else in this class changes it afterwards.
        mFormatter = new SubtitleViewFormatter(mSubtitleTextView, new Point(), SubtitleConfig.getInstance());
        mMenuShowingPadding = res.getDimensionPixelSize(
                R.dimen.avod_subtitle_with_menu_bottom_padding);
        mBaseTextSize = res.getDimensionPixelSize(R.dimen.avod_languages_base_text_size);

        // The controller starts with the text view GONE.
        hideSubtitle();
    }

    /**
     * Default constructor
     *
     * @param rootView is the parent view to inflate the subtitle container into
     */
    public DefaultSubtitleTextController(@Nonnull final ViewGroup rootView) {
        this(rootView, new EdgeRenderer());
    }

    @Override
    public void initialize(final SubtitleEventReporter eventReporter) {
        // The reporter is ignored; initialization only applies the container padding.
        updatePosition();
    }

    @Override
    public void setSubtitle(@Nonnull final CompositeSubtitleElement subtitle) {
        // The view is not touched here; the stored element takes effect on the next showSubtitle
        // call.
        mCurrentSubtitle = Preconditions.checkNotNull(subtitle, "subtitle");
    }

    @Override
    public void showSubtitle() {
        // Empty text hides the view instead of showing an empty bordered box.
        if(mCurrentSubtitle.getText().isEmpty()) {
            hideSubtitle();
        }
        else {
            mFormatter.formatView(mCurrentSubtitle);
            mSubtitleTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSubtitle() {
        mSubtitleTextView.setVisibility(View.GONE);
    }

    @Override
    public boolean isSubtitleShowing() {
        // Only VISIBLE counts as showing; GONE and INVISIBLE both report false.
        return mSubtitleTextView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void applyRenderPreset(@Nonnull final SubtitleRenderPreset renderPreset) {
        Preconditions.checkNotNull(renderPreset, "Cannot set null subtitle preset");
        DLog.devf("Applying subtitle preset %s", renderPreset);
        applyPresetToView(renderPreset, mSubtitleTextView);
    }

    /**
     * Applies the preset to the view
     *
     * @param renderPreset is a {@link SubtitleRenderPreset}
     * @param view is a {@link TextView} to apply it to
     */
    private void applyPresetToView(@Nonnull final SubtitleRenderPreset renderPreset,
                                   @Nonnull final TextView view) {
        // Size is given in pixels because the base size comes from getDimensionPixelSize; for
        // example, a base of 40 px with a font scale of 1.5 gives 60 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBaseTextSize * renderPreset.getTextFontScale());
        view.setTextColor(renderPreset.getTextArgbColor());
        view.setTypeface(renderPreset.getTextTypeface());
        view.setTransformationMethod(renderPreset.getTextTransformationMethod());

        // The cast requires the view's background to be a GradientDrawable, as set by the
        // window_with_border resource for a view created in initializeSubtitleViews.
        GradientDrawable background = (GradientDrawable) view.getBackground();
        // mutate gives this view its own drawable state, so the color and stroke changes below do
        // not spread to other users of the same drawable resource.
        background.mutate();
        background.setColor(renderPreset.getBackgroundArgbColor());
        //window drawable should always have a border
        background.setStroke((int) view.getResources().getDimension(R.dimen.avod_spacing_micro),
                renderPreset.getWindowArgbColor());

        mEdgeRenderer.applyEdge(view, renderPreset.getTextEdgeType());

        // The current text is set again as a spannable buffer after the style changes.
        view.setText(view.getText(), TextView.BufferType.SPANNABLE);
    }

    @Override
    public void applyLanguageCode(@Nonnull final String languageCode) {
        // Not supported
    }

    @Override
    public void reset() {
        // Reset restores padding and hides the view but keeps mCurrentSubtitle, so a later
        // showSubtitle redisplays it.
        updatePosition();
        hideSubtitle();
    }

    @Override
    public void setSubtitleMenuShowing(boolean showing) {
        mSubtitleMenuShowing = showing;
        updatePosition();
    }

    /**
     * Updates the container's horizontal and bottom padding
     */
    private void updatePosition() {
        // Bottom padding grows by the menu padding while the menu is showing; for example, a base
        // of 20 px plus 30 px gives 50 px, and top padding is always 0.
        int paddingVertical = mBasePaddingVertical;
        if (mSubtitleMenuShowing) {
            paddingVertical += mMenuShowingPadding;
        }
        DLog.devf("SubtitleText: updated bottom padding to %s", paddingVertical);
        mTextContainer.setPadding(mBasePaddingHorizontal, 0, mBasePaddingHorizontal, paddingVertical);
    }

    /**
     * Initializes subtitle container and text view
     */
    private void initializeSubtitleViews() {
        try {
            // A found SubtitleContainer is cast to FitInFrameLayout, so it must be that type.
            mTextContainer = (FitInFrameLayout) mRootView.findViewById(R.id.SubtitleContainer);
            if (mTextContainer != null) {
                // The text view is only looked up inside the found container.
                mSubtitleTextView = mTextContainer.findViewById(R.id.SubtitleView);
            }
        }
        catch (NoSuchFieldError e) {
            // Missing views are created from code below.
            DLog.warnf("DefaultSubtitleTextController failed to find subtitle container, will attempt to create one.");
        }

        // A created container fills the root view and takes the SubtitleContainer id.
        if(mTextContainer == null) {
            mTextContainer = new FitInFrameLayout(mRootView.getContext());
            mTextContainer.setId(R.id.SubtitleContainer);
            mTextContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            mRootView.addView(mTextContainer);
        }

        // Reached when no container was found or the container lacks a SubtitleView; the new view
        // wraps its content and is added to the container.
        if (mSubtitleTextView == null) {
            final FrameLayout.LayoutParams
                    lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            final int padding = mRootView.getResources().getDimensionPixelSize(R.dimen.avod_spacing_xxsmall);

            mSubtitleTextView = new TextView(mRootView.getContext());
            mSubtitleTextView.setId(R.id.SubtitleView);
            mSubtitleTextView.setBackgroundResource(R.drawable.window_with_border);
            mSubtitleTextView.setLayoutParams(lp);
            // This initial gravity is replaced by the subtitle's gravity in each formatView call.
            mSubtitleTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            mSubtitleTextView.setPadding(padding, padding, padding, padding);
            mTextContainer.addView(mSubtitleTextView);
        }
    }


    //region SubtitleViewFormatter

    /**
     * Convenience class which manages all the formatting of the views.
     */
    class SubtitleViewFormatter {
        private final TextView mView;
        private final Point mDisplaySize;
        private final SubtitleConfig mConfig;

        /**
         * @param view is the {@link TextView} to format
         * @param displaySize is a {@link Point}
         */
        public SubtitleViewFormatter(@Nonnull final TextView view, @Nonnull final Point displaySize,
                                     final SubtitleConfig config) {
            mView = Preconditions.checkNotNull(view, "view");
            mDisplaySize = Preconditions.checkNotNull(displaySize, "displaySize");
            mConfig = Preconditions.checkNotNull(config, "subtitleConfig");
            // Runs in the constructor, so the display size is captured once.
            initDisplaySize();
        }

        /**
         * Initializes the display to current screen's dimensions.
         */
        private void initDisplaySize() {
            final WindowManager wm = (WindowManager) mRootView.getContext().
                    getSystemService(Context.WINDOW_SERVICE);
            // getSize writes the default display's width and height, in pixels, into mDisplaySize.
            wm.getDefaultDisplay().getSize(mDisplaySize);
            DLog.logf("SubtitleText: display initialized to %s", mDisplaySize);
        }

        /**
         * Formats the view according to the {@link CompositeSubtitleElement}
         */
        public void formatView(@Nonnull final CompositeSubtitleElement
                                       subtitle) {
            Preconditions.checkNotNull(subtitle, "element");
            FrameLayout.LayoutParams lp;
            // Existing FrameLayout params are edited in place; any other params type is replaced
            // by new wrap-content params.
            if(mView.getLayoutParams() instanceof  FrameLayout.LayoutParams) {
                lp = (FrameLayout.LayoutParams) mView.getLayoutParams();
            } else {
                lp = newHorizontalLayoutParams();
            }
            final int gravity;
            final Dimension origin;
            final Dimension extent;

            // With dynamic positioning off, the view is placed top-center using the default origin
            // and extent, ignoring the subtitle's values.
            if (mConfig.isDynamicPositioningEnabled()) {
                gravity = subtitle.getGravity();
            } else {
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            }
            if (mConfig.isDynamicPositioningEnabled()) {
                origin = subtitle.getOrigin();
            } else {
                origin = SubtitleAttribute.Defaults.ORIGIN;
            }
            if (mConfig.isDynamicPositioningEnabled()) {
                extent = subtitle.getExtent();
            } else {
                extent = SubtitleAttribute.Defaults.EXTENT;
            }

            lp.gravity = gravity;
            // Margins turn percentages into pixels; for example, origin x 10 and extent x 80 on a
            // 1920 px width give a left margin of 192 and a right margin of 192, from 100 - 10 -
            // 80 = 10 percent.
            lp.leftMargin = applyPct(mDisplaySize.x, origin.getX());
            lp.topMargin = applyPct(mDisplaySize.y, origin.getY());
            lp.rightMargin= applyPct(mDisplaySize.x,
                    100 - origin.getX() - extent.getX());
            lp.bottomMargin = applyPct(mDisplaySize.y,
                    100 - origin.getY() - extent.getY());

            mView.setText(subtitle.getText());
            // The text's own gravity always follows the subtitle, even when dynamic positioning
            // fixes the layout gravity.
            mView.setGravity(subtitle.getGravity());
            mView.setLayoutParams(lp);
        }

        /**
         * Takes a pct (1-100) and applies it to a full dimension
         *
         * @param full is the full dimension
         * @param pct is the part of the dimension to apply
         * @return the computed pct
         */
        private int applyPct(final int full, final double pct) {
            // Rounds twice, first full times pct and then that over 100; for example, 1920 times
            // 10.3 is 19776, and 19776 / 100 is 197.76, which rounds to 198.
            return Math.round(Math.round(full * pct) / 100.0f);
        }

        /**
         * Gets new wrap-content layout params
         */
        private FrameLayout.LayoutParams newHorizontalLayoutParams() {
            // Wrap-content size, with gravity and margins left for formatView to set.
            return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }
    //endregion
}
