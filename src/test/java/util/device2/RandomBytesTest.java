package util.device2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.app.AppContextHolder;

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

    @Test
    public void packageNameComesFromTheAppContext() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        assertArrayEquals(RuntimeEnvironment.getApplication().getPackageName().getBytes(),
                PackageNameProvider.getInstance().getPackageBytes());
    }
}
