/*
 * Stores a VersionedParcelable in a Bundle by wrapping it in a ParcelImpl inside a nested Bundle
 * under the key "a". writeToBundle and readFromBundle are the matching pair for this layout.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

public abstract class ParcelUtils {

   public static VersionedParcelable fromParcelable(Parcelable parcelable) {
      if (parcelable instanceof ParcelImpl) {
         return ((ParcelImpl)parcelable).getVersionedParcel();
      } else {
         // Any other Parcelable, including null, is rejected with this exception.
         throw new IllegalArgumentException("Invalid parcel");
      }
   }

   /**
    * Returns null when the key is absent or when any RuntimeException is raised while reading.
    * This includes the rejection thrown by fromParcelable.
    */
   public static VersionedParcelable readFromBundle(Bundle bundle, String key) {
      try {
         Bundle innerBundle = (Bundle)bundle.getParcelable(key);
         if (innerBundle == null) {
            return null;
         }
         // The nested Bundle gets this class's loader so that unparceling can resolve ParcelImpl.
         innerBundle.setClassLoader(ParcelUtils.class.getClassLoader());
         return fromParcelable(innerBundle.getParcelable("a"));
      } catch (RuntimeException e) {
         return null;
      }
   }

   /**
    * A null value writes nothing, so an old entry under key stays in place.
    */
   public static void writeToBundle(Bundle bundle, String key, VersionedParcelable value) {
      if (value != null) {
         Bundle innerBundle = new Bundle();
         innerBundle.putParcelable("a", toParcelable(value));
         bundle.putParcelable(key, innerBundle);
      }
   }

   public static Parcelable toParcelable(VersionedParcelable value) {
      return new ParcelImpl(value);
   }
}
