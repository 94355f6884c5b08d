/*
 * Scroller that runs every scroll for one duration given at construction and ignores any duration
 * a caller passes.
 */
package app.home.banner;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

  // Custom duration
  public int duration = 800;

  public FixedDurationScroller(Context context, int duration) {
    super(context);
    this.duration = duration;
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy) {
    // Sends the four-argument form through the fixed duration too.
    super.startScroll(startX, startY, dx, dy, duration);
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    // The duration argument is ignored, so a call asking for 250 ms still runs for this.duration.
    super.startScroll(startX, startY, dx, dy, this.duration);
  }
}
