// Stand-in for Google Play services' Scope (not served here): a named permission.
package com.google.android.gms.common.api;

public class Scope {
	public Scope(String name) {
	}
}
