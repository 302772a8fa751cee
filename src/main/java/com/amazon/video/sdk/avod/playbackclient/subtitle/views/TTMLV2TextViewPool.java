/*
 * Keeps the subtitle text views of one container for reuse, so each render reuses views instead of
 * adding new ones. Views from index 0 up to mVendedCount are in use, the rest are free, and every
 * view stays in the container once added. A caller clears the pool, vends one view per element it
 * draws, and hides views itself, since clear changes no visibility. A render preset applied to the
 * pool restyles every view and is kept for views added later.
 */
package com.amazon.video.sdk.avod.playbackclient.subtitle.views;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.avod.playbackclient.subtitle.views.util.EdgeRenderer;
import com.amazon.avod.playbackclient.subtitle.views.util.SubtitleRenderPreset;
import com.amazon.video.player.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * The text views of the subtitle container, one a subtitle text element, kept for reuse: {@link #vendTextView()}
 * hands out the next free one (adding a new one to the container when all are in use) and {@link #clear()}
 * takes them all back. Every view takes the last render preset applied.
 */
class TTMLV2TextViewPool {
    private final ViewGroup mTextContainer;
    private final EdgeRenderer mEdgeRenderer;
    private final int mBaseTextSize;
    private final int mPadding;
    private final List<TextView> mTextViews = new ArrayList<>();
    /**
     * Views below this index are in use; it never exceeds the list size, and clear sets it back to
     * 0.
     */
    private int mVendedCount = 0;
    /**
     * Null until applyRenderPreset is called; once set, views added later take it.
     */
    private SubtitleRenderPreset mRenderPreset;

    TTMLV2TextViewPool(@Nonnull final ViewGroup rootView, @Nonnull final EdgeRenderer edgeRenderer) {
        Preconditions.checkNotNull(rootView, "rootView");
        // The root view's layout must hold a SubtitleContainer, or construction fails.
        mTextContainer = Preconditions.checkNotNull((ViewGroup) rootView.findViewById(R.id.SubtitleContainer),
                "SubtitleContainer");
        mEdgeRenderer = Preconditions.checkNotNull(edgeRenderer, "edgeRenderer");
        mBaseTextSize = rootView.getResources().getDimensionPixelSize(R.dimen.avod_languages_base_text_size);
        mPadding = rootView.getResources().getDimensionPixelSize(R.dimen.avod_spacing_xxsmall);
    }

    /**
     * @return a free text view of the container.
     */
    @Nonnull
    TextView vendTextView() {
        // A new view is added only when all are in use: with 3 views and 3 vended, the pool grows
        // to 4 and hands out the fourth.
        if (mVendedCount == mTextViews.size()) {
            final TextView view = new TextView(mTextContainer.getContext());
            view.setBackgroundResource(R.drawable.window_with_border);
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            view.setPadding(mPadding, mPadding, mPadding, mPadding);
            // New views start gone, so a view is drawn only once the caller shows it.
            view.setVisibility(View.GONE);
            if (mRenderPreset != null) {
                applyPresetToView(mRenderPreset, view);
            }
            mTextContainer.addView(view);
            mTextViews.add(view);
        }
        return mTextViews.get(mVendedCount++);
    }

    /**
     * Takes every vended view back.
     */
    void clear() {
        mVendedCount = 0;
    }

    void hideAllTextViews() {
        for (final TextView view : mTextViews) {
            view.setVisibility(View.GONE);
        }
    }

    boolean isAnyTextViewShowing() {
        for (final TextView view : mTextViews) {
            if (view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    void applyRenderPreset(@Nonnull final SubtitleRenderPreset renderPreset) {
        mRenderPreset = Preconditions.checkNotNull(renderPreset, "renderPreset");
        for (final TextView view : mTextViews) {
            applyPresetToView(renderPreset, view);
        }
    }

    private void applyPresetToView(@Nonnull final SubtitleRenderPreset renderPreset, @Nonnull final TextView view) {
        // The base size, in pixels, is scaled by the preset: a base of 40 px at scale 1.5 gives 60
        // px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBaseTextSize * renderPreset.getTextFontScale());
        view.setTextColor(renderPreset.getTextArgbColor());
        view.setTypeface(renderPreset.getTextTypeface());
        view.setTransformationMethod(renderPreset.getTextTransformationMethod());

        final GradientDrawable background = (GradientDrawable) view.getBackground();
        // Mutating the background first keeps the color and stroke change to this view instead of
        // spreading it to other views loaded from the same drawable resource.
        background.mutate();
        background.setColor(renderPreset.getBackgroundArgbColor());
        background.setStroke((int) view.getResources().getDimension(R.dimen.avod_spacing_micro),
                renderPreset.getWindowArgbColor());
        mEdgeRenderer.applyEdge(view, renderPreset.getTextEdgeType());

        // Sets the current text again, as a spannable, so it is shown under the new settings.
        view.setText(view.getText(), TextView.BufferType.SPANNABLE);
    }
}
