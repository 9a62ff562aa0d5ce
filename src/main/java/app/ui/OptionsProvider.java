package app.ui;

/**
 * Gives the choices of a radio button group.
 */
interface OptionsProvider {
    Object[] getOptions();
}
