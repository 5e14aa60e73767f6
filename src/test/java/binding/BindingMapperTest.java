/*
 * Inflates the app's layouts through the data-binding runtime in a themed context and checks the
 * binding each returns. It checks the binding's class, that each field is the very view found by
 * id in the inflated tree, and how pending bindings clear once the main looper runs. The final
 * test calls DataBinderMapperImpl directly with views that lack the layout tag or carry another
 * layout's tag.
 */
package binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlaren.farawaymia.DataBinderMapperImpl;
import com.garlaren.farawaymia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.AvatarBinding;
import app.binding.ItemMusicBinding;
import app.binding.ActivitySearchBinding;
import app.binding.ActivityMiaFolderBinding;
import app.binding.SwitchSettingsBinding;

/**
 * A layout inflated through the data-binding runtime gets the binding class the mapper names for
 * it, and that binding's fields are the layout's views (included layouts bound as their own
 * binding); the mapper refuses views without the layout's tag.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingMapperTest {

    /**
     * One inflater per test, built over AppTheme so theme attributes in the layouts resolve.
     */
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        inflater = LayoutInflater.from(context);
    }

    @Test
    public void songRowBindingHoldsTheRowsViews() {
        // Inflating through the binding class's own inflate still yields the Impl subclass the
        // mapper picks.
        ItemMusicBinding binding = ItemMusicBinding.inflate(inflater, null, false);
        assertTrue(binding instanceof LocalMusicItemBindingImpl);
        View root = binding.getRoot();
        // assertSame checks identity, so each field must be the inflated view itself, not another
        // view with the same id.
        assertSame(root.findViewById(R.id.musicTitleText), binding.titleText);
        assertSame(root.findViewById(R.id.musicArtistText), binding.artistText);
        assertSame(root.findViewById(R.id.musicQualityText), binding.qualityText);
        assertSame(root.findViewById(R.id.musicWaveView), binding.waveView);
        assertSame(root.findViewById(R.id.musicSelectionLayout), binding.selectionLayout);
        // getBinding on the root returns this same binding, so the root stays linked to it after
        // inflation.
        assertSame(binding, DataBindingUtil.getBinding(root));
        // The layout tag is used up by the mapping.
        assertNull(root.getTag());
    }

    @Test
    public void includedLayoutIsBoundAsItsOwnBindingInsideTheScreens() {
        // The generic inflate by layout id returns the screen's binding type.
        ActivityMiaFolderBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_mia_folder, null, false);
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.musicList), binding.list);
        assertSame(root.findViewById(R.id.playerIcon), binding.icon);
        // header is the included layout's own binding, yet its title and subtitle are views inside
        // the screen's tree.
        assertSame(root.findViewById(R.id.topTitle), binding.header.title);
        assertSame(root.findViewById(R.id.topSubtitle), binding.header.subtitle);

        // Both are dirty until the rebind posted to the main thread has run.
        assertTrue(binding.hasPendingBindings());
        // Idling runs the posted rebind, which clears both the screen's flag and the header's
        // flag.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());
        assertFalse(binding.header.hasPendingBindings());
        // Invalidating the included binding marks the outer one dirty as well, and idling clears
        // it again.
        binding.header.invalidateAll();
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void eachSettingsRowsFieldsAreThatRowsViews() {
        // dialog_setting_more binds as SwitchSettingsBinding, whose field names differ from the
        // view ids.
        SwitchSettingsBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_setting_more, null, false);
        assertEquals(R.id.settingSwitchTwo, binding.switchTwo.getId());
        assertEquals(R.id.settingIconTwo, binding.iconTwo.getId());
        assertEquals(R.id.settingLabelTwo, binding.labelTwo.getId());
        assertEquals(R.id.settingSwitchThree, binding.switchThree.getId());
        assertEquals(R.id.settingIconThree, binding.iconThree.getId());
        assertEquals(R.id.settingLabelThree, binding.labelThree.getId());
    }

    @Test
    public void layoutsWhoseBindingHasAnotherNameGetTheMappersClass() {
        ViewDataBinding search = DataBindingUtil.inflate(inflater, R.layout.activity_search, null, false);
        // activity_search binds as ActivitySearchBindingImpl, behind the ActivitySearchBinding
        // type.
        assertTrue(search instanceof ActivitySearchBindingImpl);
        assertSame(search.getRoot().findViewById(R.id.searchSongList), ((ActivitySearchBinding) search).songList);

        // item_list_artist binds as AvatarBinding, with nameText and titleText holding the name
        // and title views.
        AvatarBinding artist = DataBindingUtil.inflate(inflater, R.layout.item_list_artist, null, false);
        assertSame(artist.getRoot().findViewById(R.id.name), artist.nameText);
        assertSame(artist.getRoot().findViewById(R.id.title), artist.titleText);
    }

    @Test
    public void mapperRefusesUntaggedOrWronglyTaggedViewsAndLeavesUnknownLayouts() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View plain = new FrameLayout(inflater.getContext());
        // For item_cover an untagged view gives null. For item_list the same view throws, as the
        // next step checks.
        assertNull(mapper.getDataBinder(null, plain, R.layout.item_cover));
        try {
            mapper.getDataBinder(null, plain, R.layout.item_list);
            fail("a view without the layout tag was bound");
        } catch (RuntimeException expected) {
            // The exact message is asserted, so changing the mapper's text breaks this test.
            assertEquals("view must have a tag", expected.getMessage());
        }
        // A tag naming another layout, so the view looks like it came from item_album.
        plain.setTag("layout/item_album_0");
        try {
            mapper.getDataBinder(null, plain, R.layout.item_list);
            fail("a view of another layout was bound");
        } catch (IllegalArgumentException expected) {
            // The error names the layout that was asked for.
            assertTrue(expected.getMessage().contains("item_list"));
        }
    }
}
