package qk;

import com.ravnaqbank.rbkmobile.R;

/** Resource ids of the identification screens. */
public final class FontIds {
    public static final int button = R.font.ident_font;
    public static final int titleDefault = R.font.ident_font;
    public static final int titleFocused = R.font.ident_font;
}
