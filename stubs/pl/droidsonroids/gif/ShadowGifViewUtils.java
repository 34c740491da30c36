/*
 * Stand-in for the GIF library's native decoder, which cannot load on the JVM: a Robolectric
 * shadow, registered in robolectric.properties, that makes GifImageView take every resource as a
 * plain image, so it shows it as an ImageView does.
 */
package pl.droidsonroids.gif;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean background, int resId) {
        return false;
    }
}
