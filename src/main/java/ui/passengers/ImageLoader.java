package ui.passengers;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Loads the carrier image of one pager page and switches all pages between their two image
 * layouts.
 */
public interface ImageLoader {

    /**
     * @param rootView the page, which holds the image view to fill
     * @param imageBase64 the image, base64 encoded
     */
    void loadImage(ConstraintLayout rootView, String imageBase64);

    void toggleLayout();
}
