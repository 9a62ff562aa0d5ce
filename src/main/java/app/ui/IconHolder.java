package app.ui;

import java.awt.Image;
import java.net.URL;
import java.util.Collection;

/**
 * Accepts an image given directly, by URL or by {@link ResetRequest}.
 */
public interface IconHolder {
    /**
     * Each setter below supplies the image in a different form.
     */
    Collection getChildren();

    void setImage(Image image);
    void setUrl(URL url);
    void setSpec(ResetRequest request);
}
