package app.table;

import java.net.URL;

/**
 * A node realizer that holds for the writers the URL of an image and whether it has an alpha
 * channel; it paints and is hit as a plain box.
 */
public class ImageRealizer extends Cell {

    private URL image;
    private boolean alphaImage;

    public ImageRealizer() {
    }

    public ImageRealizer(ImageRealizer other) {
        super(other);
        image = other.image;
        alphaImage = other.alphaImage;
    }

    public Cell newCell() {
        return new ImageRealizer(this);
    }

    /** Returns the URL of the image, or null. */
    public URL getImage() {
        return image;
    }

    public void setImage(URL image) {
        this.image = image;
    }

    public boolean isAlphaImage() {
        return alphaImage;
    }

    public void setAlphaImage(boolean alphaImage) {
        this.alphaImage = alphaImage;
    }
}
