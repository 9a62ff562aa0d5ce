package app.ui;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * Lets a file chooser show directories and the files whose suffix an image reader knows.
 */
class ImageFileFilter extends FileFilter {

    public boolean accept(File file) {
        if (file.isDirectory())
            return true;
        String name = file.getName();
        String suffix = name.substring(name.lastIndexOf('.') + 1);
        String[] suffixes = ImageIO.getReaderFileSuffixes();
        for (int i = 0; i < suffixes.length; i++)
            if (suffixes[i].equalsIgnoreCase(suffix))
                return true;
        return false;
    }

    public String getDescription() {
        return "Images";
    }
}
