/*
 * Checks that SignCrypter produces a four-part dot-separated token which opens back to the
 * expected record using the same keystore key pair. A class-wide temporary folder holds a freshly
 * generated keystore and a password file, created once before any test runs. Each test calls
 * signCrypt with these paths and either opens the token through ECSecureMessage or checks how
 * signCrypt fails.
 */
package my.bririlia.uap.signcrypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import my.bririlia.uap.crypto.ec.ECSecureMessage;

public class SignCrypterTest {

	private static final String PASSWORD = "changeit";

	@ClassRule
	public static TemporaryFolder mFolder = new TemporaryFolder();
	private static String mKeystore;
	private static String mPasswordFile;

	/**
	 * The TemporaryFolder class rule exists before this runs, so getRoot is usable here, and
	 * keytool must exit with 0 or every test is skipped by the failed setup.
	 */
	@BeforeClass
	public static void makeKeystore() throws Exception {
		mKeystore = new File(mFolder.getRoot(), "uap.p12").getPath();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
				"-genkeypair", "-alias", "uap", "-keyalg", "EC", "-groupname", "secp256r1",
				"-storetype", "PKCS12", "-keystore", mKeystore, "-storepass", PASSWORD,
				"-dname", "CN=uap", "-validity", "365").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		File password = mFolder.newFile("password.txt");
		// The password is written with a trailing newline, and the token test passing shows
		// signCrypt accepts a file in that form.
		Files.write(password.toPath(), (PASSWORD + "\n").getBytes());
		mPasswordFile = password.getPath();
	}

	/** Opens the token with the keystore's own key pair and returns the record. */
	private static String open(String token) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(mKeystore)) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		// The token parts are, in order, R, S, the cipher text and the alias, each
		// base64url-encoded, so parts[1] goes in as S and parts[0] as R.
		String[] parts = token.split("\\.");
		assertEquals(4, parts.length);
		Base64.Decoder decoder = Base64.getUrlDecoder();
		assertEquals("uap", new String(decoder.decode(parts[3])));
		ECSecureMessage secureMessage = ECSecureMessage.getInstance("secp256r1", "SHA-256");
		// The keystore's one key pair serves as both the receiver's private key and the sender's
		// public key, and the token must open with the last flag false.
		assertTrue(secureMessage.unSignCrypt(new BigInteger(decoder.decode(parts[1])),
				new BigInteger(decoder.decode(parts[0])), decoder.decode(parts[2]),
				(ECPrivateKey) keyStore.getKey("uap", PASSWORD.toCharArray()),
				(ECPublicKey) keyStore.getCertificate("uap").getPublicKey(), false));
		return new String(secureMessage.getDecryptedMessage());
	}

	@Test
	public void tokenOpensToTheRecordInItsFieldOrder() throws Exception {
		// nric, email, mobile, docID, issuedAt, name, passportVC; base64url without padding
		String token = SignCrypter.signCrypt("S1234567A", "Tan Ah Kow?", "tan@example.com", "+6591234567",
				"DOC-0??", 1700000000000L, mKeystore, mPasswordFile, "uap");
		// The name is the second argument but the sixth record field; issuedAt stays plain digits,
		// and '_' with no '=' shows the URL-safe alphabet without padding.
		assertEquals("UzEyMzQ1NjdB.dGFuQGV4YW1wbGUuY29t.KzY1OTEyMzQ1Njc.RE9DLTA_Pw.1700000000000.VGFuIEFoIEtvdz8.1",
				open(token));

		token = SignCrypter.signCrypt("S1234567A", "tan@example.com", "+6591234567", "DOC-0??", 1700000000000L,
				mKeystore, mPasswordFile, "uap");
		// The overload without a name leaves that field empty, hence the two adjacent dots.
		assertTrue(open(token).endsWith(".1700000000000..1"));
	}

	@Test
	public void missingAliasGivesEmptyAndWrongPasswordThrows() throws Exception {
		// An alias missing from the keystore yields an empty string rather than an exception.
		assertEquals("", SignCrypter.signCrypt("S1234567A", "a@b.c", "1", "D", 1L, mKeystore, mPasswordFile, "finger"));

		File wrong = mFolder.newFile("wrong.txt");
		Files.write(wrong.toPath(), "not-it".getBytes());
		// A wrong password makes the PKCS12 load fail, and that IOException reaches the caller.
		assertThrows(IOException.class,
				() -> SignCrypter.signCrypt("S1234567A", "a@b.c", "1", "D", 1L, mKeystore, wrong.getPath(), "uap"));
	}
}
