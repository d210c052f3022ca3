/*
 * Builds an HMAC signer from raw key bytes. The Builder collects a signing algorithm and a key,
 * and build rejects a missing key. Call setSignAlg before setKey, because setKey wraps the bytes
 * in a SecretKeySpec using the algorithm chosen at that moment.
 */
package sign;

import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

import jg.HmacSigner;
import jg.Signer;
import jg.SigningConfig;

public class SignerFactory {
	private final SignAlg signAlg;
	private final Key key;

	private SignerFactory(SignAlg signAlg, Key key) {
		this.signAlg = signAlg;
		this.key = key;
	}

	public Signer create() throws CryptoException {
		SigningConfig config = new SigningConfig();
		config.setSignAlg(this.signAlg);
		// Each call builds a new config and signer, so callers don't share a signer instance.
		return new HmacSigner(this.key, config, null);
	}

	public static class Builder {
		private Key key;
		private SignAlg signAlg;

		public Builder() {
			// Default used when setSignAlg is never called.
			this.signAlg = SignAlg.a("HMAC");
		}

		public Builder setSignAlg(SignAlg signAlg) {
			this.signAlg = signAlg;
			return this;
		}

		public Builder setKey(byte[] key) {
			this.key = new SecretKeySpec(key, this.signAlg.b());
			return this;
		}

		public SignerFactory build() throws CryptoException {
			if (this.key == null) {
				throw new CryptoException("key cannot be null");
			}
			return new SignerFactory(this.signAlg, this.key);
		}
	}
}
