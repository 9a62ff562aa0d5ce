package app.ui;

/**
 * An image spec: an image and the URL it comes from, either of which may be missing, as an
 * {@link IconHolder} takes it. Applied to an image picker, a spec without an image resets the
 * option to its empty icon value.
 */
public final class ResetRequest {
    final Object image;
    final Object url;

    ResetRequest(Object image, Object url) {
        this.image = image;
        this.url = url;
    }
}
