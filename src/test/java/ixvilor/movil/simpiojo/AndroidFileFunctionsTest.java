/*
 * Checks the file helpers while external storage is mounted: a value is written, appended to, read
 * back, replaced and deleted, and a writeToFile call in MODE_PRIVATE is expected to return false
 * and leave the file as it was. Then storage is marked removed, and both writing and reading must
 * fail.
 */
package ixvilor.movil.simpiojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidFileFunctionsTest {

	@Test
	public void filesAreWrittenReadBackReplacedAndDeleted() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(AndroidFileFunctions.setFileValue("notas.txt", "a\n", context));
		assertTrue(AndroidFileFunctions.appendFileValue("notas.txt", "b", context));
		// Writing "a\n" and then appending "b" reads back as "a\nb\n", so each line read is
		// returned with a trailing newline.
		assertEquals("a\nb\n", AndroidFileFunctions.getFileValue("notas.txt", context));
		assertTrue(AndroidFileFunctions.setFileValue("notas.txt", "c", context));
		assertEquals("c\n", AndroidFileFunctions.getFileValue("notas.txt", context));
		assertFalse(AndroidFileFunctions.writeToFile("notas.txt", "d", context, Context.MODE_PRIVATE));
		assertEquals("c\n", AndroidFileFunctions.getFileValue("notas.txt", context));
		// After the delete, a read returns null rather than an empty string.
		AndroidFileFunctions.deleteFile("notas.txt", context);
		assertNull(AndroidFileFunctions.getFileValue("notas.txt", context));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed, the write reports false and the file still reads as null.
		assertFalse(AndroidFileFunctions.setFileValue("notas.txt", "e", context));
		assertNull(AndroidFileFunctions.getFileValue("notas.txt", context));
	}
}
