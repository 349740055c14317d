package util.keyvault.core.api;

/** A task that wipes session secrets. */
public interface WipeTask {
}
