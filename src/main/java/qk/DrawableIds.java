package qk;

import com.ravnaqbank.rbkmobile.R;

/** Resource ids of the identification screens. */
public final class DrawableIds {
    public static final int buttonBackground = R.drawable.ident_button;
}
