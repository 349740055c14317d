package res;

import com.ravnaqbank.rbkmobile.R;

/** Resource ids of the identification screens. */
public final class DrawableIds {
    public static final int back = R.drawable.ident_back;
    public static final int checkbox = R.drawable.ident_checkbox;
    public static final int logo = R.drawable.ident_logo;
    public static final int callIcon = R.drawable.ident_call;
    public static final int passportPage = R.drawable.ident_passport_page;
    public static final int driverLicense = R.drawable.ident_driver_license;
    public static final int adviceImage = R.drawable.ident_advice;
    public static final int firstIcon = R.drawable.ident_advice_icon;
    public static final int secondIcon = R.drawable.ident_advice_icon;
    public static final int thirdIcon = R.drawable.ident_advice_icon;
}
