package ixvilor.movil.simpiojo;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher activity: opens the app's database, so that DBHelper.onCreate builds the records
 * table and the catalogues on the first start.
 */
public class MainActivity extends Activity {
	DBHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new DBHelper(this, Constants.SQLITE_DB_NAME, null, Constants.SQLITE_DB_VERSION);
		db.getWritableDatabase();
	}
}
