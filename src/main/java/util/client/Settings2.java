package util.client;

/**
 * The install settings TokenProvider checks: the app's install-type flag bits.
 */
public final class Settings2 {
    public final int type;

    Settings2(int type) {
        this.type = type;
    }
}
