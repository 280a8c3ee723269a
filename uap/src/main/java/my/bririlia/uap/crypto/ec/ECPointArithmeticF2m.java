package my.bririlia.uap.crypto.ec;

import java.math.BigInteger;
import java.security.spec.ECFieldF2m;
import java.security.spec.EllipticCurve;

/**
 * A point on a curve over GF(2^m), in affine form. Null x and y stand for the point at infinity.
 */
public abstract class ECPointArithmeticF2m {

	protected BigInteger mX;
	protected BigInteger mY;

	/**
	 * @return the affine x, null at infinity
	 */
	public BigInteger getX() {
		return mX;
	}

	/**
	 * y^2 + xy = x^3 + ax^2 + b, field elements being bit polynomials reduced by the field's
	 * reduction polynomial.
	 */
	public static class F2m extends ECPointArithmeticF2m {

		private EllipticCurve mEC;
		private int mM;				// degree of the field
		private BigInteger mPoly;	// reduction polynomial

		public F2m(EllipticCurve ec, BigInteger x, BigInteger y) {
			this.mEC = ec;
			ECFieldF2m field = (ECFieldF2m) ec.getField();
			this.mM = field.getM();
			this.mPoly = field.getReductionPolynomial();
			this.mX = x;
			this.mY = y;
		}

		public ECPointArithmeticF2m add(F2m q) {
			if (mX == null) {
				return q;
			}
			if (q.mX == null) {
				return this;
			}
			BigInteger lambda;
			BigInteger x3;
			if (mX.equals(q.mX)) {
				// Q = -P = (x, x + y), or doubling a point with x = 0, gives infinity
				if (!mY.equals(q.mY) || mX.signum() == 0) {
					return new F2m(mEC, null, null);
				}
				// x + y / x
				lambda = mX.xor(fieldMultiply(mY, inverse(mX)));
				x3 = fieldMultiply(lambda, lambda).xor(lambda).xor(mEC.getA());
			} else {
				// (y1 + y2) / (x1 + x2)
				lambda = fieldMultiply(mY.xor(q.mY), inverse(mX.xor(q.mX)));
				x3 = fieldMultiply(lambda, lambda).xor(lambda).xor(mX).xor(q.mX).xor(mEC.getA());
			}
			BigInteger y3 = fieldMultiply(lambda, mX.xor(x3)).xor(x3).xor(mY);
			return new F2m(mEC, x3, y3);
		}

		/**
		 * Double and add, from the highest bit of k.
		 */
		public ECPointArithmeticF2m multiply(BigInteger k) {
			F2m result = new F2m(mEC, null, null);
			for (int i = k.bitLength() - 1; i >= 0; i--) {
				result = (F2m) result.add(result);
				if (k.testBit(i)) {
					result = (F2m) result.add(this);
				}
			}
			return result;
		}

		private BigInteger fieldMultiply(BigInteger a, BigInteger b) {
			BigInteger result = BigInteger.ZERO;
			for (int i = 0; i < b.bitLength(); i++) {
				if (b.testBit(i)) {
					result = result.xor(a.shiftLeft(i));
				}
			}
			// reduce below degree m
			while (result.bitLength() > mM) {
				result = result.xor(mPoly.shiftLeft(result.bitLength() - 1 - mM));
			}
			return result;
		}

		/**
		 * Inverse by the extended Euclidean algorithm on polynomials.
		 */
		private BigInteger inverse(BigInteger a) {
			BigInteger u = a;
			BigInteger v = mPoly;
			BigInteger g1 = BigInteger.ONE;
			BigInteger g2 = BigInteger.ZERO;
			while (!u.equals(BigInteger.ONE)) {
				int j = u.bitLength() - v.bitLength();
				if (j < 0) {
					BigInteger t = u;
					u = v;
					v = t;
					t = g1;
					g1 = g2;
					g2 = t;
					j = -j;
				}
				u = u.xor(v.shiftLeft(j));
				g1 = g1.xor(g2.shiftLeft(j));
			}
			return g1;
		}
	}
}
