/*
 * Encrypts by putting the bytes of the fixed PI string in front of the message and squaring the
 * result mod n. Decrypts by finding the four square roots mod n with the Chinese remainder theorem
 * and returning the text after the PI bytes from the first root that starts with them. Signing
 * hashes a random 128-bit u together with the message, drawing a new u until that hash has Jacobi
 * symbol 1 mod n, then returns a square root of the hash. verify needs that same u, which sign
 * stores in mU, so getU must be read after sign and before the next sign on the same instance.
 */
package my.bririlia.uap.crypto.rabin;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import my.bririlia.uap.math.MathsUtil;

public final class RabinCipher {
	
	public static final BigInteger TWO = BigInteger.valueOf(2);
	public static final BigInteger FOUR = BigInteger.valueOf(4);
	public final static String PI = "3.141592653589793";
	private BigInteger mU;
	
	public byte[] encrypt(byte[] message, RabinPublicKey pubKey){
		try {
			byte[] pi = PI.getBytes();
			byte[] message2 = MathsUtil.joinBytes(pi, message);
			BigInteger mi = new BigInteger(message2);
			// A value at or above n would be reduced by the squaring and could not be recovered,
			// so null is returned instead.
			if(mi.compareTo(pubKey.getN()) >= 0) return null;
			mi = mi.modPow(TWO, pubKey.getN());
			return mi.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public byte[] decrypt(byte[] cipher, RabinPrivateKey priKey){
		int piLen = PI.length();
		// A ciphertext shorter than the PI bytes is rejected before any arithmetic.
		if(cipher.length < piLen) return null;
		
		BigInteger n = priKey.getN();
		BigInteger p = priKey.getP();			//private information p
		BigInteger q = priKey.getQ();			//private information q
		
		BigInteger a = priKey.getA();
		BigInteger b = priKey.getB();
		
		BigInteger c = new BigInteger(cipher);
		
		BigInteger r = c.modPow((p.add(BigInteger.ONE)).divide(FOUR), p);
		BigInteger s = c.modPow((q.add(BigInteger.ONE)).divide(FOUR), q);
		
		// a and b satisfy a·p + b·q = 1, so a·p·s is s mod q and 0 mod p. The sum x is therefore a
		// root of c mod n, and the four roots are ±x and ±y.
		BigInteger a1 = ((a.multiply(p)).multiply(s));
		BigInteger b1 = ((b.multiply(q)).multiply(r));
		
		BigInteger x = ((a1.add(b1)).mod(n));
		BigInteger y = ((a1.subtract(b1)).mod(n));
		
		byte[] mc = x.toByteArray();
		
		// mi is the payload after the PI bytes, and tmp holds the leading bytes that are checked
		// for the PI marker.
		byte[] mi = MathsUtil.copyBytes(mc, piLen, mc.length - piLen);
		byte[] tmp = MathsUtil.copyBytes(mc, piLen);
		
		//Test x
		if(MathsUtil.comparePrefix(PI.getBytes(), tmp)){
			return mi;
		} else {
			// The roots are tried in the order x, n−x, y, n−y, and only the first one that carries
			// the marker is used.
			mc = ((x.negate()).mod(n)).toByteArray();
			mi = MathsUtil.copyBytes(mc, piLen, mc.length - piLen);
			tmp = MathsUtil.copyBytes(mc, piLen);
			if(MathsUtil.comparePrefix(PI.getBytes(), tmp)){
				return mi;
			} else {
				mc =y.toByteArray();
				mi = MathsUtil.copyBytes(mc, piLen, mc.length - piLen);
				tmp = MathsUtil.copyBytes(mc, piLen);
				if(MathsUtil.comparePrefix(PI.getBytes(), tmp)){
					return mi;
				} else {
					mc = ((y.negate()).mod(n)).toByteArray();
					mi = MathsUtil.copyBytes(mc, piLen, mc.length - piLen);
					tmp = MathsUtil.copyBytes(mc, piLen);
					if(MathsUtil.comparePrefix(PI.getBytes(), tmp)){
						return mi;
					} else {
						return null;
					}
				}
			}
		}
	}
	
	public byte[] sign(byte[] message, RabinPrivateKey priKey){
		BigInteger n = priKey.getN();
		BigInteger p = priKey.getP();			//private information p
		BigInteger q = priKey.getQ();			//private information q
		
		BigInteger a = priKey.getA();
		BigInteger b = priKey.getB();
		
		BigInteger s = null;
		// d holds the Jacobi symbol of the current hash mod n, and the loop repeats until it is 1.
		long d = 0;
		
		//Random u
		Random sr = new SecureRandom();
		try {
			int uByte = 16;
			do{
				// u is a nonnegative integer below 2^128 and is kept in mU so that verify can
				// rebuild the same hash.
				mU = new BigInteger(uByte * 8, sr);
				//U generated.
				
				MessageDigest algorithm = MessageDigest.getInstance("SHA-256");

				//hash the u
				algorithm.update(mU.toByteArray());
				//hash the message
				BigInteger bMessage = new BigInteger(algorithm.digest(message));
				
				BigInteger r = bMessage.modPow((p.add(BigInteger.ONE)).divide(FOUR), p);
				BigInteger s1 = bMessage.modPow((q.add(BigInteger.ONE)).divide(FOUR), q);
				
				BigInteger a1 = ((a.multiply(p)).multiply(s1));
				BigInteger b1 = ((b.multiply(q)).multiply(r));
				
				BigInteger x = ((a1.add(b1)).mod(n));
				
				
				// With p ≡ 3 and q ≡ 7 (mod 8), Jacobi symbol 1 means the hash h is either a
				// square mod both p and q, or a non-square mod both. In the second case −h is a
				// square, so x² equals h or −h mod n.
				d = MathsUtil.jacobi(bMessage, n);
				if(d == 1){
					s = x;
				}
			}while(d != 1);
			
			
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return s.toByteArray();
	}
	
	public boolean verify(byte[] message, byte[] signature, BigInteger u, RabinPublicKey pubKey){
		BigInteger n = pubKey.getN();
		BigInteger s = new BigInteger(signature);
		
		// Squaring undoes sign, so s² mod n must equal the hash or its negation, matching the two
		// cases accepted in sign.
		BigInteger verify = s.modPow(TWO, n);
		
		MessageDigest algorithm;
		try {
			algorithm = MessageDigest.getInstance("SHA-256");
			//hash the u
			algorithm.update(u.toByteArray());
			//hash the message
			BigInteger bMessage = new BigInteger(algorithm.digest(message));
			
			if(bMessage.mod(n).compareTo(verify) == 0){
				return true;
			} else if(bMessage.negate().mod(n).compareTo(verify) == 0) {
				return true;
			} else {
				return false;
			}
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public BigInteger getU(){
		return mU;
	}
}
