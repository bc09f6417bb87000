/*
 * Checks that launching MainActivity creates the registros, catFenologias and catCampos tables and
 * fills catFenologias with six stages.
 */
package ixvilor.movil.simpiojo;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startBuildsTheTablesAndThePhenologyStages() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("ixvilor.movil.simpiojo", activity.getPackageName());

		Cursor c = activity.db.getCursorFromQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
				+ " AND name IN ('registros', 'catFenologias', 'catCampos')");
		// All three table names must appear in sqlite_master.
		assertEquals(3, c.getCount());
		c = activity.db.getCountFromTable("catFenologias", false);
		c.moveToFirst();
		// The count query returns a single row, so the cursor is moved to it before reading.
		assertEquals(6, c.getInt(0));
	}
}
