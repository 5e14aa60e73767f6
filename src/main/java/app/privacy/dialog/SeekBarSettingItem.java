/*
 * Shows two seek bars that adjust scaling settings. Each bar starts from a stored value, forwards
 * user-made changes to its own optional callback, and writes a setting when the user lets go. The
 * right bar pairs with onSecondSeek and weight scaling; the left bar pairs with onFirstSeek and
 * deep scaling. The dialog closes on cancel and on outside touch.
 */
package app.privacy.dialog;

import app.core.SettingsStore;

import android.content.Context;

import com.tordabex.viewcustom.progress.ProgressDigitalSeekBar;
import com.garlaren.farawaymia.ui.activity.MainActivity;

import app.base.dialog.BaseDialog;
import app.binding.SeekBarPanelBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import res.LayoutIds;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarSettingItem extends BaseDialog {

   private Function1 onSecondSeek;
   private Function1 onFirstSeek;

   public SeekBarSettingItem(Context context, Function1<Float, Unit> onSecondSeek, Function1<Float, Unit> onFirstSeek) {
      super(context);
      Intrinsics.checkNotNull(context);
      this.onSecondSeek = onSecondSeek;
      this.onFirstSeek = onFirstSeek;
   }

   @Override
   protected int getStyleRes() {
      return this.getThemeResId();
   }

   @Override
   public int getLayoutId() {
      return LayoutIds.seekBarSettingDialog;
   }

   @Override
   protected boolean isCancelable() {
      return true;
   }

   @Override
   protected boolean isCanceledOnTouchOutside() {
      return true;
   }

   @Override
   protected void setupViews() {
      SeekBarPanelBinding binding = (SeekBarPanelBinding)this.getBinding();
      ProgressDigitalSeekBar rightSeekBar = binding.rightSeekBar;
      // The stored weight scaling is mapped onto the bar as (2 - w) * 2. For example, w = 1.5
      // gives 1.0 and w = 2 gives 0.
      rightSeekBar.setProgress((2 - SettingsStore.instance.getWeightScaling()) * 2);
      rightSeekBar.setOnSeekChangeListener(new ProgressDigitalSeekBar.SeekChangeListener() {
         @Override
         public void onProgressChanged(ProgressDigitalSeekBar bar, float progress, boolean fromUser) {
            // Changes set in code, including the initial setProgress, are not forwarded to the
            // callback.
            if (fromUser) {
               Function1 listener = SeekBarSettingItem.this.getOnSecondSeek();
               if (listener != null) {
                  listener.invoke(progress);
               }
            }
         }

         @Override
         public void onStartTouch(ProgressDigitalSeekBar bar) {
         }

         @Override
         public void onStopTouch(ProgressDigitalSeekBar bar) {
            // On release, the stored value comes from the main activity's companion, not from this
            // bar's progress.
            SettingsStore.instance.setWeightScaling(MainActivity.Companion.currentWeightScaling());
         }
      });
      ProgressDigitalSeekBar leftSeekBar = binding.leftSeekBar;
      // The left bar shows deep scaling directly, with no conversion.
      leftSeekBar.setProgress(SettingsStore.instance.getDeepScaling());
      leftSeekBar.setOnSeekChangeListener(new ProgressDigitalSeekBar.SeekChangeListener() {
         @Override
         public void onProgressChanged(ProgressDigitalSeekBar bar, float progress, boolean fromUser) {
            if (fromUser) {
               Function1 listener = SeekBarSettingItem.this.getOnFirstSeek();
               if (listener != null) {
                  listener.invoke(progress);
               }
            }
         }

         @Override
         public void onStartTouch(ProgressDigitalSeekBar bar) {
         }

         @Override
         public void onStopTouch(ProgressDigitalSeekBar bar) {
            SettingsStore.instance.setDeepScaling(MainActivity.Companion.currentDeepScaling());
         }
      });
   }

   public final Function1 getOnSecondSeek() {
      return this.onSecondSeek;
   }

   public final Function1 getOnFirstSeek() {
      return this.onFirstSeek;
   }
}
