package res;

import com.ravnaqbank.rbkmobile.R;

/** Resource ids of the identification screens. */
public final class FontIds {
    public static final int FONT_PRIMARY = R.font.ident_font;
    public static final int FONT_HIGHLIGHT = R.font.ident_font;
    public static final int body = R.font.ident_font;
    public static final int title = R.font.ident_font;
}
