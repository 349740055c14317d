package app.res;

import com.ravnaqbank.rbkmobile.R;

/** Resource ids of the identification screens. */
public final class DrawableIds {
    public static final int exitButtonBackground = R.drawable.ident_exit_button;
    public static final int imageButtonIcon = R.drawable.ident_document_button;
    public static final int qrImage = R.drawable.ident_qr_frame;
    public static final int spinnerDrawable = R.drawable.ident_spinner;
}
