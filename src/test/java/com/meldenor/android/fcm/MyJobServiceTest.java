/*
 * Checks that MyJobService stops itself after one start command, which JobService does when
 * onStartJob returns false and no job is running.
 */
package com.meldenor.android.fcm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyJobServiceTest {

    @Test
    public void startedJobReportsItselfDoneAndTheServiceStops() {
        // Flags are 0 and the start id is 1; the action "sync" becomes the job's tag.
        MyJobService service = Robolectric.buildService(MyJobService.class, new Intent("sync"))
                .create().startCommand(0, 1).get();
        // onStartJob answers false: the work is finished, so nothing keeps the service running.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
