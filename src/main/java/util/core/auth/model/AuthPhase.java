package util.core.auth.model;

/** The phase an enrollment authentication is in. */
public enum AuthPhase {
    STARTED,
    COMPLETED
}
