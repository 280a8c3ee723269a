/*
 * Checks both point classes against BouncyCastle key pairs. Scalar multiplication of the generator
 * by the private value must reproduce the public point's x. Multiplying by the group order must
 * give infinity, and infinity plus G must give back G.
 */
package my.bririlia.uap.crypto.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;

public class ECPointArithmeticTest {

	/**
	 * Shared with the other EC test classes; the provider instance is passed directly instead of
	 * being registered, so it serves only this generator.
	 */
	static KeyPair keyPair(String curve) throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
		kpg.initialize(new ECGenParameterSpec(curve));
		return kpg.generateKeyPair();
	}

	@Test
	public void multiplyGivesThePublicPointOfEachCurve() throws Exception {
		// The five "secp" curves run over prime fields and "sect163k1" over a binary field, so the
		// prefix picks which point class to use.
		for (String curve : new String[] { "secp160r1", "secp192r1", "secp224r1", "secp256r1", "secp256k1", "sect163k1" }) {
			KeyPair kp = keyPair(curve);
			ECPrivateKey priv = (ECPrivateKey) kp.getPrivate();
			ECPoint g = priv.getParams().getGenerator();
			BigInteger x;
			if (curve.startsWith("sect")) {
				x = new ECPointArithmeticF2m.F2m(priv.getParams().getCurve(), g.getAffineX(), g.getAffineY())
						.multiply(priv.getS()).getX();
			} else {
				x = new ECPointArithmetic(priv.getParams().getCurve(), g.getAffineX(), g.getAffineY(), null)
						.multiply(priv.getS()).getX();
			}
			// The public point W equals s times G, and only x is compared because getX is the only
			// coordinate the point classes expose.
			assertEquals(curve, ((ECPublicKey) kp.getPublic()).getW().getAffineX(), x);
		}
	}

	@Test
	public void orderTimesGeneratorIsInfinityAndInfinityPlusGeneratorIsGenerator() throws Exception {
		// the last step of n*G adds G to -G
		ECParameterSpec fp = ((ECPrivateKey) keyPair("secp192r1").getPrivate()).getParams();
		ECPoint g = fp.getGenerator();
		ECPointArithmetic gPoint = new ECPointArithmetic(fp.getCurve(), g.getAffineX(), g.getAffineY(), null);
		// The order n gives n*G = infinity, so this exercises the null-coordinate result of add.
		ECPointArithmetic infinity = gPoint.multiply(fp.getOrder());
		assertNull(infinity.getX());
		// Adding G to infinity takes the early-return branch of add, which returns G itself.
		assertEquals(g.getAffineX(), infinity.add(gPoint).getX());

		ECParameterSpec f2m = ((ECPrivateKey) keyPair("sect163k1").getPrivate()).getParams();
		g = f2m.getGenerator();
		ECPointArithmeticF2m.F2m gF2m = new ECPointArithmeticF2m.F2m(f2m.getCurve(), g.getAffineX(), g.getAffineY());
		// The cast is needed because multiply is declared to return the abstract base type.
		ECPointArithmeticF2m.F2m infinityF2m = (ECPointArithmeticF2m.F2m) gF2m.multiply(f2m.getOrder());
		assertNull(infinityF2m.getX());
		assertEquals(g.getAffineX(), infinityF2m.add(gF2m).getX());
	}
}
