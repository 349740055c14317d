/*
 * Stores a message string on an HttpResponse built from the given integer. Each accessor also
 * advances two shared static counters, flowSeed and flowToken, which modulo 128 keeps within 0 to
 * 127.
 */
package util.messaging;

import util.h.xy.annotations.Exported;

public class MessageHolder extends HttpResponse
{
    private static int flowSeed;
    private static int flowToken = 1;
    private String message;
    
    public MessageHolder(final int n) {
        super(n);
    }
    
    @Exported
    public String getMessage() {
        int seed = flowSeed;
        // For example, with flowSeed 0, mixed is 31 and token is 31, so next is 114 and flowSeed
        // becomes 114. Because next is even, the message is returned.
        int mixed = (seed ^ 0x1f) + ((seed & 0x1f) << 1);
        int token = flowToken = mixed % 128;
        String message = this.message;
        int next = token + 83;
        flowSeed = next % 128;
        if ((next % 2 == 0 ? 0 : 1) == 0) {
            return message;
        }
        throw null;
    }
    
    @Exported
    public void setMessage(final String message) {
        int step = flowSeed + 5;
        int token = step % 128;
        flowToken = token;
        int trap = step % 2 == 0 ? 11 : 0;
        // The message is stored before the parity check, and flowSeed afterwards becomes (flowSeed
        // + 5) mod 128, plus 15, mod 128.
        this.message = message;
        if (trap != 0) {
            int fault = 2 / 0;
        }
        token += 16;
        int next = token - 1;
        flowSeed = next % 128;
    }
}
