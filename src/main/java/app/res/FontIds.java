package app.res;

import com.ravnaqbank.rbkmobile.R;

/** Resource ids of the identification screens. */
public final class FontIds {
    public static final int regularFont = R.font.ident_font;
    public static final int boldFont = R.font.ident_font;
    public static final int bodyFont = R.font.ident_font;
}
