package com.brisavel.MyMatrixFamily.home;

import android.app.Activity;
import android.content.Intent;

import com.brisavel.MyMatrixFamily.AppTestCase;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tests' one step of their own: the activity a screen started, which must be there.
 */
abstract class HomeTestCase extends AppTestCase {

    /** The next activity started, which must be there. */
    protected Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }
}
