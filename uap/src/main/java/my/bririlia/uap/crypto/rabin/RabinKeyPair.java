/*
 * Holds a private key and a public key exactly as given to the constructor, without copying or
 * checking them.
 */
package my.bririlia.uap.crypto.rabin;

public class RabinKeyPair {
	
	private RabinPrivateKey mPriKey;
	private RabinPublicKey mPubKey;
	
	
	public RabinKeyPair(RabinPrivateKey priKey, RabinPublicKey pubKey){
		this.mPriKey = priKey;
		this.mPubKey = pubKey;
	}
	
	public RabinPrivateKey getPrivateKey(){
		return mPriKey;
	}
	
	public RabinPublicKey getPublicKey(){
		return mPubKey;
	}
}
