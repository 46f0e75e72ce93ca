/*
 * Carries either a SafetyNet JWS result or a revocation key; toString returns the token, or "[rk]"
 * plus the key when the token is null.
 */
package app.security.attest;

@SuppressWarnings("unused")
public final class AttestationToken
{
	public final String token;
	public final String revocationKey;

	public AttestationToken(String token, String revocationKey) {
		this.token = token;
		this.revocationKey = revocationKey;
	}

	@Override
	public String toString() {
		if (token == null) {
			return "[rk]" + revocationKey;
		}
		return token;
	}
}
