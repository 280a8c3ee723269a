/*
 * Round-trips signcryption on secp256r1 from Alice to Bob. Bob's private key with Alice's public
 * key must open the cipher text to the original bytes, and a stranger's private key must not. A
 * known plaintext can also be checked against S and R without the cipher text. The deprecated
 * overloads without the flag must work together.
 */
package my.bririlia.uap.crypto.ec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import org.junit.Test;

public class ECSecureMessageTest {

	private final byte[] mMessage = "meet at noon".getBytes();
	private final KeyPair mAlice = ECPointArithmeticTest.keyPair("secp256r1");
	/**
	 * JUnit builds a new instance for each test, so every test gets fresh Alice and Bob keys.
	 */
	private final KeyPair mBob = ECPointArithmeticTest.keyPair("secp256r1");
	private final ECPrivateKey mAlicePrivate = (ECPrivateKey) mAlice.getPrivate();
	private final ECPublicKey mAlicePublic = (ECPublicKey) mAlice.getPublic();
	private final ECPrivateKey mBobPrivate = (ECPrivateKey) mBob.getPrivate();
	private final ECPublicKey mBobPublic = (ECPublicKey) mBob.getPublic();

	/**
	 * Declares Exception only because the field initializers call keyPair, which can throw.
	 */
	public ECSecureMessageTest() throws Exception {
	}

	@Test
	public void bobOpensWhatAliceSignCryptedAndAWrongKeyDoesNot() throws Exception {
		ECSecureMessage sm = ECSecureMessage.getInstance("secp256r1", "SHA-256");
		// One instance serves both flag values; its S, R and cipher text getters report the most
		// recent signCrypt.
		for (boolean signed : new boolean[] { true, false }) {
			sm.signCrypt(mMessage, mAlicePrivate, mBobPublic, signed);
			assertTrue(sm.unSignCrypt(sm.getS(), sm.getR(), sm.getEncryptedMessage(), mBobPrivate, mAlicePublic, signed));
			assertArrayEquals(mMessage, sm.getDecryptedMessage());
			assertFalse(sm.unSignCrypt(sm.getS(), sm.getR(), sm.getEncryptedMessage(),
					(ECPrivateKey) ECPointArithmeticTest.keyPair("secp256r1").getPrivate(), mAlicePublic, signed));
			// Checks the given plaintext against S and R directly, so a changed message must fail.
			assertTrue(sm.unSignCryptWithDecryptedMessage(sm.getS(), sm.getR(), mMessage, mBobPrivate, mAlicePublic, signed));
			assertFalse(sm.unSignCryptWithDecryptedMessage(sm.getS(), sm.getR(), "meet at one".getBytes(),
					mBobPrivate, mAlicePublic, signed));
		}
	}

	@Test
	@SuppressWarnings("deprecation")
	public void deprecatedOverloadsWorkWithEachOther() throws Exception {
		ECSecureMessage sm = ECSecureMessage.getInstance("secp256r1", "SHA-256");
		sm.signCrypt(mMessage, mAlicePrivate, mBobPublic);
		assertTrue(sm.unSignCrypt(sm.getS(), sm.getR(), sm.getEncryptedMessage(), mBobPrivate, mAlicePublic));
		assertArrayEquals(mMessage, sm.getDecryptedMessage());
		assertTrue(sm.unSignCryptWithDecryptedMessage(sm.getS(), sm.getR(), mMessage, mBobPrivate, mAlicePublic));
		assertFalse(sm.unSignCryptWithDecryptedMessage(sm.getS(), sm.getR(), "meet at one".getBytes(),
				mBobPrivate, mAlicePublic));
	}
}
