// Stand-in for Google Sign-In's client (not served here): see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

	public Intent getSignInIntent() {
		return new Intent(ACTION_SIGN_IN);
	}

	/**
	 * Answers from the stored account alone, where the library asks Google Play services.
	 */
	public Task<GoogleSignInAccount> silentSignIn() {
		if (GoogleSignIn.lastAccount == null)
			return new Task<>(null, new ApiException("sign-in required"));
		return new Task<>(GoogleSignIn.lastAccount, null);
	}

	public Task<Void> signOut() {
		GoogleSignIn.lastAccount = null;
		return new Task<>(null, null);
	}
}
