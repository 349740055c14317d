package util.views;

/** Whether the wallet PIN policy lets a server message through without another check. */
public final class PolicyManager {
    private static final PolicyManager instance = new PolicyManager();
    private boolean enabled;

    public static PolicyManager getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
