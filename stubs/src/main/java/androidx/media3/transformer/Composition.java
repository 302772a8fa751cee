// Stand-in for media3-transformer (androidx.media3:media3-transformer, not served here): the items an export
// renders, in order.
package androidx.media3.transformer;

import com.google.common.collect.ImmutableList;
import java.util.List;

public final class Composition {
    public final ImmutableList<EditedMediaItem> items;

    public Composition(List<EditedMediaItem> items) {
        this.items = ImmutableList.copyOf(items);
    }
}
