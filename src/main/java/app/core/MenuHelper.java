/*
 * Wires a popup menu to one audio item. AudioMenuListener handles view clicks by inflating
 * MenuHelper's menu resource on the clicked view, then handles the chosen item by opening
 * DialogHelper's details or delete dialog. The delete result comes back through
 * MenuResultCallback, which records it and forwards it to the listener's own callback.
 */
package app.core;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.garlaren.farawaymia.bean.AudioBean;

import res.MenuIds;
import res.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * 弹窗视图构建辅助
 */
public final class MenuHelper {

    public static final MenuHelper INSTANCE = new MenuHelper();

    private static final int menuResId = MenuIds.audioMenu;

    private MenuHelper() {
    }

    public final int getMenuRes() {
        return menuResId;
    }


    public static final class AudioMenuListener implements
            View.OnClickListener,
            PopupMenu.OnMenuItemClickListener {

        private Activity activity;
        private AudioBean audio;
        private Function1 callback;

        /**
         * Only activity is checked. audioBean and callback may be null; a null callback is
         * skipped when a delete result arrives.
         */
        public AudioMenuListener(Activity activity, AudioBean audioBean, Function1<? super Boolean, Unit> callback) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            //init
            this.activity = activity;
            this.audio = audioBean;
            this.callback = callback;
            // Read once per listener from MenuHelper, so every popup this listener opens uses the
            // same menu.
            this.menuRes = MenuHelper.INSTANCE.getMenuRes();
        }

        private final int menuRes;

        @Override
        public void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, "v");
            // A new PopupMenu is built on every click, anchored to the clicked view, with this
            // listener receiving its item clicks.
            PopupMenu popupMenu = new PopupMenu(activity, view);
            popupMenu.inflate(this.menuRes);
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.setOnDismissListener(menu -> {
            });

            popupMenu.show();
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            Intrinsics.checkNotNullParameter(menuItem, "item");
            // Holds the latest delete result that MenuResultCallback reports.
            final Ref.BooleanRef resultRef = new Ref.BooleanRef();
            int itemId = menuItem.getItemId();
            if (itemId == ViewIds.menuDetails) {
                DialogHelper.INSTANCE.showDetailsDialog(activity, audio);
            } else if (itemId == ViewIds.menuDelete) {
                DialogHelper.INSTANCE.showDeleteDialog(
                        activity,
                        audio,
                        new MenuResultCallback(resultRef, this));
            }
            // Returns false for every item, whether handled or not.
            return false;
        }

        public final Function1 getCallback() {
            return callback;
        }

        /**
         * Arity-1 Kotlin function handed to showDeleteDialog. invoke unboxes its argument, so the
         * argument must be a non-null Boolean, and it returns Unit.
         */
        static final class MenuResultCallback extends Lambda implements Function1 {

            final Ref.BooleanRef checked;
            final AudioMenuListener owner;

            MenuResultCallback(
                    Ref.BooleanRef booleanRef,
                    AudioMenuListener audioMenuListener) {
                super(1);
                this.checked = booleanRef;
                this.owner = audioMenuListener;
            }

            public final void onResult(boolean deleted) {
                // The result is stored in the shared ref before it is forwarded.
                this.checked.element = deleted;
                Function1 callback = this.owner.getCallback();
                if (callback != null) {
                    callback.invoke(this.checked.element);
                }
            }

            @Override
            public Object invoke(Object obj) {
                onResult(((Boolean) obj));
                return Unit.INSTANCE;
            }
        }
    }

}
