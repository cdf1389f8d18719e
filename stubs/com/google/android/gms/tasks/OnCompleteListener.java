// Stand-in for Google Play services' tasks API (not served here).
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<T> {
	void onComplete(@NonNull Task<T> task);
}
