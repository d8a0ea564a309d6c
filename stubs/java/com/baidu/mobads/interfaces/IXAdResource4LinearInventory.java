// Stand-in for the Baidu mobads interface com.baidu.mobads.interfaces.IXAdResource4LinearInventory:
// the four player-control icons LinearIconResources supplies.
package com.baidu.mobads.interfaces;

import android.graphics.Bitmap;

public interface IXAdResource4LinearInventory {
    Bitmap getFullScreenOff();

    Bitmap getFullScreenOn();

    Bitmap getMuteOff();

    Bitmap getMuteOn();
}
