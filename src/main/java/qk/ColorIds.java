package qk;

import com.ravnaqbank.rbkmobile.R;

/** Resource ids of the identification screens. */
public final class ColorIds {
    public static final int accent = R.color.ident_accent;
    public static final int buttonText = R.color.ident_button_text;
    public static final int buttonTextDisabled = R.color.ident_button_text_disabled;
}
