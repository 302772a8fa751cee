package com.amazon.avod.ads.parser.parsers;

import com.amazon.avod.ads.api.AttributeData;
import com.amazon.avod.ads.api.ElementNode;
import com.amazon.avod.ads.api.ElementNodeData;
import com.amazon.avod.ads.api.TextNodeData;
import com.google.common.base.Preconditions;
import com.google.common.collect.Queues;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.annotation.Nonnull;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parse a generic DOM tree from an XML source.
 * Limitations:
 * - No support for elements with text before nested nodes
 */
public class VastManifestDomParser {

    /**
     * Parse the DOM tree until the specified end tag is seen.
     */
    @Nonnull
    public static ElementNode parse(@Nonnull final XmlPullParser parser, @Nonnull final String endTagName)
    throws IOException, XmlPullParserException {
        Preconditions.checkNotNull(parser, "parser");

        final ArrayDeque<ElementNodeData> stack = Queues.newArrayDeque();
        // The root node takes the name of the element the parser is on when called, so the caller
        // must leave the cursor on that element's start tag.
        final ElementNodeData rootNode = new ElementNodeData(parser.getName());
        stack.push(rootNode);

        while (!stack.isEmpty()) {
            // parseNode either returns at the node's closing tag, or pushes the node back with its
            // first child on top and stops on the child's start tag. The child is therefore popped
            // and parsed next.
            parseNode(parser, stack.pop(), stack);
            // Move onto the next START_TAG
            if (parser.getEventType() == XmlPullParser.END_TAG && !endTagName.equals(parser.getName())) {
                // Skips whitespace to the next sibling's start tag or the enclosing element's end
                // tag. XmlPullParser.nextTag throws if it meets non-whitespace text instead.
                parser.nextTag();
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    // If parser cursor has moved onto element that is not child, repair the stack
                    final ElementNodeData nextNode = new ElementNodeData(parser.getName());
                    // nest under implicit root if main root is already defined
                    if (!stack.isEmpty()) {
                        // Here the stack top is the parent of the element that just closed, so the
                        // new element is added as its sibling.
                        stack.peek().getChildren().add(nextNode);
                    }
                    stack.push(nextNode);
                }
            }
        }
        return rootNode;
    }

    private static void parseNode(@Nonnull final XmlPullParser parser, @Nonnull final ElementNodeData parentNode, @Nonnull final Deque<ElementNodeData> stack)
    throws IOException, XmlPullParserException {
        Preconditions.checkNotNull(parser, "parser");
        Preconditions.checkNotNull(parentNode, "parentNode");
        Preconditions.checkNotNull(stack, "stack");

        while(true) {
            // Also reached on later passes, after a text or end event, so an element with no
            // children returns here.
            if (ParserUtils.closingTagReached(parser, parentNode.getName())) {
                // Already reached closing end tag for parent (empty result)
                return;
            }
            // Attributes
            final int attrCount = parser.getAttributeCount();
            // The attributes are read while the cursor is on the start tag. On other events
            // getAttributeCount is -1, so later passes add nothing.
            for (int i=0; i < attrCount; i++) {
                parentNode.getAttributes().add(new AttributeData(parser.getAttributeName(i), parser.getAttributeValue(i)));
            }

            // Move the parser cursor to the next text, start tag or end tag
            parser.next();
            // Text is kept only when the closing tag follows it. Text that comes before a child
            // element is dropped.
            if (parser.getEventType() == XmlPullParser.TEXT) {
                // Store text if we are currently looking at a leaf node and don't have any children
                final String text = parser.getText().trim();
                // Move to the next start tag (either opening of child or closing of parent)
                parser.nextTag();
                if (parser.getEventType() == XmlPullParser.END_TAG) {
                    // Bind the text value to the node
                    parentNode.setTextNode(new TextNodeData(text));
                }
            }
            // Skip whitespace if we are looking at next child
            if (parser.getEventType() == parser.START_TAG) {
                // Add child and put parent back on the stack
                final ElementNodeData nextNode = new ElementNodeData(parser.getName());
                parentNode.getChildren().add(nextNode);
                // The parent goes under the child so it is resumed once the child's end tag is
                // reached.
                stack.push(parentNode);
                stack.push(nextNode);
                break;
            }
        }
    }
}
