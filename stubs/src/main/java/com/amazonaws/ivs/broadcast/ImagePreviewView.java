// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.view.TextureView;

/** The view a device or session previews into; nothing is drawn. */
public class ImagePreviewView extends TextureView {
    public ImagePreviewView(Context context) {
        super(context);
    }
}
