package com.amazon.avod.ads.parser.parsers;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Position checks for the pull parsers of ad documents.
 */
public final class ParserUtils {
    private ParserUtils() {
    }

    /**
     * @return whether the parser stands on the closing tag of the named element, or at the end of the document.
     */
    public static boolean closingTagReached(@Nonnull final XmlPullParser parser, @Nonnull final String tagName)
            throws XmlPullParserException {
        Preconditions.checkNotNull(parser, "parser");
        Preconditions.checkNotNull(tagName, "tagName");
        final int eventType = parser.getEventType();
        return eventType == XmlPullParser.END_DOCUMENT
                || (eventType == XmlPullParser.END_TAG && tagName.equals(parser.getName()));
    }
}
