/*
 * Covers the "More" page of the deliveries tab, at pager index 3. openList taps one of its
 * entries, builds the activity that tap started through StartApp.follow, and returns that window's
 * root view for row lookups. The test archives every delivered order and checks the emptied
 * screen, the server's archive flag and the archived list together.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AllOrderMoreFragmentTest {

    /** Taps an entry of the "More" page (by view id) and opens the list it starts. */
    static View openList(AllOrderFragment tab, int id) {
        AllOrderFragmentTest.select(tab, 3);
        Riders.find(tab.getChildFragmentManager(), AllOrderMoreFragment.class).getView().findViewById(id).performClick();
        Activity a = StartApp.follow();
        StartApp.idle(800);
        return a.getWindow().getDecorView();
    }

    @Test
    public void archiveAllMovesDeliveredListIntoArchived() {
        AllOrderFragment tab = AllOrderFragmentTest.deliveries("10001", 0);
        View delivered = openList(tab, R.id.tvSended);
        // Captured before archiving so the archived list can be compared with exactly what was
        // moved.
        List<String> moved = Riders.shortNums(delivered);
        assertTrue(moved.contains("#107"));
        delivered.findViewById(R.id.tvGuiDang).performClick();
        StartApp.idle(800);
        assertEquals("Archived successfully", Drive.toast());
        assertTrue(Riders.shortNums(delivered).isEmpty());
        // The server must set isArchive to 1 on T1007, not only hide it from the list.
        assertEquals(1, StartApp.server().order("T1007").isArchive);
        List<String> archived = Riders.shortNums(openList(tab, R.id.tvGuiDang));
        // #108 is in the archived list but never appeared in the delivered list, so the archived
        // list holds the moved orders together with ones archived earlier.
        assertTrue(archived.containsAll(moved) && archived.contains("#108"));
        assertFalse(moved.contains("#108"));
    }
}
