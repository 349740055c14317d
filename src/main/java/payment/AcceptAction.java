package payment;

/** The action that accepts a disclaimer. */
public interface AcceptAction {
}
