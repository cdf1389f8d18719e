// Stand-in for Google Sign-In's account (not served here): a signed-in player with no server
// auth code.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
	public String getServerAuthCode() {
		return null;
	}
}
