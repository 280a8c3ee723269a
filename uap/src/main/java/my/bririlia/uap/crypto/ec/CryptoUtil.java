package my.bririlia.uap.crypto.ec;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashing, AES and byte helpers shared by ECSecureMessage and RandomNumberGenerator.
 */
public class CryptoUtil {

	private static final String AES_MODE = "AES/CBC/PKCS5Padding";

	/**
	 * Returns the digest of data, or null if the algorithm is not supported.
	 */
	public static byte[] hash(byte[] data, String algo) {
		try {
			return MessageDigest.getInstance(algo).digest(data);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] AESEncrypt(byte[] message, byte[] key, IvParameterSpec iv) throws GeneralSecurityException {
		return aes(Cipher.ENCRYPT_MODE, message, key, iv);
	}

	public static byte[] AESDecrypt(byte[] cipher, byte[] key, IvParameterSpec iv) throws GeneralSecurityException {
		return aes(Cipher.DECRYPT_MODE, cipher, key, iv);
	}

	private static byte[] aes(int mode, byte[] data, byte[] key, IvParameterSpec iv) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(AES_MODE);
		cipher.init(mode, new SecretKeySpec(key, "AES"), iv);
		return cipher.doFinal(data);
	}

	/**
	 * XORs b into a copy of a, byte by byte over the length of a.
	 */
	public static byte[] xorBytes(byte[] a, byte[] b) {
		byte[] result = new byte[a.length];
		for (int i = 0; i < a.length; i++) {
			result[i] = (byte) (a[i] ^ b[i]);
		}
		return result;
	}

	/**
	 * Each round XORs the two halves together, so 32 bytes fold to 16, 8, 4, 2.
	 */
	public static byte[] foldBytes(byte[] data, int rounds) {
		byte[] result = data;
		for (int r = 0; r < rounds; r++) {
			int half = result.length / 2;
			result = xorBytes(Arrays.copyOfRange(result, 0, half), Arrays.copyOfRange(result, half, result.length));
		}
		return result;
	}

	/**
	 * Writes src into dest from position.
	 */
	public static void copyBytes(byte[] dest, byte[] src, int position) {
		System.arraycopy(src, 0, dest, position, src.length);
	}
}
