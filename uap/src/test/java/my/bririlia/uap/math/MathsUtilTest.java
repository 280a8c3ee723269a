/*
 * Checks the Jacobi symbol against hand-worked values, the refusal of an even modulus, and the
 * Bezout coefficients from extendedGCD.
 */
package my.bririlia.uap.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

public class MathsUtilTest {

	@Test
	public void jacobiOfBothOverloadsMatchesHandValues() {
		// { a, b, (a/b) }: reciprocity, (2/b) for b = 7 and 5 mod 8, (-1/b) for b = 3 and 1 mod 4, a common factor
		long[][] cases = { { 1001, 9907, -1 }, { 19, 45, 1 }, { 2, 7, 1 }, { 2, 5, -1 },
				{ -1, 7, -1 }, { -1, 5, 1 }, { 6, 15, 0 } };
		for (long[] c : cases) {
			// The long and BigInteger overloads must agree on every case; the label names the
			// failing pair.
			assertEquals(c[0] + "/" + c[1], c[2], MathsUtil.jacobi(c[0], c[1]));
			assertEquals(c[0] + "/" + c[1], c[2], MathsUtil.jacobi(BigInteger.valueOf(c[0]), BigInteger.valueOf(c[1])));
		}
	}

	@Test(expected = UnsupportedOperationException.class)
	public void jacobiRefusesAnEvenModulus() {
		// An even modulus such as 8 has no Jacobi symbol, so UnsupportedOperationException is
		// expected.
		MathsUtil.jacobi(BigInteger.valueOf(3), BigInteger.valueOf(8));
	}

	@Test
	public void extendedGCDGivesBezoutCoefficients() {
		// 240 * -9 + 46 * 47 = 2 = gcd; 7 * 1 + 3 * -2 = 1
		assertArrayEquals(new BigInteger[] { BigInteger.valueOf(-9), BigInteger.valueOf(47) },
				MathsUtil.extendedGCD(BigInteger.valueOf(240), BigInteger.valueOf(46)));
		assertArrayEquals(new BigInteger[] { BigInteger.ONE, BigInteger.valueOf(-2) },
				MathsUtil.extendedGCD(BigInteger.valueOf(7), BigInteger.valueOf(3)));
	}
}
