package res;

import com.ravnaqbank.rbkmobile.R;

/** Ids of the login form's views, by which a caller or the start shell finds them. */
public final class ViewIds {
    public static final int documentField = R.id.ident_document_field;
    public static final int birthDateField = R.id.ident_birth_date_field;
    public static final int continueButton = R.id.ident_continue;
    public static final int documentType = R.id.ident_document_type;
    public static final int idCard = R.id.ident_id_card;
    public static final int passport = R.id.ident_passport;
    public static final int driverLicense = R.id.ident_driver_license;
    public static final int result = R.id.ident_result;
    public static final int status = R.id.ident_status;
}
