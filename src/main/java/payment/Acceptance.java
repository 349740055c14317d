package payment;

/**
 * The accepted terms and conditions, as they are sent back to the issuer.
 */
public interface Acceptance extends AcceptAction {
}
