/*
 * Draws probable primes of a given bit length until one has the required remainder mod 8: 3 for p
 * and 7 for q. Both remainders make the prime ≡ 3 (mod 4), and the square-root exponent (p+1)/4 in
 * RabinCipher relies on that.
 */
package my.bririlia.uap.crypto.rabin;

import java.math.BigInteger;
import java.util.Random;

public class RabinPrimeGenerator {

	public BigInteger generatePrimeForP(int bitLength, int certainty, Random random){
		return genPrime(bitLength, certainty, random, 3);
	}
	
	public BigInteger generatePrimeForQ(int bitLength, int certainty, Random random){
		return genPrime(bitLength, certainty, random, 7);
	}
	
	private BigInteger genPrime(int bitLength, int certainty, Random random, int remainder){
		BigInteger bi;
		do{
			// Under BigInteger's contract, a certainty of 100 means the chance that the result is
			// composite is at most 2^-100.
			bi = new BigInteger(bitLength, certainty, random);
		}while(bi.mod(BigInteger.valueOf(8)).intValue() != remainder );
		return bi;
	}
}
