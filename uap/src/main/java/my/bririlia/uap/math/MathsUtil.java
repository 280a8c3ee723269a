/*
 * Number-theory and byte-array helpers for the Rabin classes: the Jacobi symbol in long and
 * BigInteger forms, extended Euclid for CRT coefficients, and joining, slicing, prefix-comparing
 * and hex-printing byte arrays.
 */
package my.bririlia.uap.math;

import java.math.BigInteger;

public class MathsUtil {
	private static BigInteger TWO = BigInteger.valueOf(2);
	private static BigInteger FOUR = BigInteger.valueOf(4);
	private static BigInteger EIGHT = BigInteger.valueOf(8);

	
	/**
	 * Evaluates the Jacobi symbol (a/b) for odd b by recursion, using the rules for −1 and 2,
	 * multiplicativity and quadratic reciprocity. For example, jacobi(3,7) gives −jacobi(7,3),
	 * then −jacobi(1,3), which is −1.
	 */
	public static long jacobi(long a, long b){
		if(!MathsUtil.isOdd(b)){
			throw new UnsupportedOperationException();
		}
		
		if(a >= b){
			a = a % b;
		}
		
		if(a == 0L){
			return 0L;
		}
		
		if(a == 1L){
			return 1L;
		}
		
		if(a < 0L){
			// Uses (−1/b) = (−1)^((b−1)/2), so for b = 7 the sign flips.
			if(((b - 1L) / 2L) % 2 == 0L){
				return jacobi(-a, b);
			} else {
				return -jacobi(-a, b);
			}
		}
		
		if(a % 2 == 0L){
			// Uses (2/b) = (−1)^((b²−1)/8). For b = 7, (49−1)/8 is 6, so jacobi(2,7) equals
			// jacobi(1,7), which is 1.
			if((((b*b)-1L)/8L)%2==0){
				return jacobi(a/2, b);
			}else{
				return -jacobi(a/2, b);
			}
		}
		
		
		BigInteger bg = (BigInteger.valueOf(a)).gcd(BigInteger.valueOf(b));
		
		int g = bg.intValue();
		
		if(!MathsUtil.isOdd(a)){
			throw new UnsupportedOperationException();
		}
		
		// A gcd equal to a means a divides b, so the two share a factor and the symbol is 0.
		if(g == a){
			return 0L;
		}
		
		// For a shared factor, the symbol is split into jacobi(g,b)·jacobi(a/g,b).
		if(g != 1L){
			return jacobi(g, b) * jacobi(a/g, b);
		}
		
		
		// Reciprocity for coprime odd a and b: the sign flips only when both are ≡ 3 (mod 4).
		if((((a-1)*(b-1))/4)%2 == 0L){
			return jacobi(b, a);
		}else{
			return -jacobi(b, a);
		}		
	}
	
	/**
	 * Follows the same steps as the long version, for moduli such as n that are too large for a
	 * long, and throws when b is even.
	 */
	public static int jacobi(BigInteger a, BigInteger b){
		if(!MathsUtil.isOdd(b)){
			throw new UnsupportedOperationException();
		}
		
		if(a.compareTo(b) >= 0){
			a = a.remainder(b);
		}
		
		if(a.compareTo(BigInteger.ZERO) == 0){
			return 0;
		}
		
		if(a.compareTo(BigInteger.ONE) == 0){
			return 1;
		}
		
		if(a.compareTo(BigInteger.ZERO) < 0){
			if(((b.subtract(BigInteger.ONE)).divide(TWO)).remainder(TWO).compareTo(BigInteger.ZERO) == 0 ){
				return jacobi(a.negate(), b);
			} else {
				return -jacobi(a.negate(), b);
			}
		}
		
		if(a.remainder(TWO).intValue() == 0 ){
			if((((b.multiply(b)).subtract(BigInteger.ONE)).divide(EIGHT)).remainder(TWO).compareTo(BigInteger.ZERO) == 0){
				return jacobi(a.divide(TWO), b);
			}else{
				return -jacobi(a.divide(TWO), b);
			}
		}
		
		
		BigInteger g = a.gcd(b);
		
		if(!MathsUtil.isOdd(a)){
			throw new UnsupportedOperationException();
		}
		
		if(g.compareTo(a) == 0){
			return 0;
		}
		
		if(g.compareTo(BigInteger.ONE) != 0){
			return jacobi(g, b) * jacobi(a.divide(g), b);
		}
		
		
		if(((((a.subtract(BigInteger.ONE)).multiply(b.subtract(BigInteger.ONE))).divide(FOUR)).remainder(TWO)).compareTo(BigInteger.ZERO) == 0){
			return jacobi(b, a);
		}else{
			return -jacobi(b, a);
		}		
	}
	
	public static boolean isOdd(long n){
		return ((n % 2) != 0);
	}
	
	public static boolean isOdd(BigInteger n){
		return n.remainder(TWO).intValue() != 0;
	}
	
	/**
	 * Returns [s, t] with s·p + t·q = gcd(p,q). From s'·q + t'·r = g and r = p − div·q, it follows
	 * that s = t' and t = s' − div·t'. For example, (7,3) yields [1, −2], and 7 − 6 = 1.
	 */
	public static BigInteger[] extendedGCD(BigInteger p, BigInteger q){
		BigInteger[] result = new BigInteger[2];
		
		if(q.compareTo(BigInteger.ZERO) == 0){
			result[0] = BigInteger.ONE;
			result[1] = BigInteger.ZERO;
		} else {
			BigInteger[] divAndRm = p.divideAndRemainder(q);
			BigInteger div = divAndRm[0];
			BigInteger remainder = divAndRm[1];
			BigInteger[] sAndT = extendedGCD(q, remainder);
			
			result[0] = sAndT[1];
			result[1] = sAndT[0].subtract(div.multiply(sAndT[1]));
		}
		return result;
	}
	
	/**
	 * The result is bytes1 followed by bytes2.
	 */
	public static byte[] joinBytes(byte[] bytes1, byte[] bytes2){
		byte[] byteResult = new byte[bytes1.length + bytes2.length];
		
		for(int i=0; i<byteResult.length; i++){
			byteResult[i] = (i<bytes1.length)?(bytes1[i]):(bytes2[i-bytes1.length]);
		}
		return byteResult;
	}
	
	/**
	 * Returns the first len bytes, or null when the array is shorter than len.
	 */
	public static byte[] copyBytes(byte[] bytes, int len){
		if(bytes.length < len){
			return null;
		}
		
		byte[] newBytes = new byte[len];
		for(int i=0; i<len; i++){
			newBytes[i] = bytes[i];
		}
		
		return newBytes;
	}
	
	/**
	 * Returns null when offset + len runs past the end of the array.
	 */
	public static byte[] copyBytes(byte[] bytes, int offset, int len){
		if(bytes.length < (len+offset)){
			return null;
		}
		byte[] newBytes = new byte[len];
		
		for(int i=0; i<len; i++){
			newBytes[i] = bytes[offset + i];
		}
		
		return newBytes;
	}
	
	public static byte[] zeroBytes(int len){
		byte[] newBytes = new byte[len];
		for(int i=0; i<len; i++){
			newBytes[i] = 0;
		}
		return newBytes;
	}
	
	/**
	 * Returns true when b1 starts with b2, so an empty b2 always matches and a b2 longer than b1
	 * never does.
	 */
	public static boolean comparePrefix(byte[] b1, byte[] b2){
		if(b1.length < b2.length){
			return false;
		}
		
		for(int i=0; i<b2.length; i++){
			if(b1[i] != b2[i]){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Each byte is printed as two uppercase hex digits, with negative bytes shown as their
	 * unsigned value, for example −1 as FF.
	 */
	public static void printHex(byte[] bytes){
		StringBuilder sb = new StringBuilder();
		for(byte b: bytes){
			sb.append(String.format("%02X", b));
		}
		System.out.println(sb.toString());
	}
}
