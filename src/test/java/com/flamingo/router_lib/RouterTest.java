/*
 * Checks that Router.build(...).navigate starts the activity registered in Router.ROUTES with the
 * given extras and FLAG_ACTIVITY_NEW_TASK, which a start from the application context needs. It
 * also checks that an unknown route returns false and starts nothing.
 */
package com.flamingo.router_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    public static class Target extends Activity {
    }

    @Test
    public void navigateStartsTheRegisteredActivityWithExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // Target is put straight into the static route map, and no other setup makes the route
        // known.
        Router.ROUTES.put("test_target", Target.class);
        assertTrue(Router.build("test_target").withExtra("intent_type", 2).withExtra("title", "t").navigate(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Target.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("intent_type", 0));
        assertEquals("t", started.getStringExtra("title"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        assertFalse(Router.build("no_such_route").navigate(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
