/*
 * Provides static file helpers: a MIME-type match based on a file's extension, a recursive listing
 * of the files under a directory, and a path lookup that falls back to the absolute path. The
 * listing walks into every directory that the filter accepts, and it returns only the
 * non-directory entries. The helpers keep no state; the single instance exists only to call the
 * private recursive walker.
 */
package app.file;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class FileUtils {

   public static final FileUtils INSTANCE = new FileUtils();

   // a null or "*/*" type matches everything; "type/*" matches any subtype of that type
   public static final boolean matchesMimeType(File file, String mimeType, MimeTypeMap mimeTypeMap) {
      Intrinsics.checkNotNullParameter(file, "file");
      Intrinsics.checkNotNullParameter(mimeTypeMap, "mimeTypeMap");
      boolean match = true;
      if (mimeType == null || Intrinsics.areEqual(mimeType, "*/*")) {
         return true;
      } else {
         String uriString = file.toURI().toString();
         Intrinsics.checkNotNullExpressionValue(uriString, "file.toURI().toString()");
         // The extension is taken after the last '.' in the whole URI string, and a name without a
         // dot never matches.
         int dot = uriString.lastIndexOf('.');
         if (dot == -1) {
            return false;
         } else {
            String extension = uriString.substring(dot + 1);
            Intrinsics.checkNotNullExpressionValue(extension, "this as java.lang.String).substring(startIndex)");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            String lowerExtension = extension.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerExtension, "this as java.lang.String).toLowerCase(locale)");
            String fileMimeType = mimeTypeMap.getMimeTypeFromExtension(lowerExtension);
            if (fileMimeType == null) {
               return false;
            } else if (Intrinsics.areEqual(fileMimeType, mimeType)) {
               return true;
            } else {
               // A wanted type without '/' can only match exactly, so once the exact test fails it
               // is rejected.
               dot = mimeType.lastIndexOf('/');
               if (dot == -1) {
                  return false;
               } else {
                  String typePrefix = mimeType.substring(0, dot);
                  Intrinsics.checkNotNullExpressionValue(typePrefix, "this as java.lang.String…ing(startIndex, endIndex)");
                  String subtype = mimeType.substring(dot + 1);
                  Intrinsics.checkNotNullExpressionValue(subtype, "this as java.lang.String).substring(startIndex)");
                  if (!Intrinsics.areEqual(subtype, "*")) {
                     return false;
                  } else {
                     int slash = fileMimeType.lastIndexOf('/');
                     if (slash == -1) {
                        return false;
                     } else {
                        String fileTypePrefix = fileMimeType.substring(0, slash);
                        Intrinsics.checkNotNullExpressionValue(fileTypePrefix, "this as java.lang.String…ing(startIndex, endIndex)");
                        if (!Intrinsics.areEqual(fileTypePrefix, typePrefix)) {
                           match = false;
                        }

                        return match;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * listFiles returns null for a non-directory or on an I/O error, and that branch is skipped.
    * Directories are only descended into, never added, so the filter must accept directories for
    * the walk to go deeper.
    */
   private final void collectFiles(Collection collection, File file, FileFilter filter) {
      File[] files = file.listFiles(filter);
      if (files != null) {
         for (File subFile : files) {
            if (subFile.isDirectory()) {
                collectFiles(collection, subFile, filter);
            } else {
               collection.add(subFile);
            }
         }
      }
  }

   /**
    * A null filter makes listFiles accept every entry. The result is an empty list when nothing
    * matches or the directory cannot be read.
    */
   public static final List listFilesRecursive(File dir, FileFilter fileFilter) {
      Intrinsics.checkNotNullParameter(dir, "directory");
      LinkedList files = new LinkedList<>();
      INSTANCE.collectFiles(files, dir, fileFilter);
      return files;
   }

   public static final String getCanonicalOrAbsolutePath(File file) {
      String path;
      Intrinsics.checkNotNullParameter(file, "file");

      try {
         path = file.getCanonicalPath();
         Intrinsics.checkNotNullExpressionValue(path, "{\n            file.canonicalPath\n        }");
      } catch (IOException e) {
         e.printStackTrace();
         path = file.getAbsolutePath();
         Intrinsics.checkNotNullExpressionValue(path, "{\n            e.printSta…le.absolutePath\n        }");
      }
      return path;
   }

   private FileUtils() {
      super();
   }
}
