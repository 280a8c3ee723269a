/*
 * Produces and checks Schnorr-style signatures over a fixed set of named elliptic curves, using an
 * HMAC keyed by the x-coordinate of a curve point as the challenge hash. The private constructor
 * loads one curve's parameters and maps a digest name to an HMAC algorithm, and getInstance hands
 * out one shared object. sign draws a nonce k, computes k·G, derives r from the HMAC of the
 * message and s = k − r·x mod n, then stores the pair in fields that getR and getS read
 * afterwards. verify rebuilds s·G + r·P and accepts when its HMAC-derived value equals r. The
 * mType value routes prime-field curves through ECPointArithmetic and the binary-field curve
 * through ECPointArithmeticF2m.F2m.
 */
package my.bririlia.uap.crypto.ec;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.EllipticCurve;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import my.bririlia.uap.crypto.ec.ECPointArithmeticF2m.F2m;

public class ECSchnorr {

	/**
	 * Set only in the prime-field branches; for the binary-field curve the field is carried solely
	 * by mECField.
	 */
	private BigInteger p;
	private BigInteger a;
	private BigInteger b;
	private BigInteger GX;
	private BigInteger GY;
	private BigInteger n;

	/**
	 * Shared instance returned by getInstance; its curve and digest are fixed by whichever call
	 * creates it first.
	 */
	private static ECSchnorr ref;

	/**
	 * Result of the latest sign call, overwritten on each call and visible to every holder of the
	 * shared instance.
	 */
	private BigInteger mS;
	private BigInteger mR;
	private String mEllipticCurve;
	/**
	 * Stored and reported by getMessageDigestAlgo only; signing and verifying hash through
	 * mHMACAlgo.
	 */
	private String mMDAlgo;
	private String mHMACAlgo;
	private ECField mECField;
	private int mType = 0; // 0 Fp, 1 F2m


	private ECSchnorr(String curve, String mdAlgo)
			throws NoSuchAlgorithmException {

		if (curve.equals("secp160r1")) {
			mEllipticCurve = curve;
			p = new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF7FFFFFFF", 16);
			a = new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF7FFFFFFC", 16);
			b = new BigInteger("1C97BEFC54BD7A8B65ACF89F81D4D4ADC565FA45", 16);
			GX = new BigInteger("4A96B5688EF573284664698968C38BB913CBFC82", 16);
			GY = new BigInteger("23A628553168947D59DCC912042351377AC5FB32", 16);
			n = new BigInteger("0100000000000000000001F4C8F927AED3CA752257", 16);
			mECField = new ECFieldFp(p);
			mType = 0;
		} else if (curve.equals("secp192r1")) {
			mEllipticCurve = curve;
			p = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFF", 16);
			a = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFC", 16);
			b = new BigInteger(
					"64210519E59C80E70FA7E9AB72243049FEB8DEECC146B9B1", 16);
			GX = new BigInteger(
					"188DA80EB03090F67CBF20EB43A18800F4FF0AFD82FF1012", 16);
			GY = new BigInteger(
					"07192B95FFC8DA78631011ED6B24CDD573F977A11E794811", 16);
			n = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFF99DEF836146BC9B1B4D22831", 16);
			mECField = new ECFieldFp(p);
			mType = 0;
		} else if (curve.equals("secp224r1")) {
			mEllipticCurve = curve;
			p = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF000000000000000000000001",
					16);
			a = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFE",
					16);
			b = new BigInteger(
					"B4050A850C04B3ABF54132565044B0B7D7BFD8BA270B39432355FFB4",
					16);
			GX = new BigInteger(
					"B70E0CBD6BB4BF7F321390B94A03C1D356C21122343280D6115C1D21",
					16);
			GY = new BigInteger(
					"BD376388B5F723FB4C22DFE6CD4375A05A07476444D5819985007E34",
					16);
			n = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFF16A2E0B8F03E13DD29455C5C2A3D",
					16);
			mECField = new ECFieldFp(p);
			mType = 0;
		} else if (curve.equals("secp256r1")) {
			mEllipticCurve = curve;
			p = new BigInteger(
					"FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF",
					16);
			a = new BigInteger(
					"FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC",
					16);
			b = new BigInteger(
					"5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B",
					16);
			GX = new BigInteger(
					"6B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C296",
					16);
			GY = new BigInteger(
					"4FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5",
					16);
			n = new BigInteger(
					"FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551",
					16);
			mECField = new ECFieldFp(p);
			mType = 0;
		} else if (curve.equals("secp256k1")) {
			mEllipticCurve = curve;
			p = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFC2F",
					16);
			a = new BigInteger(
					"0000000000000000000000000000000000000000000000000000000000000000",
					16);
			b = new BigInteger(
					"0000000000000000000000000000000000000000000000000000000000000007",
					16);
			GX = new BigInteger(
					"79BE667EF9DCBBAC55A06295CE870B07029BFCDB2DCE28D959F2815B16F81798",
					16);
			GY = new BigInteger(
					"483ADA7726A3C4655DA4FBFC0E1108A8FD17B448A68554199C47D08FFB10D4B8",
					16);
			n = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141",
					16);
			mECField = new ECFieldFp(p);
			mType = 0;
		} else if (curve.equals("sect163k1")) {
			// F2m
			mEllipticCurve = curve;
			a = new BigInteger("000000000000000000000000000000000000000001",
					16);
			b = new BigInteger("000000000000000000000000000000000000000001",
					16);
			GX = new BigInteger("02FE13C0537BBC11ACAA07D793DE4E6D5E5C94EEE8",
					16);
			GY = new BigInteger("0289070FB05D38FF58321F2E800536D538CCDAA3D9",
					16);
			n = new BigInteger("04000000000000000000020108A2E0CC0D99F8A5EF",
					16);
			// ECFieldF2m takes the middle exponents of the reduction polynomial, giving x^163 +
			// x^7 + x^6 + x^3 + 1.
			int[] k = { 7, 6, 3 };
			mECField = new ECFieldF2m(163, k);
			mType = 1;
		} else {
			throw new NoSuchAlgorithmException();
		}

		// Maps the digest name to a Mac algorithm name, for example "SHA" to HmacSHA1; any other
		// name throws, so no instance is created even though a curve was already loaded.
		if (mdAlgo.equals("SHA")) {
			mMDAlgo = mdAlgo;
			mHMACAlgo = "HmacSHA1";
		} else if (mdAlgo.equals("SHA-256")) {
			mMDAlgo = mdAlgo;
			mHMACAlgo = "HmacSHA256";
		} else if (mdAlgo.equals("MD5")) {
			mMDAlgo = mdAlgo;
			mHMACAlgo = "HmacMD5";
		} else {
			throw new NoSuchAlgorithmException();
		}
	}

	/**
	 * When an instance already exists the arguments are ignored, so a later call asking for
	 * another curve still gets the first one.
	 */
	public static ECSchnorr getInstance(String curve, String mdAlgo)
			throws NoSuchAlgorithmException {
		if (ref == null) {
			ref = new ECSchnorr(curve, mdAlgo);
		}
		return ref;
	}

	/**
	 * Returns nothing; the signature must be read through getR and getS after this call.
	 */
	public void sign(byte[] message, ECPrivateKey privKey) {
		BigInteger r = BigInteger.ZERO;
		BigInteger s = BigInteger.ZERO;

		BigInteger x = privKey.getS();
		EllipticCurve ec = new EllipticCurve(mECField, a, b);

		SecureRandom random = new SecureRandom();

		// Repeats with a fresh nonce until both r and s are nonzero; with toy values n = 7, k = 5,
		// r = 3, x = 4, s = 5 − 12 = −7 ≡ 0, so another k is drawn.
		do {
			// nonce drawn uniformly from [1, n-1]
			BigInteger k;
			do {
				// Draws from [0, 2^bitLength − 1]; rejecting zero and values at or above n keeps
				// each accepted k equally likely.
				k = new BigInteger(n.bitLength(), random);
			} while (k.signum() == 0 || k.compareTo(n) >= 0);
			BigInteger Qx = BigInteger.ONE;
			if (mType == 0) {
				ECPointArithmetic GPoint = new ECPointArithmetic(ec, GX, GY,
						null);
				ECPointArithmetic QPoint = GPoint.multiply(k);
				Qx = QPoint.getX();
			} else {
				F2m GPoint = new ECPointArithmeticF2m.F2m(ec, GX, GY);
				ECPointArithmeticF2m QPoint = GPoint.multiply(k);
				Qx = QPoint.getX();
			}
			try {
				Mac hmac = Mac.getInstance(mHMACAlgo);

				// toByteArray prepends a zero sign byte when the top bit is set, e.g. 0x80 becomes
				// {0x00, 0x80}; stripping it keys the HMAC with the bare magnitude, and verify
				// strips the same way so both sides use identical keys.
				byte[] qxbytes = Qx.toByteArray();
				if (qxbytes[0] == 0) {
					qxbytes = Arrays.copyOfRange(qxbytes, 1, qxbytes.length);
				}

				SecretKeySpec secret_key = new SecretKeySpec(qxbytes,
						mHMACAlgo);
				hmac.init(secret_key);
				byte[] mac = hmac.doFinal(message);

				// The MAC bytes are read as an unsigned number, then reduced mod n to give r.
				BigInteger rHash = new BigInteger(1, mac);
				r = rHash.mod(n);
				// BigInteger.mod always yields a value in [0, n−1], so a negative difference
				// wraps; with n = 7, k = 6, r = 3, x = 4, 6 − 12 = −6 gives s = 1.
				s = k.subtract(r.multiply(x)).mod(n);
				mS = s;
				mR = r;
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			}

		} while (r.compareTo(BigInteger.ZERO) == 0
				|| s.compareTo(BigInteger.ZERO) == 0);

	}

	/**
	 * Takes the signature as separate s and r values, typically those from getS and getR.
	 */
	public boolean verify(BigInteger s, BigInteger r, byte[] message,
			ECPublicKey pubKey) {
		// Rejects a missing or out-of-range component, so only s and r in [1, n−1] reach the point
		// arithmetic.
		if (s == null || r == null || s.signum() <= 0 || s.compareTo(n) >= 0
				|| r.signum() <= 0 || r.compareTo(n) >= 0) {
			return false;
		}
		EllipticCurve ec = new EllipticCurve(mECField, a, b);

		BigInteger Qx = BigInteger.ONE;
		if (mType == 0) {
			ECPointArithmetic GPoint = new ECPointArithmetic(ec, GX, GY, null);
			ECPointArithmetic Gs = GPoint.multiply(s);
			ECPointArithmetic PubkeyPoint = new ECPointArithmetic(ec, pubKey
					.getW().getAffineX(), pubKey.getW().getAffineY(), null);
			ECPointArithmetic rPA = PubkeyPoint.multiply(r);

			// Since s = k − r·x and P = x·G, s·G + r·P = k·G, so a genuine signature reproduces
			// the signer's point and hence its x-coordinate.
			ECPointArithmetic QPoint = Gs.add(rPA);
			Qx = QPoint.getX();
		} else {
			F2m GPoint = new ECPointArithmeticF2m.F2m(ec, GX, GY);
			F2m Gs = (F2m) GPoint.multiply(s);
			F2m PubkeyPoint = new ECPointArithmeticF2m.F2m(ec, pubKey.getW()
					.getAffineX(), pubKey.getW().getAffineY());
			F2m rPA = (F2m) PubkeyPoint.multiply(r);

			F2m QPoint = (F2m) Gs.add(rPA);
			Qx = QPoint.getX();
		}
		try {
			Mac hmac = Mac.getInstance(mHMACAlgo);

			byte[] qxbytes = Qx.toByteArray();
			if (qxbytes[0] == 0) {
				qxbytes = Arrays.copyOfRange(qxbytes, 1, qxbytes.length);
			}

			SecretKeySpec secret_key = new SecretKeySpec(qxbytes,
					mHMACAlgo);
			hmac.init(secret_key);
			BigInteger vHash = new BigInteger(1, hmac.doFinal(message));

			BigInteger v = vHash.mod(n);

			// A mismatch means the recomputed point or the message differs from what was signed.
			if (v.compareTo(r) != 0) {
				return false;
			}

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return false;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Null until sign has run at least once on the shared instance.
	 */
	public BigInteger getR() {
		return mR;
	}

	public BigInteger getS() {
		return mS;
	}

	public String getMessageDigestAlgo() {
		return mMDAlgo;
	}

	/**
	 * Returns the curve name given to the call that created the instance.
	 */
	public String getCurve() {
		return mEllipticCurve;
	}
}
