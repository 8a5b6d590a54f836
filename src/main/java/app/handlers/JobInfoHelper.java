/*
 * Sets whether a job built by a JobInfo.Builder requires the battery not to be low.
 */
package app.handlers;

import android.app.job.JobInfo;

public final class JobInfoHelper {
    public static void applyBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }
}
