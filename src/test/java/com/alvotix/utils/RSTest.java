/*
 * After RS.init, checks every public int field of RS's nested classes against the app's resources.
 * It then checks that every id field names a view found in at least one inflated layout.
 */
package com.alvotix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RSTest {

    @Test
    public void resolvesEveryResourceByName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RS.init(app);
        for (Class<?> group : new Class<?>[]{RS.drawable.class, RS.style.class, RS.layout.class, RS.id.class,
                RS.anim.class, RS.color.class, RS.dimen.class}) {
            for (Field field : group.getFields()) {
                // The fields are static, hence the null receiver; a value of 0 means the name did
                // not resolve.
                int id = field.getInt(null);
                assertNotEquals(field.getName(), 0, id);
                assertEquals(field.getName(), app.getResources().getResourceEntryName(id));
                assertEquals(group.getSimpleName(), app.getResources().getResourceTypeName(id));
            }
        }

        List<View> layouts = new ArrayList<>();
        // Each layout is inflated without a parent so that ids can be searched across all of them.
        for (Field field : RS.layout.class.getFields()) {
            layouts.add(LayoutInflater.from(app).inflate(field.getInt(null), null));
        }
        for (Field field : RS.id.class.getFields()) {
            boolean found = false;
            // An id passes if any one layout holds it.
            for (View layout : layouts) found |= layout.findViewById(field.getInt(null)) != null;
            assertTrue(field.getName(), found);
        }
    }
}
