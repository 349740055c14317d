package util.crypto2;

public interface Wipeable {
    /**
     * Wipes the secret data held by this object.
     */
    public abstract void wipe();
}
