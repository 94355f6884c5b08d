/*
 * Declares a binding that pairs an included toolbar binding with a web view. The constructor only
 * stores the two references after the base setup, and WebViewBinding adds the containment and
 * rebinding on top.
 */
package settings.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.databinding.CommonLayoutToolbarBinding;
import com.obsavel.framework.common.widget.EnSafeWebView;

public abstract class ToolbarBinding extends ViewDataBinding {
   public final CommonLayoutToolbarBinding toolbarBinding;
   public final EnSafeWebView webView;

   public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonLayoutToolbarBinding toolbar, EnSafeWebView webView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.toolbarBinding = toolbar;
      this.webView = webView;
   }
}
