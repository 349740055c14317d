package util.h.xy.factory;

/** The single processor instance. */
public enum ProcessorInstance {
    INSTANCE
}
