package util.cipher;

/** Holds the hidden constant values of the SDK's enums; their text is not in the tree. */
public final class ValueDecoder {
    public static String idvMethodNotSelected;
    public static String otpNeeded;
    public static String web3dsNeeded;
    public static String app2appNeeded;
    public static String bankLogo;
    public static String schemeLogo;
    public static String cardBackground;
    public static String cardBackgroundCombined;
    public static String coBrandLogo;
    public static String cardIcon;

    private ValueDecoder() {}

    /** The card status stored under its name. */
    public static payment.ActivationStatus decodeValue(String value) {
        return payment.ActivationStatus.valueOf(value);
    }
}
