package my.bririlia.uap.crypto.ec;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.EllipticCurve;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class Name 		: 	ECSecureMessage
 * Description		:	This class implements EC Khwang-Laih Authenticated Encryption with
 * 						Message Linkages (ECKLAE)
 */
public class ECSecureMessage {
	
	// Elliptic Curve Parameters
	private BigInteger p; 	// Prime
	private BigInteger a; 	// Elliptic Curve A
	private BigInteger b; 	// Elliptic Curve B
	private BigInteger GX;  // Generator Point X
	private BigInteger GY;  // Generator Point Y
	private BigInteger n; 	// Order
	
	private static ECSecureMessage ref; 	// self instance reference 
	private BigInteger mS; 	// Signature S
	private BigInteger mR; 	// Signature R
	private byte[] mu; 		// Hashed internal key "u" (key for hmac)
	private byte[] mCipher; // Encrypted message
	
	private String mEllipticCurve; 	// Current using curve
	private String mMDAlgo; 		// Current using message digest algorithm
	private String mHMACAlgo;  		// Current using HMAC algorithm
	
	private byte[] mDecrypted; // Decrypted message
	
	private ECField mECField;
	
	/**
	 * May throw NoSuchAlgorithmException if the initialization parameters fail.<br><br>
	 * Constructor for the class ECSecureMessage. (Singleton) <br><br>
	 * Set the parameters needed for the EC and MessageDigest 
	 * 
	 * @param ec the Elliptic Curve name
	 * @param md the MessageDigest name
	 * @throws NoSuchAlgorithmException Thrown when the curve or message digest is not supported.
	 */
	private ECSecureMessage(String ec, String md) throws NoSuchAlgorithmException{
		if(ec.equals("secp160r1")){
			this.mEllipticCurve = ec;
			// Elliptic curve "secp160r1" parameterized as y^2 = x^3 + Ax + B
			p = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF7FFFFFFF", 16); // Prime
			a = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF7FFFFFFC", 16); // A
			b = new BigInteger(
					"1C97BEFC54BD7A8B65ACF89F81D4D4ADC565FA45", 16); // B
			GX = new BigInteger(
					"4A96B5688EF573284664698968C38BB913CBFC82", 16); // Generator X
			GY = new BigInteger(
					"23A628553168947D59DCC912042351377AC5FB32", 16); // Generator Y
			n  = new BigInteger(
					"0100000000000000000001F4C8F927AED3CA752257", 16); // Order
			
			this.mECField = new ECFieldFp(p);
		}else if(ec.equals("secp192r1")){
			this.mEllipticCurve = ec;
			// Elliptic curve "secp192r1" parameterized as y^2 = x^3 + Ax + B
			p = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFF", 16); // Prime
			a = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFC", 16); // A
			b = new BigInteger(
					"64210519E59C80E70FA7E9AB72243049FEB8DEECC146B9B1", 16); // B
			GX = new BigInteger(
					"188DA80EB03090F67CBF20EB43A18800F4FF0AFD82FF1012", 16); // Generator X
			GY = new BigInteger(
					"07192B95FFC8DA78631011ED6B24CDD573F977A11E794811", 16); // Generator Y
			n  = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFF99DEF836146BC9B1B4D22831", 16); // Order
			
			this.mECField = new ECFieldFp(p);
		}else if (ec.equals("secp224r1")){
			this.mEllipticCurve = ec;
			// Elliptic curve "secp224r1" parameterized as y^2 = x^3 + Ax + B
			p = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF000000000000000000000001", 16); // Prime
			a = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFE", 16); // A
			b = new BigInteger(
					"B4050A850C04B3ABF54132565044B0B7D7BFD8BA270B39432355FFB4", 16); // B
			GX = new BigInteger(
					"B70E0CBD6BB4BF7F321390B94A03C1D356C21122343280D6115C1D21", 16); // Generator X
			GY = new BigInteger(
					"BD376388B5F723FB4C22DFE6CD4375A05A07476444D5819985007E34", 16); // Generator Y
			n  = new BigInteger(
					"FFFFFFFFFFFFFFFFFFFFFFFFFFFF16A2E0B8F03E13DD29455C5C2A3D", 16); // Order
			
			this.mECField = new ECFieldFp(p);
		}else if (ec.equals("secp256r1")){
			this.mEllipticCurve = ec;
			// Elliptic curve "secp256r1" parameterized as y^2 = x^3 + Ax + B
			p = new BigInteger(
					"FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF", 16); // Prime
			a = new BigInteger(
					"FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC", 16); // A
			b = new BigInteger(
					"5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B", 16); // B
			GX = new BigInteger(
					"6B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C296", 16); // Generator X
			GY = new BigInteger(
					"4FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5", 16); // Generator Y
			n  = new BigInteger(
					"FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551", 16); // Order
			
			this.mECField = new ECFieldFp(p);
		}else{
			throw new NoSuchAlgorithmException();
		}
		if(md.equals("SHA-256")){
			this.mMDAlgo = md;
			this.mHMACAlgo = "HmacSHA256";
		}else{
			throw new NoSuchAlgorithmException();
		}
	}
	
	/**
	 * Returns the single instance of ECSecureMessage, creating it on the first call.
	 * Later calls return that instance whatever parameters are given.<br><br>
	 * 
	 * @param ec the Elliptic Curve name
	 * @param md the MessageDigest name
	 * @return ECSecureMessage The ECSecureMessage instance
	 * @throws NoSuchAlgorithmException Thrown when the curve or message digest is not supported.
	 */
	public static ECSecureMessage getInstance(String ec, String md) throws NoSuchAlgorithmException{
		if(ref == null)
			ref = new ECSecureMessage(ec, md);
		return ref;
	}
	
	/**
	 * Picks a random k uniformly from [1, n-1] for the current curve order.
	 * 
	 * @return random k in [1, n-1]
	 */
	private BigInteger randomK(){
		SecureRandom rnd = new SecureRandom();
		BigInteger k;
		do{
			k = new BigInteger(n.bitLength(), rnd);
		}while(k.signum() == 0 || k.compareTo(n) >= 0);
		return k;
	}
	
	/**
	 * Signs and encrypts a message.<br><br>
	 * 
	 * Main procedures:<br>
	 * 1. Alice computes:<br><font>
	 * 		&nbsp Q = k * P<sub>B</sub><br>
	 *		(u, v) = H(x(Q))<br>
	 *		r = HMAC(u, m) mod n<br>
	 *		s = (k - r * x<sub>A</sub>) mod n<br>
	 *		S = ENC(v, m)</font><br><br>
	 * 2. Alice sends (S, r, s) to Bob<br><br>
	 * 
	 * @param message message to be signed and encrypted
	 * @param privKey Alice's Private key
	 * @param pubKey Bob's Public key
	 * @param signed true to read the HMAC as a signed number, false to read it as unsigned
	 */
	public void signCrypt(byte[] message, ECPrivateKey privKey, ECPublicKey pubKey, boolean signed){

		EllipticCurve ec = null;
		// Loop until r & s != 0  
		BigInteger r = BigInteger.ZERO;
		BigInteger s = BigInteger.ZERO;
		
		BigInteger x = privKey.getS();
		ec = new EllipticCurve(mECField, a, b);
		do{
			BigInteger k = randomK();
			
			ECPointArithmetic PubkeyPoint = new ECPointArithmetic(ec, pubKey.getW().getAffineX(), 
					pubKey.getW().getAffineY(), null);

			ECPointArithmetic QPoint = PubkeyPoint.multiply(k);
			
			BigInteger Qx = QPoint.getX();
			byte[] qxbytes = Qx.toByteArray();
  			if(qxbytes[0] == 0x00){
  				qxbytes = Arrays.copyOfRange(qxbytes, 1, qxbytes.length);
  			}
  			byte[] QxHash = CryptoUtil.hash(qxbytes, mMDAlgo);
  			this.mu = new byte[QxHash.length/2];
  			byte[] v = new byte[QxHash.length/2];
  			for(int i = 0; i < mu.length; i++){
  				mu[i] = QxHash[i];
  				v[i]  = QxHash[mu.length+i];
  			}
  			try {
  				Mac sha256_HMAC = Mac.getInstance(mHMACAlgo);
  				
  				SecretKeySpec secret_key = new SecretKeySpec(mu, mHMACAlgo);
  				sha256_HMAC.init(secret_key);
  				
  				byte[] mac = sha256_HMAC.doFinal(message);
  				BigInteger rHash;
  				if(!signed){
					rHash= new BigInteger(1, mac);
				}else{
					rHash = new BigInteger(mac);
				}
  				r = rHash.mod(n);
  				s = k.subtract(r.multiply(x)).mod(n);
  				mS = s;
  				mR = r;
  				
  			}catch(NoSuchAlgorithmException e){
  				e.printStackTrace();
  			}catch(InvalidKeyException e){
  				e.printStackTrace();
  			}
  			s = k.subtract(r.multiply(x)).mod(n);
  			mS = s;
  			mR = r;
  			
  			try{
  				//Use mu as the IV
  				IvParameterSpec ivspec = new IvParameterSpec(mu);
  				//Encrypt the message using v
  				this.mCipher = CryptoUtil.AESEncrypt(message, v, ivspec);
  			}catch(Exception e){
  				e.printStackTrace();
  			}
  			
		}while(r.compareTo(BigInteger.ZERO)==0||s.compareTo(BigInteger.ZERO)==0);
		
	}
	
	@Deprecated
	public void signCrypt(byte[] message, ECPrivateKey privKey, ECPublicKey pubKey){

		EllipticCurve ec = null;
		// Loop until r & s != 0  
		BigInteger r = BigInteger.ZERO;
		BigInteger s = BigInteger.ZERO;
		
		BigInteger x = privKey.getS();
		ec = new EllipticCurve(mECField, a, b);
		do{
			BigInteger k = randomK();
			
			ECPointArithmetic PubkeyPoint = new ECPointArithmetic(ec, pubKey.getW().getAffineX(), 
					pubKey.getW().getAffineY(), null);

			ECPointArithmetic QPoint = PubkeyPoint.multiply(k);
			
			BigInteger Qx = QPoint.getX();
			byte[] qxbytes = Qx.toByteArray();
  			if(qxbytes[0] == 0x00){
  				qxbytes = Arrays.copyOfRange(qxbytes, 1, qxbytes.length);
  			}
  			byte[] QxHash = CryptoUtil.hash(qxbytes, mMDAlgo);
  			this.mu = new byte[QxHash.length/2];
  			byte[] v = new byte[QxHash.length/2];
  			for(int i = 0; i < mu.length; i++){
  				mu[i] = QxHash[i];
  				v[i]  = QxHash[mu.length+i];
  			}
  			try {
  				Mac sha256_HMAC = Mac.getInstance(mHMACAlgo);
  				
  				SecretKeySpec secret_key = new SecretKeySpec(mu, mHMACAlgo);
  				sha256_HMAC.init(secret_key);
  				
  				byte[] mac = sha256_HMAC.doFinal(message);
  				BigInteger rHash = new BigInteger(mac);
  				r = rHash.mod(n);
  				s = k.subtract(r.multiply(x)).mod(n);
  				mS = s;
  				mR = r;
  				
  			}catch(NoSuchAlgorithmException e){
  				e.printStackTrace();
  			}catch(InvalidKeyException e){
  				e.printStackTrace();
  			}
  			s = k.subtract(r.multiply(x)).mod(n);
  			mS = s;
  			mR = r;
  			
  			try{
  				//Use mu as the IV
  				IvParameterSpec ivspec = new IvParameterSpec(mu);
  				//Encrypt the message using v
  				this.mCipher = CryptoUtil.AESEncrypt(message, v, ivspec);
  			}catch(Exception e){
  				e.printStackTrace();
  			}
  			
		}while(r.compareTo(BigInteger.ZERO)==0||s.compareTo(BigInteger.ZERO)==0);
		
	}
	
	/**
	 * Decrypts a message and verifies its signature.<br><br>
	 * 
	 * Main procedures:<br>
	 * 1. Bob computes:<br><font>
	 * 		&nbsp Q = (s * x<sub>B</sub>) * G + (r * x<sub>B</sub>) * P<sub>A</sub><br>
	 *		(u, v) = H(x(Q))<br>
	 *		m = DEC(v, S)<br>
	 *		checks r = HMAC(u, m) mod n</font><br>
	 * 
	 * @param s signature s
	 * @param r signature r
	 * @param cipher Encrypted message
	 * @param priKey Bob's private key
	 * @param pubKey Alice's public key
	 * @param signed true to read the HMAC as a signed number, false to read it as unsigned
	 * @return True if signature is verified, else False
	 */
	public boolean unSignCrypt(BigInteger s, BigInteger r, byte[] cipher, ECPrivateKey priKey, ECPublicKey pubKey, boolean signed){
		
		BigInteger x = priKey.getS();
		
		EllipticCurve ec = new EllipticCurve(mECField, a, b);
		ECPointArithmetic GPoint = new ECPointArithmetic(ec, GX, GY, null);
		ECPointArithmetic PubkeyPoint = new ECPointArithmetic(ec, pubKey.getW().getAffineX(), 
    			pubKey.getW().getAffineY(), null);
		
		ECPointArithmetic Gs = GPoint.multiply(s.multiply(x)); // (s*x) * G
		
		ECPointArithmetic rPA = PubkeyPoint.multiply(r.multiply(x)); // (r*x) * PA
		
		ECPointArithmetic QPoint = Gs.add(rPA);
		
		BigInteger Qx = QPoint.getX();
		byte[] qxbytes = Qx.toByteArray();
	 	if(qxbytes[0] == 0x00){
	 		qxbytes = Arrays.copyOfRange(qxbytes, 1, qxbytes.length);
	 	}
	 	byte[] QxHash = CryptoUtil.hash(qxbytes, mMDAlgo);
	 	byte[] mu = new byte[QxHash.length/2];
	 	byte[] v = new byte[QxHash.length/2];
	 	for(int i = 0; i < mu.length; i++){
	 		mu[i] = QxHash[i];
	 		v[i]  = QxHash[mu.length+i];
	 	}
	 	try{
	 		IvParameterSpec ivspec = new IvParameterSpec(mu);
	 		this.mDecrypted = CryptoUtil.AESDecrypt(cipher, v, ivspec);
	 		Mac sha256_HMAC = Mac.getInstance(mHMACAlgo);
			
			SecretKeySpec secret_key = new SecretKeySpec(mu, mHMACAlgo);
			sha256_HMAC.init(secret_key);
			
			BigInteger muHMAC;
			if(!signed){
				muHMAC = new BigInteger(1, sha256_HMAC.doFinal(mDecrypted));
			}else{
				muHMAC = new BigInteger(sha256_HMAC.doFinal(mDecrypted));
			}
			
			if(!muHMAC.mod(n).equals(r)){
				return false;
			}
			return true;
	 	}catch(Exception e){
	 		e.printStackTrace();
	 	}
	 	return false;
	}
	
	@Deprecated
	public boolean unSignCrypt(BigInteger s, BigInteger r, byte[] cipher, ECPrivateKey priKey, ECPublicKey pubKey){
		
		BigInteger x = priKey.getS();
		
		EllipticCurve ec = new EllipticCurve(mECField, a, b);
		ECPointArithmetic GPoint = new ECPointArithmetic(ec, GX, GY, null);
		ECPointArithmetic PubkeyPoint = new ECPointArithmetic(ec, pubKey.getW().getAffineX(), 
    			pubKey.getW().getAffineY(), null);
		
		ECPointArithmetic Gs = GPoint.multiply(s.multiply(x)); // (s*x) * G
		
		ECPointArithmetic rPA = PubkeyPoint.multiply(r.multiply(x)); // (r*x) * PA
		
		ECPointArithmetic QPoint = Gs.add(rPA);
		
		BigInteger Qx = QPoint.getX();
		byte[] qxbytes = Qx.toByteArray();
	 	if(qxbytes[0] == 0x00){
	 		qxbytes = Arrays.copyOfRange(qxbytes, 1, qxbytes.length);
	 	}
	 	byte[] QxHash = CryptoUtil.hash(qxbytes, mMDAlgo);
	 	byte[] mu = new byte[QxHash.length/2];
	 	byte[] v = new byte[QxHash.length/2];
	 	for(int i = 0; i < mu.length; i++){
	 		mu[i] = QxHash[i];
	 		v[i]  = QxHash[mu.length+i];
	 	}
	 	try{
	 		IvParameterSpec ivspec = new IvParameterSpec(mu);
	 		this.mDecrypted = CryptoUtil.AESDecrypt(cipher, v, ivspec);
	 		Mac sha256_HMAC = Mac.getInstance(mHMACAlgo);
			
			SecretKeySpec secret_key = new SecretKeySpec(mu, mHMACAlgo);
			sha256_HMAC.init(secret_key);
			
			BigInteger muHMAC = new BigInteger(sha256_HMAC.doFinal(mDecrypted));
			
			if(!muHMAC.mod(n).equals(r)){
				return false;
			}
			return true;
	 	}catch(Exception e){
	 		e.printStackTrace();
	 	}
	 	return false;
	}
	
	/**
	 * Verifies the signature of an already decrypted message.<br><br>
	 * 
	 * Main procedures:<br>
	 * 1. Bob computes:<br><font>
	 * 		&nbsp Q = (s * x<sub>B</sub>) * G + (r * x<sub>B</sub>) * P<sub>A</sub><br>
	 *		(u, v) = H(x(Q))<br>
	 *		checks r = HMAC(u, m) mod n</font><br>
	 * 
	 * @param s signature s
	 * @param r signature r
	 * @param decrypted plain text message to be checked with r
	 * @param priKey Bob's private key
	 * @param pubKey Alice's public key
	 * @param signed true to read the HMAC as a signed number, false to read it as unsigned
	 * @return True if signature is verified, else False
	 */
	public boolean unSignCryptWithDecryptedMessage(BigInteger s, BigInteger r, byte[] decrypted, ECPrivateKey priKey, ECPublicKey pubKey, boolean signed){
		BigInteger x = priKey.getS(); // Bob's private key
		
		EllipticCurve ec = new EllipticCurve(mECField, a, b);
		ECPointArithmetic GPoint = new ECPointArithmetic(ec, GX, GY, null);
		ECPointArithmetic PubkeyPoint = new ECPointArithmetic(ec, pubKey.getW().getAffineX(), 
    			pubKey.getW().getAffineY(), null);
		ECPointArithmetic Gs = GPoint.multiply(s.multiply(x)); // (s*x) * G
		ECPointArithmetic rPA = PubkeyPoint.multiply(r.multiply(x)); // (r*x) * PA
		ECPointArithmetic QPoint = Gs.add(rPA);
		
		BigInteger Qx = QPoint.getX();
		byte[] qxbytes = Qx.toByteArray();
	 	if(qxbytes[0] == 0x00){
	 		qxbytes = Arrays.copyOfRange(qxbytes, 1, qxbytes.length);
	 	}

	 	byte[] QxHash = CryptoUtil.hash(qxbytes, mMDAlgo);
	 	byte[] mu = new byte[QxHash.length/2];
	 	byte[] v = new byte[QxHash.length/2];
	 	for(int i = 0; i < mu.length; i++){
	 		mu[i] = QxHash[i];
	 		v[i]  = QxHash[mu.length+i];
	 	}
	 	try{
	 		mDecrypted = decrypted;
	 		Mac sha256_HMAC = Mac.getInstance(mHMACAlgo);
			
			SecretKeySpec secret_key = new SecretKeySpec(mu, mHMACAlgo);
			sha256_HMAC.init(secret_key);
			BigInteger muHMAC;
			if(!signed){
				muHMAC = new BigInteger(1, sha256_HMAC.doFinal(mDecrypted));
			}else{
				muHMAC = new BigInteger(sha256_HMAC.doFinal(mDecrypted));
			}
			if(!muHMAC.mod(n).equals(r)){
				return false;
			}else{
				return true;
			}
	 		
	 	}catch(Exception e){
	 		e.printStackTrace();
	 	}
	 	return false;
	}
	
	@Deprecated
	public boolean unSignCryptWithDecryptedMessage(BigInteger s, BigInteger r, byte[] decrypted, ECPrivateKey priKey, ECPublicKey pubKey){
		BigInteger x = priKey.getS(); // Bob's private key
		
		EllipticCurve ec = new EllipticCurve(mECField, a, b);
		ECPointArithmetic GPoint = new ECPointArithmetic(ec, GX, GY, null);
		ECPointArithmetic PubkeyPoint = new ECPointArithmetic(ec, pubKey.getW().getAffineX(), 
    			pubKey.getW().getAffineY(), null);
		ECPointArithmetic Gs = GPoint.multiply(s.multiply(x)); // (s*x) * G
		ECPointArithmetic rPA = PubkeyPoint.multiply(r.multiply(x)); // (r*x) * PA
		ECPointArithmetic QPoint = Gs.add(rPA);
		
		BigInteger Qx = QPoint.getX();
		byte[] qxbytes = Qx.toByteArray();
	 	if(qxbytes[0] == 0x00){
	 		qxbytes = Arrays.copyOfRange(qxbytes, 1, qxbytes.length);
	 	}

	 	byte[] QxHash = CryptoUtil.hash(qxbytes, mMDAlgo);
	 	byte[] mu = new byte[QxHash.length/2];
	 	byte[] v = new byte[QxHash.length/2];
	 	for(int i = 0; i < mu.length; i++){
	 		mu[i] = QxHash[i];
	 		v[i]  = QxHash[mu.length+i];
	 	}
	 	try{
	 		mDecrypted = decrypted;
	 		Mac sha256_HMAC = Mac.getInstance(mHMACAlgo);
			
			SecretKeySpec secret_key = new SecretKeySpec(mu, mHMACAlgo);
			sha256_HMAC.init(secret_key);
			
			BigInteger muHMAC = new BigInteger(sha256_HMAC.doFinal(mDecrypted));
			
			if(!muHMAC.mod(n).equals(r)){
				return false;
			}else{
				return true;
			}
	 		
	 	}catch(Exception e){
	 		e.printStackTrace();
	 	}
	 	return false;
	}
	/**
	 * Get the hashed mu of x * &rho;(u)
	 * 
	 * @return the mu used for HMAC
	 */
	public byte[] getMu(){
		return this.mu;
	}
	
	/**
	 * Get the r of the signature
	 * 
	 * @return r of the signature
	 */
	public BigInteger getR(){
		return this.mR;
	}
	
	/**
	 * Get the s of the signature
	 * 
	 * @return s of the signature
	 */
	public BigInteger getS(){
		return this.mS;
	}
	
	/**
	 * Get the Elliptic Curve name
	 * 
	 * @return Elliptic Curve name
	 */
	public String getCurve(){
		return this.mEllipticCurve;
	}
	
	/**
	 * Get the Decrypted plain text message
	 * 
	 * @return the Decrypted plain text message
	 */
	public byte[] getDecryptedMessage(){
		return this.mDecrypted;
	}
	
	/**
	 * Get the Encrypted cipher text message
	 * 
	 * @return the Encrypted cipher text message
	 */
	public byte[] getEncryptedMessage(){
		return this.mCipher;
	}
	
	/**
	 * Get the MessageDigest Algorithm
	 * 
	 * @return the MD Algorithm name
	 */
	public String getMessageDigestAlgo(){
		return this.mMDAlgo;
	}
}
