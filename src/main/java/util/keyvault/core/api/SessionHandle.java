package util.keyvault.core.api;

/** A handle on an open key-vault session. */
public interface SessionHandle {
}
