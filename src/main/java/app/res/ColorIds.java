package app.res;

import com.ravnaqbank.rbkmobile.R;

/** Resource ids of the identification screens. */
public final class ColorIds {
    public static final int primary = R.color.ident_primary;
    public static final int secondary = R.color.ident_secondary;
}
