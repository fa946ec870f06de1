// Stand-in for the Facebook SDK's FacebookException (com.facebook): a failed Facebook call.
package com.facebook;

public class FacebookException extends RuntimeException {
}
