// Stand-in for Firebase Installations, which can't be reached here.
package com.google.firebase.installations;

import java.util.UUID;

public final class FirebaseInstallations {
   public String id;

   public static void register(FirebaseInstallations installations) {
      if (installations.id == null) {
         // Only makes a random UUID locally, unlike Firebase Installations, which also registers
         // the ID with its server.
         installations.id = UUID.randomUUID().toString();
      }
   }

   public static Object delete(FirebaseInstallations installations) throws FirebaseInstallationsException {
      if (installations.id == null) {
         throw new FirebaseInstallationsException("No installation is registered");
      }
      installations.id = null;
      return null;
   }
}
