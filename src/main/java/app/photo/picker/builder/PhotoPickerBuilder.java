/*
 * Passes picker options through to EasyPhotos' AlbumBuilder. Each setter returns this for
 * chaining. start opens the album with the request code, and the picked result comes back under
 * that code.
 */
package app.photo.picker.builder;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;

/**
 * The picker's settings (EasyPhotos' AlbumBuilder); start(requestCode) opens it for a result.
 */
public final class PhotoPickerBuilder {

    private final AlbumBuilder builder;

    public PhotoPickerBuilder(AlbumBuilder builder) {
        this.builder = builder;
    }

    public PhotoPickerBuilder setPuzzleMenu(boolean show) {
        builder.setPuzzleMenu(show);
        return this;
    }

    public PhotoPickerBuilder setCleanMenu(boolean show) {
        builder.setCleanMenu(show);
        return this;
    }

    /**
     * count is the most photos the user may pick.
     */
    public PhotoPickerBuilder setCount(int count) {
        builder.setCount(count);
        return this;
    }

    public void start(int requestCode) {
        builder.start(requestCode);
    }
}
