/*
 * Firebase JobDispatcher service whose job only writes a debug log line and then reports itself
 * finished.
 */
package com.meldenor.android.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.JobParameters;

public class MyJobService extends JobService {

    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters params) {

        Log.d(TAG, "Performing long running task in scheduled job");
        // Returning false tells the dispatcher no work continues on another thread, so jobFinished
        // is never needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
