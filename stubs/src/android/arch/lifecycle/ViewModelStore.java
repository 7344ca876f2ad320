// Stand-in for android.arch.lifecycle:viewmodel's ViewModelStore: the support library creates and
// clears one per activity and fragment; nothing here stores view models (ViewModelProvider is not
// served), so clearing has nothing to drop.
package android.arch.lifecycle;

public class ViewModelStore {
    public final void clear() {
    }
}
