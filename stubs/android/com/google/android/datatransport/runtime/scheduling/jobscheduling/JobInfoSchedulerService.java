// Stand-in for Google datatransport (com.google.android.datatransport:transport-runtime, on Google's
// Maven only, not in pom.xml): the JobService that runs its scheduled uploads, called members only.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Runs scheduled event uploads; here there is nothing to upload, so each job ends at once. */
public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
