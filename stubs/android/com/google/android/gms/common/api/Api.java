// Stand-in for Play services' Api (com.google.android.gms.common.api): names an API, with its option type O,
// that a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api<O> {
}
