package handle;

/**
 * An opaque handle that the SDK passes around for a session.
 */
public interface Handle {
}
