package resources;

/**
 * Source of application theme resources.
 */
public final class ThemeResources {

    /**
     * A static final int is inlined into callers at compile time, so changing it needs them
     * recompiled.
     */
    public static final int themeStyle = 2131820572;
}
