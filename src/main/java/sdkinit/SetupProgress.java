package sdkinit;

/**
 * The steps of the SDK's setup.
 */
public enum SetupProgress { SETUP_STARTED, STORAGE_READY, SETUP_DONE }
