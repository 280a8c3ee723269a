package my.bririlia.uap.crypto.ec;

import java.math.BigInteger;
import java.security.spec.ECFieldFp;
import java.security.spec.EllipticCurve;

/**
 * A point on y^2 = x^3 + ax + b over the prime field of the curve, kept in affine form.
 * Null x and y stand for the point at infinity.
 */
public class ECPointArithmetic {

	private static final BigInteger THREE = BigInteger.valueOf(3);

	private EllipticCurve mEC;
	private BigInteger mP;	// Prime
	private BigInteger mX;
	private BigInteger mY;

	/**
	 * @param z projective Z, the point being (x/z, y/z); null for an affine point
	 */
	public ECPointArithmetic(EllipticCurve ec, BigInteger x, BigInteger y, BigInteger z) {
		this.mEC = ec;
		this.mP = ((ECFieldFp) ec.getField()).getP();
		if (z != null) {
			BigInteger zInv = z.modInverse(mP);
			x = x.multiply(zInv).mod(mP);
			y = y.multiply(zInv).mod(mP);
		}
		this.mX = x;
		this.mY = y;
	}

	public ECPointArithmetic add(ECPointArithmetic q) {
		if (mX == null) {
			return q;
		}
		if (q.mX == null) {
			return this;
		}
		BigInteger lambda;
		if (mX.equals(q.mX)) {
			// Q = -P, or doubling a point with y = 0, gives infinity
			if (!mY.equals(q.mY) || mY.signum() == 0) {
				return new ECPointArithmetic(mEC, null, null, null);
			}
			// (3x^2 + a) / 2y
			lambda = THREE.multiply(mX.pow(2)).add(mEC.getA())
					.multiply(mY.shiftLeft(1).modInverse(mP));
		} else {
			// (y2 - y1) / (x2 - x1)
			lambda = q.mY.subtract(mY).multiply(q.mX.subtract(mX).modInverse(mP));
		}
		BigInteger x3 = lambda.pow(2).subtract(mX).subtract(q.mX).mod(mP);
		BigInteger y3 = lambda.multiply(mX.subtract(x3)).subtract(mY).mod(mP);
		return new ECPointArithmetic(mEC, x3, y3, null);
	}

	/**
	 * Double and add, from the highest bit of k.
	 */
	public ECPointArithmetic multiply(BigInteger k) {
		ECPointArithmetic result = new ECPointArithmetic(mEC, null, null, null);
		for (int i = k.bitLength() - 1; i >= 0; i--) {
			result = result.add(result);
			if (k.testBit(i)) {
				result = result.add(this);
			}
		}
		return result;
	}

	/**
	 * @return the affine x, null at infinity
	 */
	public BigInteger getX() {
		return mX;
	}
}
