package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Map;

import javax.swing.JFileChooser;

/**
 * Editor for a file or directory path: a text field whose button opens a file chooser, the item's
 * own one if it has one, in the folder of the current path. A DirectoryItem's chooser offers
 * directories only.
 */
class FileOptionEditor extends ActionTextFieldEditor implements ActionListener {

    FileOptionEditor(OptionItem item, Map map) {
        super(item, map);
    }

    protected ActionListener createActionListener() {
        return this;
    }

    public void actionPerformed(ActionEvent e) {
        Object own = item.getProperty(FileOptionItem.ATTRIBUTE_FILE_CHOOSER);
        JFileChooser chooser = own instanceof JFileChooser ? (JFileChooser) own : new JFileChooser();
        if (item instanceof DirectoryItem)
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        String path = textComponent.getText();
        if (path.length() > 0) {
            File file = new File(path);
            chooser.setCurrentDirectory(file.isDirectory() ? file : file.getParentFile());
        }
        if (chooser.showOpenDialog(getComponent()) == JFileChooser.APPROVE_OPTION)
            setValue(chooser.getSelectedFile().getPath());
    }
}
