/*
 * Checks that the generator returns only its supported output sizes, returns null for any other
 * size, and yields different bytes on successive calls.
 */
package my.bririlia.uap.rng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class RandomNumberGeneratorTest {

	@Test
	public void givesOnlyTheSupportedSizesAndNewBytesEachCall() throws Exception {
		RandomNumberGenerator rng = RandomNumberGenerator.getInstance("SHA-256", "seed".getBytes());
		for (int size : new int[] { 2, 4, 8, 16, 32, 64, 96 }) {
			assertEquals(size, rng.getRandom(size).length);
		}
		for (int size : new int[] { 3, 24, 33 }) {
			assertNull(rng.getRandom(size));
		}
		// Two calls in a row differing shows that internal state advances on each call.
		assertFalse(Arrays.equals(rng.getRandom(64), rng.getRandom(64)));
		assertFalse(Arrays.equals(rng.getRandom(4), rng.getRandom(4)));
	}
}
