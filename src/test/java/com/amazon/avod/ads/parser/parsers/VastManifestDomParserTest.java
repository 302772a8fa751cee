/*
 * Feeds a small VAST document through Android's pull parser, under Robolectric, into
 * VastManifestDomParser, and checks the ElementNode tree it returns. It checks element names,
 * attributes, and children in document order, including a self-closing Ad. It also checks text
 * taken from both plain and CDATA content, with surrounding spaces trimmed.
 */
package com.amazon.avod.ads.parser.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Xml;

import com.amazon.avod.ads.api.ElementNode;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class VastManifestDomParserTest {
    @Test
    public void buildsTheElementTreeWithAttributesAndText() throws Exception {
        final XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<VAST version=\"3.0\"><Ad id=\"a1\"><InLine><AdTitle> Title </AdTitle>"
                + "<Impression><![CDATA[https://example.com/i]]></Impression></InLine></Ad><Ad id=\"a2\"/></VAST>"));
        // nextTag moves the parser onto the root VAST start tag before parse is called with that
        // name.
        parser.nextTag();

        final ElementNode vast = VastManifestDomParser.parse(parser, "VAST");

        assertEquals("VAST", vast.getName());
        assertEquals("version", vast.getAttributes().get(0).getName());
        assertEquals("3.0", vast.getAttributes().get(0).getValue());
        assertEquals(2, vast.getChildren().size());
        final ElementNode inLine = vast.getChildren().get(0).getChildren().get(0);
        assertEquals("InLine", inLine.getName());
        // An element that holds only child elements gets no text node.
        assertNull(inLine.getTextNode());
        assertEquals("Title", inLine.getChildren().get(0).getTextNode().getText());
        assertEquals("https://example.com/i", inLine.getChildren().get(1).getTextNode().getText());
        assertEquals("a2", vast.getChildren().get(1).getAttributes().get(0).getValue());
    }
}
