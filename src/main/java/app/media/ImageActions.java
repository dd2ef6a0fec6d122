/*
 * Contract for acting on an image by Uri (open, save, share, delete) plus cancel, progress
 * reporting and applying a theme. Save, share and delete may throw IOException.
 */
package app.media;

import android.net.Uri;

import com.lorrovia.sdk.ubform.sdk.form.model.LorroviaTheme;

import java.io.IOException;

public interface ImageActions {

    void openImage(Uri imageUri);

    void saveImage(Uri imageUri) throws IOException;

    void shareImage(Uri imageUri) throws IOException;

    void deleteImage(Uri imageUri) throws IOException;

    void cancel();

    void setProgress(int progress);

    void applyTheme(LorroviaTheme theme);

}
