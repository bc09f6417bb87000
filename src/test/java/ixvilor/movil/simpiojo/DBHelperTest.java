/*
 * Checks DBHelper against the database that MainActivity opens on launch, so the records table and
 * the catalogues already exist when each test starts. Records are added through insertar with name
 * and value pairs built by rec. Results are read with firstColumn, which drains each cursor and
 * closes it. The assertions expect record ids to start at 1 in every test.
 */
package ixvilor.movil.simpiojo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	DBHelper db;

	@Before
	public void start() {
		// After setup, onCreate has run and opened the database, so the catalogue rows are
		// present.
		db = Robolectric.buildActivity(MainActivity.class).setup().get().db;
	}

	/**
	 * Arguments alternate key then value, so rec("fecha", "2026-01-01", "status", "1") gives two
	 * pairs; an odd count throws at keysAndValues[i + 1].
	 */
	static List<NameValuePair> rec(String... keysAndValues) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
		}
		return params;
	}

	/** The first column of every row, and the cursor closed. */
	static List<String> firstColumn(Cursor c) {
		List<String> values = new ArrayList<String>();
		while (c.moveToNext()) {
			values.add(c.getString(0));
		}
		// The cursor is closed once every row has been read, so callers must not use it
		// afterwards.
		c.close();
		return values;
	}

	@Test
	public void upgradeDropsTheRecordsAndRefillsTheCatalogues() {
		db.insertar(rec("fecha", "2026-01-01"));
		db.execute("INSERT INTO catCampos (id, name) VALUES (1, 'Norte')");
		db.execute("DELETE FROM catFenologias WHERE id = 6");
		// The helper is closed before it is reopened with a higher version, so the upgrade runs on
		// the next access.
		db.close();
		DBHelper upgraded = new DBHelper(RuntimeEnvironment.getApplication(), Constants.SQLITE_DB_NAME, null,
				Constants.SQLITE_DB_VERSION + 1);
		// After the upgrade the records table and catCampos are both empty, and catFenologias is
		// back to six rows although one row was deleted before it.
		assertEquals(asList("0"), firstColumn(upgraded.getCountFromTable(Constants.table1, false)));
		assertEquals(asList("0"), firstColumn(upgraded.getCountFromTable("catCampos", false)));
		assertEquals(asList("6"), firstColumn(upgraded.getCountFromTable("catFenologias", false)));
	}

	@Test
	public void savedRecordsAreReadBackById() {
		// Ids are handed out in order from 1, and a pair whose column does not exist makes
		// insertar return -1.
		assertEquals(1, db.insertar(rec("fecha", "2026-03-01", "tot_plantas", "12")));
		assertEquals(2, db.insertar(rec("fecha", "2026-03-02")));
		assertEquals(-1, db.insertar(rec("sin_columna", "x")));
		Cursor c = db.selectRecordFromID("1");
		assertTrue(c.moveToFirst());
		assertEquals(12, c.getInt(c.getColumnIndex("tot_plantas")));
		// The overload that takes Constants.table1 finds the record just as the one-argument call
		// did.
		c = db.selectRecordFromID(Constants.table1, "2");
		assertTrue(c.moveToFirst());
		assertEquals("2026-03-02", c.getString(c.getColumnIndex("fecha")));
	}

	@Test
	public void recordsAreFoundByTheirKey() {
		db.insertar(rec("clave", "A-1", "fecha", "2026-03-01"));
		db.insertar(rec("clave", "B-2", "fecha", "2026-03-01"));
		assertEquals(asList("1"), firstColumn(db.selectRecordFromClave("A-1")));
		assertEquals(asList("2"), firstColumn(db.selectRecordFromClave("B-2")));
		// A key that no record has gives an empty cursor, not null.
		assertEquals(asList(), firstColumn(db.selectRecordFromClave("C-3")));
	}

	@Test
	public void onlyExistingRecordsAreEditedAndDeleted() {
		db.insertar(rec("status", "1"));
		db.insertar(rec("status", "1"));
		assertTrue(db.modificar(1, rec("status", "2")));
		// Editing an id that does not exist returns false, and so does deleting id 2 a second
		// time.
		assertFalse(db.modificar(9, rec("status", "2")));
		assertTrue(db.eliminar(2));
		assertFalse(db.eliminar(2));
		// An empty condition lists every remaining record, and only record 1, now with status 2,
		// is left.
		assertEquals(asList("2"), firstColumn(db.SelectFromTabla(Constants.table1, "status", "")));
	}

	@Test
	public void markAllSetsStatusThreeOnEveryRecord() {
		db.insertar(rec("status", "1"));
		db.insertar(rec("status", "2"));
		// With statuses 1 and 2, the filtered count is 1; once every record has status 3 it drops
		// to 0, while the plain count stays 2.
		assertEquals(asList("1"), firstColumn(db.getCountFromTable(Constants.table1, true)));
		assertTrue(db.regresarTodos());
		assertEquals(asList("1", "2"), firstColumn(db.selectClavesPorStatus(3)));
		assertEquals(asList("2"), firstColumn(db.getCountFromTable(Constants.table1, false)));
		assertEquals(asList("0"), firstColumn(db.getCountFromTable(Constants.table1, true)));
	}

	@Test
	public void recordsAreFoundByDateAndField() {
		db.insertar(rec("fecha", "2026-04-01", "campo_id", "7", "status", "1"));
		db.insertar(rec("fecha", "2026-04-01", "campo_id", "7", "status", "1"));
		db.insertar(rec("fecha", "2026-04-01", "campo_id", "8", "status", "1"));
		assertEquals(asList("1", "2"), firstColumn(db.getIDFechaCampo("2026-04-01", "7")));
		// The three-argument form narrows the two matches for date and field "7" to id 2 alone.
		assertEquals(asList("2"), firstColumn(db.getIDFechaCampo("2026-04-01", "7", "1")));
	}

	@Test
	public void theCatalogueListsAndMapsThePhenologyStages() {
		// Listed by name, Cosecha (id 6) comes after stage 1; getCursorCatalogo keeps id order.
		List<String> byName = asList("1", "6", "2", "3", "4", "5");
		assertEquals(byName, firstColumn(db.selectFromTabla("catFenologias")));
		assertEquals(byName, firstColumn(db.selectFromTable("catFenologias")));
		assertEquals(asList("1", "2", "3", "4", "5", "6"), firstColumn(db.getCursorCatalogo("catFenologias")));
		assertEquals("5", db.getIDPorValor("catFenologias", "Reposo"));
		assertEquals("Cosecha", db.getValorPorID("catFenologias", "6"));
		// An unknown value or id gives "", while an unknown table gives "-1".
		assertEquals("", db.getIDPorValor("catFenologias", "Invierno"));
		assertEquals("", db.getValorPorID("catFenologias", "9"));
		assertEquals("-1", db.getIDPorValor("sinTabla", "Reposo"));
	}

	@Test
	public void locationsAreFoundByIdAndNearAPoint() {
		assertTrue(db.execute("INSERT INTO catCampos (id, name, status, y, x, superf) VALUES (1, 'Norte', 1, 20.5, -100.25, 3.5)"));
		assertTrue(db.execute("INSERT INTO catCampos (id, name, status, y, x, superf) VALUES (2, 'Sur', 1, 20.51, -100.25, 2)"));
		// The cursor holds id, name, y and x at indexes 0 to 3.
		Cursor c = db.selectRecordFromUbicaciones("1");
		assertTrue(c.moveToFirst());
		assertEquals("Norte", c.getString(1));
		assertEquals(20.5, c.getDouble(2), 0);
		assertEquals(-100.25, c.getDouble(3), 0);
		// The point is 0.001 from Norte on both axes, while Sur is about 0.009 away on y, so only
		// id 1 is returned.
		assertEquals(asList("1"), firstColumn(db.getNearlyPoints(20.501, -100.251)));
	}

	@Test
	public void queriesSelectFieldsRowsAndColumns() {
		db.insertar(rec("imei", "111", "status", "1"));
		db.insertar(rec("imei", "222", "status", "2"));
		// The condition is joined on as text, so the caller writes the leading " AND ".
		assertEquals(asList("222"), firstColumn(db.SelectFromTabla(Constants.table1, "imei", " AND status = 2")));
		// With a null field the first column is the record id, here "1".
		assertEquals(asList("1"), firstColumn(db.SelectFromTabla(Constants.table1, null, " AND imei = '111'")));
		assertEquals(asList("111", "222"), firstColumn(db.getCursorFromQuery("SELECT imei FROM registros ORDER BY id")));
		Cursor c = db.getColumns();
		// getColumns lists the 32 columns of the records table, ending with tot_piojosM3.
		assertEquals(32, c.getCount());
		assertTrue(c.moveToLast());
		assertEquals("tot_piojosM3", c.getString(c.getColumnIndex("name")));
	}

	@Test
	public void dateLimitsSpanTheRecordDates() {
		db.insertar(rec("fecha", "2026-05-02"));
		db.insertar(rec("fecha", "2026-01-15"));
		db.insertar(rec("fecha", "2026-03-09"));
		// The dates are stored in year-month-day form, so MAX and MIN on the text match the latest
		// and earliest dates.
		assertEquals("2026-05-02", db.getDateLimit("MAX"));
		assertEquals("2026-01-15", db.getDateLimit("MIN"));
	}
}
