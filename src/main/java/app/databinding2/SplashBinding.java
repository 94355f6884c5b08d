/*
 * Abstract data-binding base for the splash layout: its constructor hands the binding component,
 * root view and local field count to ViewDataBinding and keeps only the root RelativeLayout as a
 * field for callers.
 */
package app.databinding2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.obsavel.lib_roboto.RobotoRegularTextView;

public abstract class SplashBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;

    public SplashBinding(Object bindingComponent, View root, int localFieldCount, TextView adSponsored, RobotoRegularTextView btnSkip, AppCompatImageView imgSplashScreen, AppCompatImageView logo, RelativeLayout logoContainer, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }

}
