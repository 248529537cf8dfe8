/*
 * Compares every int constant in the nested classes of R with the id the running resources report
 * for the same name and type, and fails with the list of each name whose two ids differ.
 */
package com.welmenix.ningbo_branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.res.Resources;

import com.draneza.ningbobranch.R;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdTest {

	@Test
	public void everyWrittenResourceHasItsIdFromRJava() throws Exception {
		Resources resources = Declare.context.getResources();
		List<String> drifted = new ArrayList<String>();
		int written = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				if (field.getType() != int.class) {
					continue;
				}
				// getIdentifier returns 0 for a name it does not know; such fields are skipped and
				// not counted.
				int id = resources.getIdentifier(field.getName(), type.getSimpleName(), "com.draneza.ningbobranch");
				if (id != 0) {
					written++;
					if (id != field.getInt(null)) {
						drifted.add(type.getSimpleName() + "." + field.getName());
					}
				}
			}
		}
		// Requiring at least one match keeps an empty drift list from passing when no lookup found
		// anything.
		assertTrue(written > 0);
		assertEquals(new ArrayList<String>(), drifted);
	}
}
