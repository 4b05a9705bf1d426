/*
 * Saves UserData records through the store, then finds them by admin name, updates them and lists
 * them. It checks that a saved record gets an id, that saving a found copy updates the same row
 * instead of adding one, and that a name containing a quote can be saved and then found through
 * the query argument.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dradetix.kp.model.UserData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {
    @Test
    public void savesFindsUpdatesAndListsRecords() {
        // The store works through the test application, which must be the app's own application
        // class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof KeypadApplication);
        UserData ann = new UserData("ann");
        ann.setNetworkPort("10001");
        ann.save();
        assertNotNull(ann.id);
        UserData quoted = new UserData("o'brien");
        quoted.setHapticFeed(true);
        quoted.save();

        List<UserData> found = RecordStore.find(UserData.class, "ADMIN_NAME = ?", "ann");
        assertEquals(1, found.size());
        UserData copy = found.get(0);
        assertEquals(ann.id, copy.id);
        assertEquals("10001", copy.getNetworkPort());

        // The copy has ann's id, so this save updates her row.
        copy.setRssPass("1234");
        copy.setKeyTones(true);
        copy.save();
        UserData updated = RecordStore.find(UserData.class, "ADMIN_NAME = ?", "ann").get(0);
        assertEquals("1234", updated.getRssPass());
        assertTrue(updated.isKeyTones());

        List<UserData> byQuote = RecordStore.find(UserData.class, "ADMIN_NAME = ?", "o'brien");
        assertEquals(1, byQuote.size());
        assertTrue(byQuote.get(0).isHapticFeed());
        // Three saves produced two rows, because the third save updated ann's record.
        assertEquals(2, RecordStore.listAll(UserData.class).size());
    }
}
