package util.keyvault.core.channel;

/** An open channel session. */
public class Session {
}
