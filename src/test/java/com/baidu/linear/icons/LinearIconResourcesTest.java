package com.baidu.linear.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The linear-ad player asks for its four control icons. */
@RunWith(RobolectricTestRunner.class)
public class LinearIconResourcesTest {

    @Test
    public void givesTheFourIconsDecodedFromTheirOwnImages() {
        LinearIconResources icons = new LinearIconResources();
        Bitmap fullOn = icons.getFullScreenOn();
        Bitmap fullOff = icons.getFullScreenOff();
        Bitmap muteOn = icons.getMuteOn();
        Bitmap muteOff = icons.getMuteOff();

        // sizes as the embedded PNG headers give them (28x28, 28x25, 28x28, 27x25)
        assertEquals(28, fullOn.getWidth());
        assertEquals(28, fullOff.getHeight());
        assertEquals(25, muteOn.getHeight());
        assertEquals(27, muteOff.getWidth());
        // assertNotSame alone would pass for two copies of one image. sameAs compares pixels, so
        // the two icons must really differ.
        assertNotSame(fullOn, fullOff);
        assertFalse(fullOn.sameAs(fullOff));
    }
}
