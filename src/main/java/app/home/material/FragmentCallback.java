/*
 * The generated component is cast to this type; inject calls onResult once with the fragment.
 */
package app.home.material;

public interface FragmentCallback {
    void onResult(MaterialFragment materialFragment);
}
