package unnamed;

/**
 * Fixed resource ids; they must equal what the resources compile to.
 */
public abstract class RadioButtonColors {
    public static final int radio_button_selected_color = 2131099804;
    public static final int radio_button_unselected_color = 2131099805;
}
