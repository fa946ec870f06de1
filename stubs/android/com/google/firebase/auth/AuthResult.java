// Stand-in for Firebase Auth's AuthResult (com.google.firebase.auth): the result of a successful sign-in
// (the code reads the user from FirebaseAuth.getCurrentUser instead).
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
