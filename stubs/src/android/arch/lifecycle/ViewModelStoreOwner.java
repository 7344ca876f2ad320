// Stand-in for android.arch.lifecycle:viewmodel's ViewModelStoreOwner, implemented by the support
// library's FragmentActivity and Fragment.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
