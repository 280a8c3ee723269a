/*
 * Checks Schnorr signing on secp160r1. A signature verifies only for its own message and key, and
 * S or R outside the group order is refused.
 */
package my.bririlia.uap.crypto.ec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import org.junit.Test;

public class ECSchnorrTest {

	private final byte[] mMessage = "transfer 100".getBytes();

	@Test
	public void signatureVerifiesOnlyForItsMessageAndKey() throws Exception {
		// the order of secp160r1 is one bit longer than its prime
		ECSchnorr schnorr = ECSchnorr.getInstance("secp160r1", "SHA-256");
		KeyPair alice = ECPointArithmeticTest.keyPair("secp160r1");
		ECPublicKey pub = (ECPublicKey) alice.getPublic();
		schnorr.sign(mMessage, (ECPrivateKey) alice.getPrivate());
		// S and R are read from the instance after sign, which leaves them there as state.
		BigInteger s = schnorr.getS();
		BigInteger r = schnorr.getR();

		assertTrue(schnorr.verify(s, r, mMessage, pub));
		assertFalse(schnorr.verify(s, r, "transfer 900".getBytes(), pub));
		assertFalse(schnorr.verify(s, r, mMessage,
				(ECPublicKey) ECPointArithmeticTest.keyPair("secp160r1").getPublic()));
	}

	@Test
	public void rejectsSOrROutsideTheOrder() throws Exception {
		ECSchnorr schnorr = ECSchnorr.getInstance("secp160r1", "SHA-256");
		KeyPair alice = ECPointArithmeticTest.keyPair("secp160r1");
		ECPublicKey pub = (ECPublicKey) alice.getPublic();
		BigInteger n = pub.getParams().getOrder();
		schnorr.sign(mMessage, (ECPrivateKey) alice.getPrivate());

		// S + n equals S modulo n, yet verify must refuse it, so the range of S is checked instead
		// of being reduced.
		assertFalse(schnorr.verify(schnorr.getS().add(n), schnorr.getR(), mMessage, pub));
		// R of zero is outside the accepted range and must fail.
		assertFalse(schnorr.verify(schnorr.getS(), BigInteger.ZERO, mMessage, pub));
	}
}
