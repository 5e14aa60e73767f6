// The start command's runner (tests and the start only; its name matches no surefire test pattern,
// so `mvn -B test` skips it): starts the app under Robolectric from its launcher activity with the
// media store stand-in fed from a song list, prints the texts the first screen shows and saves a
// PNG of it. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsongs=<list>
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BoundServices;
import standin.media.MediaStoreProvider;
import standin.media.MediaStoreStandIn;

/**
 * Starts the app as a user would from the launcher: the Application of the manifest (App), then its
 * launcher activity. By default the user is a returning one (the statement was agreed to, storage
 * access was granted), so the library is read from the song list at once; -DfirstStart=true starts
 * as on a fresh install, where the statement dialog shows first. Options (system properties):
 * songs (the song list file; the sample list when absent), firstStart, screenshot (PNG path,
 * default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    /** Keys of the app's settings (app.core.SettingsStore) that a returning user has set. */
    private static final String STATEMENT_KEY = "need_show_statement";
    private static final String STORAGE_KEY = "get_query_permission";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreProvider store = MediaStoreStandIn.install();
        grantRequestedPermissions(app);
        BoundServices.bindDeclared(app);
        boolean firstStart = Boolean.getBoolean("firstStart");
        if (!firstStart) {
            MMKV settings = MMKV.defaultMMKV();
            settings.encode(STATEMENT_KEY, false);
            settings.encode(STORAGE_KEY, true);
        }

        Intent launch = launcherIntent(app);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        settle();

        String songs = System.getProperty(MediaStoreStandIn.SONGS_PROPERTY, "the sample list " + MediaStoreStandIn.SAMPLE);
        System.out.println();
        System.out.println("==== " + app.getClass().getName() + " started " + launcher.getName()
                + (firstStart ? " (first start)" : " (returning user)") + " with " + store.count()
                + " songs from " + songs + " ====");
        System.out.println("-- texts on the screen:");
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        for (Dialog dialog : shownDialogs()) {
            System.out.println("-- texts in the dialog on top (" + dialog.getClass().getName() + "):");
            for (String text : visibleTexts(dialog.getWindow().getDecorView())) {
                System.out.println(text);
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File(System.getProperty("screenshot", "target/start-screen.png")).getAbsoluteFile();
        Bitmap shot = screenshot(activity);
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- screenshot: " + png + " (" + shot.getWidth() + "x" + shot.getHeight() + ")");
        System.out.println("====");
    }

    /** The launcher activity's intent from the manifest (action MAIN, category LAUNCHER). */
    private static Intent launcherIntent(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("The manifest declares no launcher activity");
        }
        return main.setClassName(app.getPackageName(), found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Grants what the manifest asks for, as a user who allowed it. */
    private static void grantRequestedPermissions(Application app) throws PackageManager.NameNotFoundException {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    /** Runs the main thread's work for a while, giving background loads time to finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private static List<Dialog> shownDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /** The texts of the text views that are shown and on the screen, in view-tree order. */
    private static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** The activity's window with any shown dialog drawn over it (dimmed behind as it asks, placed by its gravity). */
    private static Bitmap screenshot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : shownDialogs()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(255 * params.dimAmount), 0, 0, 0));
            }
            int x = (bitmap.getWidth() - dialogDecor.getWidth()) / 2;
            int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int y = vertical == Gravity.TOP ? 0
                    : vertical == Gravity.BOTTOM ? bitmap.getHeight() - dialogDecor.getHeight()
                    : (bitmap.getHeight() - dialogDecor.getHeight()) / 2;
            canvas.save();
            canvas.translate(x, y);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
