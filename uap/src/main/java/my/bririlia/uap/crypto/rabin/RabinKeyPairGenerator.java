/*
 * Builds a key pair from two primes, p ≡ 3 and q ≡ 7 (mod 8), and derives from them the CRT
 * coefficients that RabinCipher uses. initialize sets keySize and is expected to be called before
 * generateKeyPair.
 */
package my.bririlia.uap.crypto.rabin;

import java.math.BigInteger;
import java.security.SecureRandom;

import my.bririlia.uap.math.MathsUtil;

public class RabinKeyPairGenerator {

	private int keySize;
	private SecureRandom random;
	
	public void initialize(int keySize, SecureRandom random){
		this.random = random;
		this.keySize = keySize;
	}
	
	public RabinKeyPair generateKeyPair(){
		
		if(random == null){
			random = new SecureRandom();
			byte[] rb = new byte[20];
			random.nextBytes(rb);
		}
		
		// p gets half the bits, rounded up. For example, 1024 gives lp 512 and lq 512, and 1025
		// gives lp 513 and lq 512.
		int lp = (keySize + 1) >> 1;
		int lq = keySize - lp;
		
		RabinPrimeGenerator rabinPG = new RabinPrimeGenerator();
		BigInteger p = rabinPG.generatePrimeForP(lp, 100, random);
		BigInteger q;
		
		BigInteger n;
		// Two k-bit primes can have a product one bit short, so q is drawn again with p kept until
		// n reaches keySize bits.
		do{
			q = rabinPG.generatePrimeForQ(lq, 100, random);
			
			n = p.multiply(q);
			
		}while(n.bitLength() < keySize);
		
		// The result is a and b with a·p + b·q = 1, which decrypt and sign need to combine roots
		// mod p and mod q.
		BigInteger [] anb = MathsUtil.extendedGCD(p, q);
		BigInteger a = anb[0];
		BigInteger b = anb[1];
		
		RabinPublicKey pubKey = new RabinPublicKey(n);
		RabinPrivateKey priKey = new RabinPrivateKey(n, p, q, a, b);
		
		return new RabinKeyPair(priKey, pubKey);
	}
}
