package util.device2;

import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomBytesTest {
    @Test
    public void fillsWithFreshRandomBytes() throws Exception {
        RandomBytes random = new RandomBytes();
        byte[] first = new byte[32];
        byte[] second = new byte[32];
        random.fillRandom(first);
        random.fillRandom(second);
        assertFalse(Arrays.equals(new byte[32], first));
        assertFalse(Arrays.equals(first, second));
    }
}
