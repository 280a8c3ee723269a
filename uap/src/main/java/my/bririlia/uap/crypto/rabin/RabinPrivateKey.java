/*
 * Holds a Rabin private key: the factors p and q of the modulus kept by the public-key superclass,
 * plus Bezout coefficients a and b.
 */
package my.bririlia.uap.crypto.rabin;

import java.math.BigInteger;

public class RabinPrivateKey extends RabinPublicKey {
	
	private BigInteger p;
	private BigInteger q;
	private BigInteger a;	// a*p + b*q = 1
	private BigInteger b;
	
	protected RabinPrivateKey(BigInteger n, BigInteger p, BigInteger q, BigInteger a, BigInteger b){
		super(n);
		this.p = p;
		this.q = q;
		this.a = a;
		this.b = b;
	}
	
	public BigInteger getP(){
		return p;
	}
	
	public BigInteger getQ(){
		return q;
	}
	
	public BigInteger getA(){
		return a;
	}
	
	public BigInteger getB(){
		return b;
	}
}
