package app.ui;

/**
 * An option holding a password, edited in a password field.
 */
public class PasswordItem extends OptionItem {

    public PasswordItem(String name, String value) {
        super(name, String.class, value);
    }
}
