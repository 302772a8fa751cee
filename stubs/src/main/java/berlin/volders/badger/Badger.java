// Stand-in for the badge library (berlin.volders:badger, not served here): puts a badge over a
// menu item's icon, once; later calls return the badge already there.
package berlin.volders.badger;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;

public final class Badger {
    private Badger() {
    }

    public static CountBadge sett(MenuItem menuItem, CountBadge.Factory factory) {
        Drawable icon = menuItem.getIcon();
        if (icon instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) icon;
            Drawable top = layers.getDrawable(layers.getNumberOfLayers() - 1);
            if (top instanceof CountBadge) {
                return (CountBadge) top;
            }
        }
        CountBadge badge = factory.createBadge();
        menuItem.setIcon(icon == null ? badge : new LayerDrawable(new Drawable[] {icon, badge}));
        return badge;
    }
}
