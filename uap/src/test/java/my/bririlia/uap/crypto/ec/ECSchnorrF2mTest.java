/*
 * Signs a message on the binary curve sect163k1 and checks that verify accepts the signature only
 * with the same message and the signer's public key. A change of message or a fresh key must both
 * fail.
 */
package my.bririlia.uap.crypto.ec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import org.junit.Test;

/**
 * ECSchnorr keeps its first curve, so this class runs in a JVM of its own.
 */
public class ECSchnorrF2mTest {

	@Test
	public void signatureOnSect163k1VerifiesOnlyForItsMessageAndKey() throws Exception {
		// The digest name "SHA" is passed as given to getInstance.
		ECSchnorr schnorr = ECSchnorr.getInstance("sect163k1", "SHA");
		KeyPair alice = ECPointArithmeticTest.keyPair("sect163k1");
		ECPublicKey pub = (ECPublicKey) alice.getPublic();
		byte[] message = "transfer 100".getBytes();
		schnorr.sign(message, (ECPrivateKey) alice.getPrivate());

		assertTrue(schnorr.verify(schnorr.getS(), schnorr.getR(), message, pub));
		assertFalse(schnorr.verify(schnorr.getS(), schnorr.getR(), "transfer 900".getBytes(), pub));
		// An unrelated key pair on the same curve stands in for the wrong signer.
		assertFalse(schnorr.verify(schnorr.getS(), schnorr.getR(), message,
				(ECPublicKey) ECPointArithmeticTest.keyPair("sect163k1").getPublic()));
	}
}
