package app.file;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a folder to rescan. It opens on MediaFileSearch.getMusicDirectory() and lists the
 * subfolders of the folder shown: a tap on one goes into it, the ".." row goes back out. OK scans
 * the folder shown with MediaFileSearch.DirectoryScanTask and hands the audio files found to
 * Android's media scanner, so the library picks them up.
 */
public class FolderChooserFragment extends DialogFragment {

   private static final String KEY_FOLDER = "current_folder";
   private static final String UP = "..";

   /**
    * The scan task holds its listener weakly and outlives this dialog, so the listener of the
    * latest scan is kept here.
    */
   private static MediaFileSearch.DirectoryScanTask.ResultListener scanListener;

   private File parentFolder;
   private List<File> subFolders = new ArrayList<>();
   private boolean canGoUp;
   private ArrayAdapter<String> adapter;
   private AlertDialog dialog;

   public static FolderChooserFragment newInstance() {
      return new FolderChooserFragment();
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Context context = requireContext();
      String saved = savedInstanceState == null ? null : savedInstanceState.getString(KEY_FOLDER);
      File start = saved != null ? new File(saved) : MediaFileSearch.getMusicDirectory();
      this.adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
      ListView listView = new ListView(context);
      listView.setAdapter(this.adapter);
      listView.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
      this.dialog = new AlertDialog.Builder(context)
              .setTitle(start.getAbsolutePath())
              .setView(listView)
              .setPositiveButton(android.R.string.ok, (d, which) -> scanFolder(this.parentFolder))
              .setNegativeButton(android.R.string.cancel, null)
              .create();
      openFolder(start);
      return this.dialog;
   }

   @Override
   public void onSaveInstanceState(@NonNull Bundle outState) {
      super.onSaveInstanceState(outState);
      if (this.parentFolder != null) {
         outState.putString(KEY_FOLDER, this.parentFolder.getAbsolutePath());
      }
   }

   /**
    * Shows the given folder: ".." first when it has a parent, then its non-hidden subfolders by
    * name.
    */
   private void openFolder(File folder) {
      this.parentFolder = folder;
      this.canGoUp = folder.getParentFile() != null;
      File[] dirs = folder.listFiles(file -> file.isDirectory() && !file.isHidden());
      this.subFolders = dirs == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(dirs));
      this.subFolders.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
      this.adapter.clear();
      if (this.canGoUp) {
         this.adapter.add(UP);
      }
      for (File dir : this.subFolders) {
         this.adapter.add(dir.getName());
      }
      this.adapter.notifyDataSetChanged();
      if (this.dialog != null) {
         this.dialog.setTitle(folder.getAbsolutePath());
      }
   }

   private void onRowClick(int position) {
      if (this.canGoUp && position == 0) {
         openFolder(this.parentFolder.getParentFile());
      } else {
         openFolder(this.subFolders.get(this.canGoUp ? position - 1 : position));
      }
   }

   /**
    * Scans the folder recursively; the audio files found go to the media scanner.
    */
   private void scanFolder(File folder) {
      final Context appContext = requireContext().getApplicationContext();
      MediaFileSearch.DirectoryScanTask.ResultListener listener =
              paths -> MediaScannerConnection.scanFile(appContext, paths, null, null);
      scanListener = listener;
      new MediaFileSearch.DirectoryScanTask(requireActivity(), listener).execute(
              new MediaFileSearch.DirectoryScanTask.ScanRequest[]{
                      new MediaFileSearch.DirectoryScanTask.ScanRequest(folder, MediaFileSearch.fileFilter)});
   }
}
