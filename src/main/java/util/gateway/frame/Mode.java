package util.gateway.frame;

/** The gateway's request modes. */
public enum Mode {
    PRIMARY, SECONDARY, TERTIARY
}
