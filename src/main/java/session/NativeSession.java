package session;

import payment.NativeBindings;

/** A payment session's handle, as the pre-payment checks receive it: its errors go to the payment's listener. */
public interface NativeSession extends NativeBindings {
}
