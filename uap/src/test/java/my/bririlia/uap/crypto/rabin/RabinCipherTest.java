/*
 * Checks Rabin key generation, encryption and signing on 512-bit moduli. Generated pairs must have
 * the stated residues mod 8 and valid Bezout coefficients. Decryption must restore the message and
 * return null for a short cipher. A signature must verify only for its own message.
 */
package my.bririlia.uap.crypto.rabin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.junit.Test;

public class RabinCipherTest {

	private static final BigInteger EIGHT = BigInteger.valueOf(8);

	private static RabinKeyPair keyPair() {
		RabinKeyPairGenerator generator = new RabinKeyPairGenerator();
		// A 512-bit size gives an n of exactly 512 bits, as asserted below.
		generator.initialize(512, new SecureRandom());
		return generator.generateKeyPair();
	}

	@Test
	public void keyPairHasBlumPrimesAndBezoutCoefficients() {
		// p from generatePrimeForP is 3 mod 8 and q is 7 mod 8, in every pair
		for (int i = 0; i < 5; i++) {
			RabinKeyPair pair = keyPair();
			RabinPrivateKey key = pair.getPrivateKey();
			BigInteger p = key.getP();
			BigInteger q = key.getQ();
			assertEquals(512, pair.getPublicKey().getN().bitLength());
			assertEquals(p.multiply(q), pair.getPublicKey().getN());
			assertEquals(3, p.mod(EIGHT).intValue());
			assertEquals(7, q.mod(EIGHT).intValue());
			// Checks the a*p + b*q = 1 relation that the private key records.
			assertEquals(BigInteger.ONE, key.getA().multiply(p).add(key.getB().multiply(q)));
		}
	}

	@Test
	public void decryptGivesTheMessageBackAndRefusesAShortCipher() {
		RabinKeyPair pair = keyPair();
		RabinCipher rabin = new RabinCipher();
		byte[] message = "a short secret".getBytes();
		assertArrayEquals(message, rabin.decrypt(rabin.encrypt(message, pair.getPublicKey()), pair.getPrivateKey()));
		// Sixteen zero bytes are too short to be a cipher text, and decrypt signals this by
		// returning null.
		assertNull(rabin.decrypt(new byte[16], pair.getPrivateKey()));
	}

	@Test
	public void signatureVerifiesOnlyForItsMessage() {
		RabinKeyPair pair = keyPair();
		RabinCipher rabin = new RabinCipher();
		byte[] message = "pay bob".getBytes();
		byte[] signature = rabin.sign(message, pair.getPrivateKey());
		// verify needs the U that sign left on the same RabinCipher, so getU must be read after
		// sign.
		assertTrue(rabin.verify(message, signature, rabin.getU(), pair.getPublicKey()));
		assertFalse(rabin.verify("pay eve".getBytes(), signature, rabin.getU(), pair.getPublicKey()));
	}
}
