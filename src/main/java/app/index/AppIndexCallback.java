/*
 * Graph request callback that, on completion, writes a fixed "sent" line to the app-events log
 * with the app index, never reading the response.
 */
package app.index;

import com.facebook.GraphRequest;

import fbsdk.GraphResponse;
import fbsdk.LoggingBehavior;
import fbsdk.internal.SdkLogging;

public final class AppIndexCallback implements GraphRequest.Callback {
    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        SdkLogging.LogWriter LogWriter = SdkLogging.logWriter;
        SdkLogging.LogWriter.log(LoggingBehavior.APP_EVENTS, AppIndexHelper.getAppIndex(), "App index sent to FB!");
    }
}
