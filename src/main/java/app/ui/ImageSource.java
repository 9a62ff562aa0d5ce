package app.ui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * The images an image option offers, and the loading of an image the user browses to.
 */
public class ImageSource {
    private final Collection items;

    public ImageSource(Collection items) {
        this.items = items;
    }

    /** Returns the offered images. */
    public Collection getItems() {
        return items;
    }

    /** Loads the image at the URL as an icon; throws when it cannot be read as an image. */
    public Object fromUrl(URL url) throws IOException {
        BufferedImage image = ImageIO.read(url);
        if (image == null)
            throw new IOException("not an image: " + url);
        return new ImageIcon(image);
    }
}
