/*
 * Loads a TTML document with SubtitleDataProvider, shows the cue at 1500 ms through
 * TTMLV2SubtitleTextController, and inspects the TextViews it adds to the subtitle container. It
 * adds one view per paragraph, in document order. Gravity comes from the style's textAlign and the
 * region's displayAlign, margins come from the region's origin and extent as fractions of the
 * display, and each view carries the cue's text and typeface. A second test applies a render
 * preset on an xhdpi screen and checks the resulting text size.
 */
package com.amazon.video.sdk.avod.playbackclient.subtitle.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.core.subtitle.SubtitleType;
import com.amazon.avod.playbackclient.subtitle.internal.CompositeSubtitleElement;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleCollection;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleDataProvider;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleLanguage;
import com.amazon.avod.playbackclient.subtitle.views.util.EdgeRenderer;
import com.amazon.avod.playbackclient.subtitle.views.util.SubtitleRenderPreset;
import com.amazon.video.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TTMLV2SubtitleTextControllerTest {
    private static final String TTML = "<tt xmlns=\"http://www.w3.org/ns/ttml\""
            + " xmlns:tts=\"http://www.w3.org/ns/ttml#styling\">"
            + "<head><styling><style xml:id=\"s1\" tts:textAlign=\"center\" tts:fontStyle=\"italic\"/></styling>"
            + "<layout><region xml:id=\"low\" tts:origin=\"10% 70%\" tts:extent=\"80% 20%\" tts:displayAlign=\"after\"/>"
            + "<region xml:id=\"side\" tts:origin=\"85% 10%\" tts:extent=\"10% 80%\" tts:writingMode=\"tbrl\"/></layout></head>"
            + "<body><div>"
            + "<p begin=\"1s\" end=\"2s\" region=\"low\" style=\"s1\">Hello<br/><span tts:fontWeight=\"bold\">world</span></p>"
            + "<p begin=\"1s\" end=\"2s\" region=\"side\">縦書き</p>"
            + "</div></body></tt>";

    @Test
    public void eachParagraphIsPlacedInItsRegionWithItsAlignmentAndStyle() throws Exception {
        // The config registry is initialised before the data provider and controller are created.
        final Application context = RuntimeEnvironment.getApplication();
        ConfigRegistry.getInstance().initialize(context);
        final FrameLayout root = new FrameLayout(context);
        final FrameLayout container = new FrameLayout(context);
        // The controller is given the root, and the paragraphs are looked for in the child
        // carrying R.id.SubtitleContainer, so this pair of views is built before the controller.
        container.setId(R.id.SubtitleContainer);
        root.addView(container);
        // The expected margins below are computed from this default-display size in pixels.
        final Point display = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(display);

        // Both offsets are 0, so both paragraphs run from 1 s to 2 s as written, and 1500 falls
        // inside both.
        final SubtitleCollection cues = new SubtitleDataProvider().loadSubtitles(
                new ByteArrayInputStream(TTML.getBytes(StandardCharsets.UTF_8)),
                new SubtitleLanguage("ja", SubtitleType.SUBTITLE, null, null, false, ""), 0, 0);
        final TTMLV2SubtitleTextController controller = new TTMLV2SubtitleTextController(root);
        // Nothing counts as showing before a subtitle has been set and shown.
        assertFalse(controller.isSubtitleShowing());
        controller.setSubtitle(cues.getSubtitleElementAt(1500));
        controller.showSubtitle();
        assertTrue(controller.isSubtitleShowing());
        // Both paragraphs belong to the same cue, so the container gets two TextViews.
        assertEquals(2, container.getChildCount());

        // Horizontal text: centred across (its style), at the bottom (its region) of the region 10%/70%, 80% x 20%.
        final TextView horizontal = (TextView) container.getChildAt(0);
        final FrameLayout.LayoutParams low = (FrameLayout.LayoutParams) horizontal.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, low.gravity);
        // For the region at 10%/70% with size 80% x 20%: left = 0.1 × width, right = (1 − 0.1 −
        // 0.8) × width, top = 0.7 × height and bottom = (1 − 0.7 − 0.2) × height, each rounded; on
        // a 1000 x 2000 display that gives 100, 100, 1400 and 200.
        assertEquals(Math.round(display.x * 0.1f), low.leftMargin);
        assertEquals(Math.round(display.x * 0.1f), low.rightMargin);
        assertEquals(Math.round(display.y * 0.7f), low.topMargin);
        assertEquals(Math.round(display.y * 0.1f), low.bottomMargin);
        // The br supplies the newline, and the bold span adds its text between the two lines.
        assertEquals("Hello\nworld", horizontal.getText().toString());
        // Italic comes from style s1 on the paragraph; masking with ITALIC ignores any other style
        // bits the typeface carries.
        assertEquals(Typeface.ITALIC, horizontal.getTypeface().getStyle() & Typeface.ITALIC);
        assertEquals(View.VISIBLE, horizontal.getVisibility());

        // Vertical text: TTML's initial alignment (start, before) in the side region, one character a row.
        final TextView vertical = (TextView) container.getChildAt(1);
        final FrameLayout.LayoutParams side = (FrameLayout.LayoutParams) vertical.getLayoutParams();
        // The side region and its paragraph set no textAlign or displayAlign, so the view gets
        // start and top.
        assertEquals(Gravity.START | Gravity.TOP, side.gravity);
        // Only the left and top margins are checked here: 0.85 × width and 0.1 × height.
        assertEquals(Math.round(display.x * 0.85f), side.leftMargin);
        assertEquals(Math.round(display.y * 0.1f), side.topMargin);
        // With writing mode tbrl the three characters stack one per row, so the minimum height is
        // three line heights plus the top and bottom compound padding.
        assertEquals(3 * vertical.getLineHeight() + vertical.getCompoundPaddingTop() + vertical.getCompoundPaddingBottom(),
                vertical.getMinHeight());

        // A cue with no paragraphs leaves nothing on screen.
        controller.setSubtitle(CompositeSubtitleElement.NO_CAPTION);
        controller.showSubtitle();
        assertFalse(controller.isSubtitleShowing());
    }

    /**
     * The xhdpi qualifier gives a density of 2.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void subtitlesAtPresetScaleOneHaveTheBaseTextSizeOnADenseScreen() throws Exception {
        final Application context = RuntimeEnvironment.getApplication();
        ConfigRegistry.getInstance().initialize(context);
        final FrameLayout root = new FrameLayout(context);
        final FrameLayout container = new FrameLayout(context);
        container.setId(R.id.SubtitleContainer);
        root.addView(container);

        final SubtitleCollection cues = new SubtitleDataProvider().loadSubtitles(
                new ByteArrayInputStream(TTML.getBytes(StandardCharsets.UTF_8)),
                new SubtitleLanguage("ja", SubtitleType.SUBTITLE, null, null, false, ""), 0, 0);
        final TTMLV2SubtitleTextController controller = new TTMLV2SubtitleTextController(root);
        controller.setSubtitle(cues.getSubtitleElementAt(1500));
        controller.showSubtitle();
        // The preset is applied after the cue is shown, so it has to restyle the TextViews already
        // in the container; only its scale, 1.0, bears on the size checked below.
        controller.applyRenderPreset(new SubtitleRenderPreset(1.0f, Color.WHITE, Typeface.DEFAULT, null,
                EdgeRenderer.EdgeType.NONE, Color.BLACK, Color.BLACK));

        // The base size is already in pixels (14sp at density 2 is 28 px); it must not be scaled again.
        final int basePixels = context.getResources().getDimensionPixelSize(R.dimen.avod_languages_base_text_size);
        assertEquals(2, container.getChildCount());
        for (int i = 0; i < container.getChildCount(); i++) {
            // Both paragraph views are checked, the vertical one included.
            assertEquals((float) basePixels, ((TextView) container.getChildAt(i)).getTextSize(), 0.01f);
        }
    }
}
