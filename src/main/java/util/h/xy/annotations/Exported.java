package util.h.xy.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member that callers outside the SDK use; it is kept by name. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Exported {
}
