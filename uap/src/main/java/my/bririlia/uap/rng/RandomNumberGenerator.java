package my.bririlia.uap.rng;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import my.bririlia.uap.crypto.ec.CryptoUtil;

/**
 * Hash based random number generator that mixes the current time into an internal seed.
 */
public class RandomNumberGenerator {

	private static RandomNumberGenerator ref;
	private String mAlgo;
	private byte mSeed[];
	private static int BLOCK_SIZE  = 32; //256 bit
	
	private RandomNumberGenerator(String algo, byte[] seed) {
		this.mAlgo = algo;
		this.mSeed = CryptoUtil.hash(seed, "SHA-256");
	}

	public static RandomNumberGenerator getInstance(String algo, byte[] seed) throws NoSuchAlgorithmException {
		// Only the first call builds the instance, so algo and seed passed on any later call are
		// ignored.
		if (ref == null) {
			ref = new RandomNumberGenerator(algo, seed);
		}
		return ref;
	}

	/**
	 * Returns a byte array containing a random number
	 * @param sizeInByte the size of byte array that you what the random number to be
	 * @return byte array containing a length of random number. Return null if sizeInByte is invalid
	 */
	public byte[] getRandom(int sizeInByte) {
		//Must be a multiple of BLOCK_SIZE, or one of 16, 8, 4, 2
		if(sizeInByte >= BLOCK_SIZE) {
			if(sizeInByte % BLOCK_SIZE != 0)
				return null;
		} else if(sizeInByte != 16 && sizeInByte != 8 && sizeInByte != 4 && sizeInByte != 2)
				return null;
		
		byte[] random = new byte[sizeInByte];
		byte[] randomBlock = new byte[BLOCK_SIZE];
		byte[] timeByte = new byte[BLOCK_SIZE];
		int len = sizeInByte;
		int position = 0;
		while(len > 0) {
			// The seed is replaced after every block, so the next block depends on more than the
			// current time.
			long time = Calendar.getInstance().getTimeInMillis();
			timeByte = BigInteger.valueOf(time).toByteArray();
			timeByte = CryptoUtil.hash(timeByte, mAlgo);
			
			//Output block from the seed mixed with the hashed time
			randomBlock = CryptoUtil.hash(CryptoUtil.xorBytes(timeByte, mSeed), mAlgo);
			
			//Update the seed from the output block and the old seed, which the output does not give away
			mSeed = CryptoUtil.hash(CryptoUtil.xorBytes(randomBlock, mSeed), mAlgo); 
			
			if(sizeInByte < BLOCK_SIZE) {
				randomBlock = CryptoUtil.foldBytes(randomBlock, getFoldRound(BLOCK_SIZE, sizeInByte));
			}
			
			CryptoUtil.copyBytes(random, randomBlock, position);
			// A size below BLOCK_SIZE takes one pass, which leaves len negative and ends the loop.
			len -= BLOCK_SIZE;
			position += BLOCK_SIZE;
		}
		return random;
	}
	
	/**
	 * Counts halvings from initialSize until finalSize is reached. For example, 32 to 4 goes 32,
	 * 16, 8, 4, which is three rounds, and 32 to 2 is four rounds.
	 */
	private int getFoldRound(int initialSize, int finalSize) {
		int len = initialSize;
		int result = 0;
		while(len > 2) {
			len = len/2;
			result++;
			if(len == finalSize) {
				break;
			}
		}
		return result;
	}

}
