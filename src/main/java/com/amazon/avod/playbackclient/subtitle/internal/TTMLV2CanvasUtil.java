package com.amazon.avod.playbackclient.subtitle.internal;

import android.graphics.Paint;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

import com.google.common.base.Preconditions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Works out how one subtitle text element sits on the screen: its gravity in its region (from TTML's
 * {@code textAlign} and {@code displayAlign}), its font style, and the size its text view takes for its lines.
 * Ruby text is drawn at {@link #RUBY_TEXT_SCALE} of the text size, raised above the line.
 * Call {@link #init()} before the getters.
 */
public class TTMLV2CanvasUtil {
    public static final float RUBY_TEXT_SCALE = 0.5f;

    private static final Pattern LINE_BREAK = Pattern.compile("<br\\s*/?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern RUBY_TEXT = Pattern.compile("<rt>(.*?)</rt>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * TTML's {@code fontStyle} values.
     */
    public enum FontStyle {
        NORMAL,
        ITALIC,
        OBLIQUE
    }

    private final TextView mView;
    private final SubtitleTextElement mElement;
    private final boolean mIsVertical;

    private int mGravity;
    private FontStyle mFontStyle;
    private float mTextWidth;
    private int mLineCount;
    private boolean mHasRubyText;

    public TTMLV2CanvasUtil(@Nonnull final TextView view, @Nonnull final SubtitleTextElement element,
            final boolean isVertical) {
        mView = Preconditions.checkNotNull(view, "view");
        mElement = Preconditions.checkNotNull(element, "element");
        mIsVertical = isVertical;
    }

    /**
     * Reads the element's style and measures its lines with the view's paint.
     */
    public void init() {
        mGravity = toGravity(mElement.getStyleElement());
        mFontStyle = toFontStyle(mElement.getStyleElement());

        final Paint paint = mView.getPaint();
        final String[] lines = LINE_BREAK.split(mElement.getSubtitleText(), -1);
        mLineCount = lines.length;
        mTextWidth = 0;
        for (final String line : lines) {
            float lineWidth = 0;
            if (mIsVertical) {
                // One character a row: the column is as wide as its widest character.
                final String text = plainText(RUBY_TEXT.matcher(line).replaceAll(""));
                for (int i = 0; i < text.length(); i++) {
                    lineWidth = Math.max(lineWidth, paint.measureText(text, i, i + 1));
                }
            } else {
                final Matcher rubyText = RUBY_TEXT.matcher(line);
                while (rubyText.find()) {
                    lineWidth += RUBY_TEXT_SCALE * paint.measureText(plainText(rubyText.group(1)));
                }
                lineWidth += paint.measureText(plainText(rubyText.replaceAll("")));
            }
            mTextWidth = Math.max(mTextWidth, lineWidth);
        }
    }

    /**
     * Tells the canvas that the element holds ruby text, which takes room above its lines.
     */
    public void onRubyText() {
        mHasRubyText = true;
    }

    public int getGravity() {
        return mGravity;
    }

    @Nonnull
    public FontStyle getFontStyle() {
        return mFontStyle;
    }

    public int getWidth() {
        return (int) Math.ceil(mTextWidth) + mView.getCompoundPaddingLeft() + mView.getCompoundPaddingRight();
    }

    public int getHeight() {
        final float lineHeight = mView.getLineHeight() * (mHasRubyText ? 1 + RUBY_TEXT_SCALE : 1);
        final int rows;
        if (mIsVertical) {
            rows = plainText(RUBY_TEXT.matcher(LINE_BREAK.matcher(mElement.getSubtitleText()).replaceAll(""))
                    .replaceAll("")).length();
        } else {
            rows = mLineCount;
        }
        return (int) Math.ceil(rows * lineHeight) + mView.getCompoundPaddingTop() + mView.getCompoundPaddingBottom();
    }

    /**
     * @return the element's place in its region: {@code textAlign} across (TTML's initial value is
     * {@code start}), {@code displayAlign} along the block (initially {@code before}), as {@link Gravity} flags.
     */
    static int toGravity(@Nullable final SubtitleTextElement.StyleElement style) {
        final String textAlign = style == null ? null : style.getAttribute("textAlign");
        final String displayAlign = style == null ? null : style.getAttribute("displayAlign");
        final int horizontal;
        if ("left".equals(textAlign)) {
            horizontal = Gravity.LEFT;
        } else if ("center".equals(textAlign)) {
            horizontal = Gravity.CENTER_HORIZONTAL;
        } else if ("right".equals(textAlign)) {
            horizontal = Gravity.RIGHT;
        } else if ("end".equals(textAlign)) {
            horizontal = Gravity.END;
        } else {
            horizontal = Gravity.START;
        }
        final int vertical;
        if ("center".equals(displayAlign)) {
            vertical = Gravity.CENTER_VERTICAL;
        } else if ("after".equals(displayAlign)) {
            vertical = Gravity.BOTTOM;
        } else {
            vertical = Gravity.TOP;
        }
        return horizontal | vertical;
    }

    @Nonnull
    private static FontStyle toFontStyle(@Nullable final SubtitleTextElement.StyleElement style) {
        final String fontStyle = style == null ? null : style.getAttribute("fontStyle");
        if ("italic".equals(fontStyle)) {
            return FontStyle.ITALIC;
        }
        if ("oblique".equals(fontStyle)) {
            return FontStyle.OBLIQUE;
        }
        return FontStyle.NORMAL;
    }

    @Nonnull
    private static String plainText(@Nonnull final String markup) {
        return Html.fromHtml(markup).toString();
    }
}
