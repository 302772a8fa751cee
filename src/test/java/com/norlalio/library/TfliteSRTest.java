package com.norlalio.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TfliteSRTest {

    /**
     * An upscaler of a 4x2 luma plane by 2 whose interpreter could not be built. The test class
     * path has no GPU delegate to build it with, so its fields are set as the constructor sets
     * them.
     */
    private static TfliteSR newUpscalerWithoutInterpreter() throws Exception {
        final Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        final Object unsafe = unsafeField.get(null);
        final TfliteSR sr = (TfliteSR) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, TfliteSR.class);
        set(sr, "fp16Flag", false);
        set(sr, "bicubicFlag", false);
        set(sr, "iProd", 8.0);
        set(sr, "oProd", 32.0);
        return sr;
    }

    private static void set(final TfliteSR sr, final String name, final Object value) throws Exception {
        final Field field = TfliteSR.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(sr, value);
    }

    @Test
    public void aRunThatFailsGivesNoOutput() throws Exception {
        final TfliteSR sr = newUpscalerWithoutInterpreter();
        assertFalse(sr.isInterpreterAvailable());

        // The caller takes a null output as a failed run and draws the input luma unscaled.
        assertNull(sr.srExec(new byte[8]));
    }
}
