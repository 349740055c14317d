package util.keyvault.core.keys;

/** Labels of the keys a bundle registers. */
public final class KeyLabels {

    private KeyLabels() {
    }

    public enum Label {
        KEY_ONE, KEY_TWO, KEY_THREE, KEY_FOUR
    }
}
