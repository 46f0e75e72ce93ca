/*
 * Supplies a SecureRandom named "SHA1PRNG" whose output depends only on the seeds given to it.
 * Each setSeed hashes the previous state with the new seed. Each 20-byte output block hashes the
 * state with a 64-bit counter that advances once per block and keeps running across calls.
 */
package com.talbevel.app.encryptionserver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandomSpi;

/**
 * Security provider with a seeded "SHA1PRNG": once setSeed is called before any output, the same
 * seed always gives the same bytes, which is what key derivation from a seed (CryptoUtil.deriveAesKey)
 * needs. The platform's own SHA1PRNG provider is gone from newer Android versions.
 */
public final class CryptoProvider extends Provider {

	public CryptoProvider() {
		super("Crypto", 1.0, "SHA1PRNG SecureRandom seeded by its caller");
		// The JCA finds the engine by reflection through this class name, so the nested class
		// needs to stay public and static.
		put("SecureRandom.SHA1PRNG", SeededSha1Prng.class.getName());
		put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
	}

	/** Output block i is SHA-1(state || i); setSeed folds the seed into the state. */
	public static final class SeededSha1Prng extends SecureRandomSpi {

		private byte[] state = new byte[0];
		private long counter;

		@Override
		protected void engineSetSeed(byte[] seed) {
			MessageDigest sha1 = sha1();
			sha1.update(state);
			sha1.update(seed);
			state = sha1.digest();
		}

		@Override
		protected void engineNextBytes(byte[] bytes) {
			int done = 0;
			while (done < bytes.length) {
				MessageDigest sha1 = sha1();
				sha1.update(state);
				for (int shift = 56; shift >= 0; shift -= 8) {
					sha1.update((byte) (counter >>> shift));
				}
				counter++;
				byte[] block = sha1.digest();
				// A partial last block is cut and the rest of it is dropped. For example, a
				// 30-byte request takes all 20 bytes of counter 0 and 10 bytes of counter 1, and
				// the next call starts at counter 2.
				int n = Math.min(block.length, bytes.length - done);
				System.arraycopy(block, 0, bytes, done, n);
				done += n;
			}
		}

		@Override
		protected byte[] engineGenerateSeed(int numBytes) {
			byte[] seed = new byte[numBytes];
			new java.security.SecureRandom().nextBytes(seed);
			return seed;
		}

		private static MessageDigest sha1() {
			try {
				return MessageDigest.getInstance("SHA-1");
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
