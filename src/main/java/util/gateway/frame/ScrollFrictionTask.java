/*
 * Notifies a LoaderTask's target. run decodes two strings, logs them, then calls complete on the
 * owner's target with the owner's callback. decodeInts turns an int array into text by running
 * each pair of ints through sixteen Feistel rounds, using round keys and a round function from
 * BlockCipherState. It holds that class's lock because the index and the two halves are static and
 * shared.
 */
package util.gateway.frame;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.logging.Logger;
import util.core.text.decode.BlockCipherState;

final class ScrollFrictionTask implements Runnable {
    // Opaque-predicate counters
    private static int phase;
    private static int sequence = 1;
    private static int[] table = {};
    final LoaderTask owner;

    ScrollFrictionTask(LoaderTask owner) {
        this.owner = owner;
    }

    // Decodes an obfuscated string with a 16-round Feistel block cipher.
    private static String decodeInts(int[] encoded, int targetLen) {
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            char[] output = new char[encoded.length << 1];
            // The key table is cloned, so whatever expandKey does to the array it gets, before and
            // after each block, affects only this copy and not the static table.
            int[] keyCopy = (int[]) table.clone();
            BlockCipherState.index = 0;
            // Ints are consumed in pairs, with index stepping by 2, so encoded must have even
            // length. Each pair yields four chars, starting at output[2 * index]; for example, a
            // two-int input fills output[0] to output[3].
            while (BlockCipherState.index < encoded.length) {
                int position = BlockCipherState.index;
                block[0] = (char) (encoded[position] >> 16);
                block[1] = (char) encoded[position];
                block[2] = (char) (encoded[position + 1] >> 16);
                block[3] = (char) encoded[position + 1];
                // The first int of the pair becomes the right half and the second the left half,
                // each rebuilt from its high and low 16 bits.
                BlockCipherState.right = (block[0] << 16) + block[1];
                BlockCipherState.left = (block[2] << 16) + block[3];
                BlockCipherState.expandKey(keyCopy);
                for (int roundIndex = 0; roundIndex < 16; roundIndex++) {
                    // Each round XORs the right half with the next round key, mixes it through
                    // round into the left half, then swaps the two halves.
                    BlockCipherState.left = BlockCipherState.round(BlockCipherState.right ^= keyCopy[roundIndex]) ^ BlockCipherState.left;
                    int temp = BlockCipherState.right;
                    BlockCipherState.right = BlockCipherState.left;
                    BlockCipherState.left = temp;
                }
                // After sixteen rounds the last swap is undone, and the halves are XORed with key
                // entries 16 and 17.
                int temp = BlockCipherState.right;
                BlockCipherState.right = BlockCipherState.left;
                BlockCipherState.left = temp ^ keyCopy[16];
                BlockCipherState.right ^= keyCopy[17];
                block[0] = (char) (BlockCipherState.right >>> 16);
                block[1] = (char) BlockCipherState.right;
                block[2] = (char) (BlockCipherState.left >>> 16);
                block[3] = (char) BlockCipherState.left;
                BlockCipherState.expandKey(keyCopy);
                int outputIndex = BlockCipherState.index;
                output[outputIndex << 1] = block[0];
                output[(outputIndex << 1) + 1] = block[1];
                output[(outputIndex << 1) + 2] = block[2];
                output[(outputIndex << 1) + 3] = block[3];
                BlockCipherState.index = outputIndex + 2;
            }
            // The output is always twice the input length, and targetLen trims it to the text
            // length, so targetLen must not exceed that doubled length.
            return new String(output, 0, targetLen);
        }
    }

    @Override
    public void run() {
        int step = sequence + 121;
        phase = step % 128;
        int parity = step % 2;
        String decoded = decodeInts(new int[]{91797997, 2118321454}, 4 - ExpandableListView.getPackedPositionGroup(0L)).intern();
        int[] encoded = {};
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Logger.logDebug(decoded, decodeInts(encoded, 13 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern());
        this.owner.target.complete(this.owner.callback);
        int nextStep = phase + 117;
        sequence = nextStep % 128;
        int nextParity = nextStep % 2;
    }
}
