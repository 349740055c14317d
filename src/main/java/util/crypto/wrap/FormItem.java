package util.crypto.wrap;

/** The key algorithm SecureBox builds its key pairs with. */
public enum FormItem {
    INSTANCE;

    public String text() {
        return "RSA";
    }
}
