package androidx.databinding;

/**
 * The app's binding component. No layout of the app declares a BindingAdapter that needs an
 * instance, so it has no getters.
 */
public interface DataBindingComponent {
}
