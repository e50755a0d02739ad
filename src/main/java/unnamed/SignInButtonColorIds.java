/*
 * Fields with inline initializers are compile-time constants that javac copies into every class
 * using them and that can serve as switch labels; the three assigned in the static block are not,
 * so they are read from this class at runtime.
 */
package unnamed;

/**
 * Color resource ids used by the sign-in button.
 */
public abstract class SignInButtonColorIds {
    /**
     * Assigned in the static block below, like the light and tint ids.
     */
    public static final int common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_default = 2131099712;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099713;
    public static final int common_google_signin_btn_text_dark_focused = 2131099714;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099715;
    public static final int common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_default = 2131099717;
    public static final int common_google_signin_btn_text_light_disabled = 2131099718;
    public static final int common_google_signin_btn_text_light_focused = 2131099719;
    public static final int common_google_signin_btn_text_light_pressed = 2131099720;
    public static final int common_google_signin_btn_tint;

    static {
        common_google_signin_btn_text_dark = 2131099711;
        common_google_signin_btn_text_light = 2131099716;
        common_google_signin_btn_tint = 2131099721;
    }
}
