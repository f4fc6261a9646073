// Stand-in for the Firebase Installations service's error.
package com.google.firebase.installations;

public final class FirebaseInstallationsException extends Exception {
   public FirebaseInstallationsException(String message) {
      super(message);
   }
}
