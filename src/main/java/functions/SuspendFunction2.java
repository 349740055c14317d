package functions;

/**
 * A suspending block of two parameters (receiver and continuation), as kotlinx's builders take it.
 */
public interface SuspendFunction2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
