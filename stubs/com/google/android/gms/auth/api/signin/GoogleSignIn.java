// Stand-in for Google Sign-In (not served here; no sign-in service is rebuilt): there is no
// account until the sign-in screen's result intent comes back, which then becomes the last
// signed-in account; a missing result fails with ApiException.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
	static GoogleSignInAccount lastAccount;

	public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return lastAccount;
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		if (data == null)
			return new Task<>(null, new ApiException("sign-in was cancelled"));
		lastAccount = new GoogleSignInAccount();
		return new Task<>(lastAccount, null);
	}
}
