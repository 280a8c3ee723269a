/*
 * A key type that declares both public and private key interfaces, and whose encoding is the
 * rotValue field as four bytes.
 */
package my.bririlia.uap.crypto.rabin;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

public class RabinKey implements Key, PublicKey, PrivateKey{

	private static final long serialVersionUID = 1L;
	int rotValue;
	@Override
	public String getAlgorithm() {
		return "Rabin";
	}

	@Override
	public String getFormat() {
		return "Rabin Format";
	}
	
	@Override
	public byte[] getEncoded() {
		// The bytes are little-endian; for example 0x01020304 encodes as {04, 03, 02, 01}.
		byte[] b = new byte[4];
	    b[3] = (byte)((rotValue >> 24)&0xff);
	    b[2] = (byte)((rotValue >> 16)&0xff);
	    b[1] = (byte)((rotValue >> 8 )&0xff);
	    b[0] = (byte)((rotValue >> 0 )&0xff);
	    return b;
	}
}
