/*
 * Called by Html while it parses a subtitle's markup, once for each tag Html does not handle
 * itself; only rt tags are acted on. An opening rt stores the current end of the output, and the
 * matching closing tag puts spans on the text appended since then. The closing tag then tells the
 * canvas util, so the canvas util must not be asked for its height until parsing is done.
 */
package com.amazon.avod.playbackclient.subtitle.internal;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

import com.google.common.base.Preconditions;

import org.xml.sax.XMLReader;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Handles the subtitle markup that {@link Html} leaves alone: ruby text ({@code <rt>}) is drawn small, raised
 * above horizontal lines, in the subtitle's language (which picks the glyphs of characters that languages
 * share), and the canvas is told it needs room for it.
 */
public class SubtitleTagHandler implements Html.TagHandler {
    private static final String RUBY_TEXT_TAG = "rt";

    private final SubtitleTextElement mElement;
    private final TTMLV2CanvasUtil mCanvasUtil;
    private final String mLanguageCode;
    /**
     * -1 means no rt is open; it is reset after every closing tag.
     */
    private int mRubyTextStart = -1;

    public SubtitleTagHandler(@Nonnull final SubtitleTextElement element, @Nonnull final TTMLV2CanvasUtil canvasUtil,
            @Nullable final String languageCode) {
        mElement = Preconditions.checkNotNull(element, "element");
        mCanvasUtil = Preconditions.checkNotNull(canvasUtil, "canvasUtil");
        mLanguageCode = languageCode;
    }

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
        if (!RUBY_TEXT_TAG.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            mRubyTextStart = output.length();
            return;
        }
        // A closing tag with no opening, or an empty rt (start equals length), sets no spans and
        // skips onRubyText, so no room is added.
        if (mRubyTextStart < 0 || mRubyTextStart >= output.length()) {
            mRubyTextStart = -1;
            return;
        }
        final int end = output.length();
        output.setSpan(new RelativeSizeSpan(TTMLV2CanvasUtil.RUBY_TEXT_SCALE), mRubyTextStart, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Vertical text keeps the ruby text on the baseline, only smaller.
        if (!mElement.isVertical()) {
            output.setSpan(new SuperscriptSpan(), mRubyTextStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mLanguageCode != null) {
            output.setSpan(new LocaleSpan(Locale.forLanguageTag(mLanguageCode)), mRubyTextStart, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Makes getHeight use 1.5 line heights per row; e.g. two 40 px lines take 120 px, not 80.
        mCanvasUtil.onRubyText();
        mRubyTextStart = -1;
    }
}
