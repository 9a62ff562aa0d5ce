package app.ui;

/**
 * An image spec, as an {@link IconHolder} takes it: an image, which may be missing, and the URL
 * it comes from, which nothing reads. Applied to an image picker, a spec without an image resets
 * the option to its empty icon value.
 */
public final class ResetRequest {
    final Object image;

    ResetRequest(Object image, Object url) {
        this.image = image;
    }
}
