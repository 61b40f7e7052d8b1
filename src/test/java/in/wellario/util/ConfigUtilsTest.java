/*
 * Checks the marketplace navigation drawer configuration and the publisher constants. getNavItems
 * must list the shown entries in order, with separators between groups. Each shown item id is used
 * directly as an index into the parallel title and icon arrays. Resolving those resources through
 * the application proves that every index points to a real string and drawable.
 */
package in.wellario.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import in.wellario.Constants.MarketplaceConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilsTest {

    @Test
    public void marketplaceDrawerItemsIndexTheirTitlesAndIcons() {
        int[] items = ConfigUtils.getNavItems();
        int separator = ConfigUtils.NAVDRAWER_ITEM_SEPARATOR_SPECIAL;
        assertArrayEquals(new int[]{ConfigUtils.NAVDRAWER_ITEM_HOME, separator, ConfigUtils.NAVDRAWER_ITEM_ON_DEVICE,
                ConfigUtils.NAVDRAWER_ITEM_PURCHASED_COMICS, separator, ConfigUtils.NAVDRAWER_ITEM_ABOUT_US}, items);

        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int[] titles = ConfigUtils.getNavTitleStrings();
        int[] icons = ConfigUtils.getNavDrawerIcons();
        StringBuilder shown = new StringBuilder();
        for (int item : items) {
            // Separators have no title or icon, so they are skipped.
            if (item == separator) continue;
            // The item id is the index into both the title array and the icon array, so every
            // shown id must lie within both arrays.
            shown.append(resources.getString(titles[item])).append('|');
            assertNotNull(resources.getDrawable(icons[item], null));
        }
        assertEquals("Home|On Device|Purchased Comics|About Us|", shown.toString());
        // Equal lengths keep the two arrays parallel, so one id picks the matching title and icon.
        assertEquals(titles.length, icons.length);

        for (int hidden : new int[]{ConfigUtils.NAVDRAWER_ITEM_FREE, ConfigUtils.NAVDRAWER_ITEM_FEATURED,
                ConfigUtils.NAVDRAWER_ITEM_NEW_ARRIVALS, ConfigUtils.NAVDRAWER_ITEM_BROWSE}) {
            // Hidden entries are only checked to be below -3, which also places them outside the
            // index range of the title and icon arrays.
            assertTrue(hidden + " is hidden", hidden < -3);
        }
    }

    @Test
    public void publisherConstantsNameTbsPlanet() {
        // The publisher key is a request path with a query naming the publisher, not a bare name.
        assertEquals("/pubcomics?pub=tbsplanet", MarketplaceConstants.PUBLISHER_KEY);
        assertEquals("TBS Planet Comics", MarketplaceConstants.PUBLISHER_NAME);
    }
}
