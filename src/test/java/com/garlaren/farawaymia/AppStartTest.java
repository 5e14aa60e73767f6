/*
 * Boots the application as Robolectric builds it from the manifest, with the songs
 * MediaStoreStandIn installs and every requested permission granted, then launches MainActivity
 * from the launcher intent and inspects its first screen. The launch helper first checks that
 * exactly one launcher activity resolves and that it is MainActivity, then runs the main looper
 * long enough for asynchronous loading to post its results. The find helper walks the decor view
 * to reach the category covers and the carousel. The two tests differ only in the MMKV flags
 * written before launch.
 */
package com.garlaren.farawaymia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dingmouren.layoutmanagergroup.skidright.SkidRightLayoutManager;
import com.garlaren.farawaymia.ui.activity.MainActivity;
import com.tencent.mmkv.MMKV;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.BoundServices;
import standin.media.MediaStoreStandIn;

/**
 * Starts the app as the manifest declares it (App, then the launcher activity) on the sample song
 * list and looks at its first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // RuntimeEnvironment returns the Application that Robolectric created from the manifest;
        // the first test checks that it is the app's App class.
        app = RuntimeEnvironment.getApplication();
        MediaStoreStandIn.install();
        // Grants each permission the manifest requests, so the activity's permission checks
        // succeed without a prompt.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
                .requestedPermissions);
        BoundServices.bindDeclared(app);
    }

    private MainActivity launch() throws InterruptedException {
        // The intent a home screen sends, limited to this package so that other packages' launcher
        // activities are not counted.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher activity must resolve, and it must be MainActivity, or the test
        // would start an activity the manifest does not launch.
        assertEquals(1, launchers.size());
        assertEquals(MainActivity.class.getName(), launchers.get(0).activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                main.setClassName(app, MainActivity.class.getName())).setup().get();
        // Thirty rounds of 100 ms looper time plus 20 ms real sleep give about 3 s of simulated
        // time and 0.6 s of wall time. Background threads can post their results in that time, and
        // idleFor then runs them on the main looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return activity;
    }

    /**
     * Depth-first search that returns the first view of the given type; when layoutManager is
     * non-null, the view's layout manager must also be of that class. A non-null layoutManager is
     * only valid with a RecyclerView type, because the cast fails on other views. Returns null
     * when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type, Class<?> layoutManager) {
        if (type.isInstance(view) && (layoutManager == null
                || layoutManager.isInstance(((RecyclerView) view).getLayoutManager()))) {
            return type.cast(view);
        }
        // Children are searched in index order, so with several matches the one earliest in the
        // tree wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, layoutManager);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstStartShowsTheCoversAndTheStatement() throws Exception {
        assertTrue(app instanceof App);
        MainActivity activity = launch();
        View content = activity.getWindow().getDecorView();
        // The SkidRightLayoutManager class tells the covers apart from any other RecyclerView on
        // the screen.
        RecyclerView covers = find(content, RecyclerView.class, SkidRightLayoutManager.class);
        assertNotNull("the category covers", covers);
        // The adapter has six covers, and a nonzero child count shows that at least one of them
        // was laid out.
        assertEquals(6, covers.getAdapter().getItemCount());
        assertTrue(covers.getChildCount() > 0);
        // ShadowDialog returns the most recently created dialog, and it must still be showing
        // after the looper has run.
        Dialog statement = ShadowDialog.getLatestDialog();
        assertNotNull("the statement dialog", statement);
        assertTrue(statement.isShowing());
    }

    @Test
    public void returningUserSeesTheSongsOfTheList() throws Exception {
        // Written before launch, so the activity reads these values on its first start.
        MMKV.defaultMMKV().encode("need_show_statement", false);
        MMKV.defaultMMKV().encode("get_query_permission", true);
        MainActivity activity = launch();
        View content = activity.getWindow().getDecorView();
        // A null layoutManager means any DiscreteScrollView matches.
        DiscreteScrollView carousel = find(content, DiscreteScrollView.class, null);
        assertNotNull("the recently added carousel", carousel);
        assertEquals(6, carousel.getAdapter().getItemCount());
        assertEquals(6, find(content, RecyclerView.class, SkidRightLayoutManager.class).getAdapter().getItemCount());
    }
}
