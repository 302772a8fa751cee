package com.amazon.avod.playbackclient.subtitle.views.util;

import android.graphics.Typeface;
import android.text.method.TransformationMethod;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * How the viewer chose subtitles to look: the text's size, colour, typeface, letter case and edge,
 * and the colours of the box behind it and of the window around it.
 */
public class SubtitleRenderPreset {
    private final float mTextFontScale;
    private final int mTextArgbColor;
    private final Typeface mTextTypeface;
    private final TransformationMethod mTextTransformationMethod;
    private final EdgeRenderer.EdgeType mTextEdgeType;
    private final int mBackgroundArgbColor;
    private final int mWindowArgbColor;

    /**
     * @param textFontScale the factor the base text size is scaled by.
     * @param textTransformationMethod how the text's letters are changed (to capitals, say), or null to keep them.
     */
    public SubtitleRenderPreset(final float textFontScale, final int textArgbColor, @Nonnull final Typeface textTypeface,
            @Nullable final TransformationMethod textTransformationMethod, @Nonnull final EdgeRenderer.EdgeType textEdgeType,
            final int backgroundArgbColor, final int windowArgbColor) {
        Preconditions.checkArgument(textFontScale > 0, "textFontScale must be positive: %s", textFontScale);
        mTextFontScale = textFontScale;
        mTextArgbColor = textArgbColor;
        mTextTypeface = Preconditions.checkNotNull(textTypeface, "textTypeface");
        mTextTransformationMethod = textTransformationMethod;
        mTextEdgeType = Preconditions.checkNotNull(textEdgeType, "textEdgeType");
        mBackgroundArgbColor = backgroundArgbColor;
        mWindowArgbColor = windowArgbColor;
    }

    public float getTextFontScale() {
        return mTextFontScale;
    }

    public int getTextArgbColor() {
        return mTextArgbColor;
    }

    @Nonnull
    public Typeface getTextTypeface() {
        return mTextTypeface;
    }

    @Nullable
    public TransformationMethod getTextTransformationMethod() {
        return mTextTransformationMethod;
    }

    @Nonnull
    public EdgeRenderer.EdgeType getTextEdgeType() {
        return mTextEdgeType;
    }

    public int getBackgroundArgbColor() {
        return mBackgroundArgbColor;
    }

    public int getWindowArgbColor() {
        return mWindowArgbColor;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("textFontScale", mTextFontScale)
                .add("textArgbColor", Integer.toHexString(mTextArgbColor))
                .add("textEdgeType", mTextEdgeType)
                .add("backgroundArgbColor", Integer.toHexString(mBackgroundArgbColor))
                .add("windowArgbColor", Integer.toHexString(mWindowArgbColor))
                .toString();
    }
}
