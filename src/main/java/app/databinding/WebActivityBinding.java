/*
 * Holds the web screen's try button, its web view and the binding of the included common toolbar
 * layout; the subclass keeps that toolbar binding in step with this one.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.databinding.CommonLayoutToolbarBinding;
import com.obsavel.framework.common.widget.EnSafeWebView;
import com.obsavel.lib_roboto.RobotoBoldTextView;

public abstract class WebActivityBinding extends ViewDataBinding {

  public final RobotoBoldTextView actionTry;

  /**
   * A nested binding rather than a view; its invalidation, pending state and lifecycle owner
   * follow the outer binding.
   */
  public final CommonLayoutToolbarBinding toolbarBinding;

  public final EnSafeWebView webView;

  public WebActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoBoldTextView actionTry, CommonLayoutToolbarBinding toolbarBinding,
      EnSafeWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionTry = actionTry;
    this.toolbarBinding = toolbarBinding;
    this.webView = webView;
  }
}
