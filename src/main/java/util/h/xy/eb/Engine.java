package util.h.xy.eb;

/** A digest engine, registered under its algorithm name. */
public interface Engine {

    String getKey();
}
