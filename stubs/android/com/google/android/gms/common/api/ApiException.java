// Stand-in for Play services' ApiException (com.google.android.gms.common.api): a failed Play services call.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
