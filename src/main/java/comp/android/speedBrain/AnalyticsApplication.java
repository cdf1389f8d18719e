/*
 * Application subclass that keeps one analytics Tracker, built on first request from a tracker
 * configuration resource and returned to every later caller.
 */
package comp.android.speedBrain;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
	private Tracker mTracker;
	  public AnalyticsApplication() {
		    super();
		    
	  }
 
	  /**
	   * Synchronized so two threads calling at once cannot both see null and build two trackers;
	   * the first call creates it and later calls get the cached one.
	   */
	  synchronized public Tracker getDefaultTracker() {
	    if (mTracker == null) {
	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	      mTracker = analytics.newTracker(R.xml.analytics_tracker); // R.xml.analytics_tracker is the tracker configuration resource.
	    }
	    return mTracker;
	  }
}
