// Stand-in for the ImageViewZoom library (not served): an image view usable from XML; the app
// only shows pictures in it, so it adds nothing to AppCompatImageView.
package ozaydin.serkan.com.image_zoom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Touches zoom nothing in this stub; the library's view zooms the image by gesture.
 */
public class ImageViewZoom extends AppCompatImageView {

    public ImageViewZoom(Context context) {
        super(context);
    }

    public ImageViewZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
