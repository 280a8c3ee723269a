/*
 * Wraps the modulus n; the constructor is protected, so keys are built inside the package, as
 * generateKeyPair does.
 */
package my.bririlia.uap.crypto.rabin;

import java.math.BigInteger;

public class RabinPublicKey {
	
	private BigInteger n;
	
	protected RabinPublicKey(BigInteger n){
		this.n = n;
	}
	
	public BigInteger getN(){
		return n;
	}
}
