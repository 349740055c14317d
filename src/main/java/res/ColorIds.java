package res;

import com.ravnaqbank.rbkmobile.R;

/** Resource ids of the identification screens. */
public final class ColorIds {
    public static final int accentColor = R.color.ident_accent;
}
