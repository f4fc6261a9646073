// Stand-in for a Firebase app.
package com.google.firebase;

public final class FirebaseApp {
   private final String name;
   private final boolean dataCollectionEnabled;

   public FirebaseApp(String name, boolean dataCollectionEnabled) {
      this.name = name;
      this.dataCollectionEnabled = dataCollectionEnabled;
   }

   public String getName() {
      return this.name;
   }

   public boolean isDataCollectionDefaultEnabled() {
      return this.dataCollectionEnabled;
   }
}
