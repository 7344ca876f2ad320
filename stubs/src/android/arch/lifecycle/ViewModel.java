// Stand-in for android.arch.lifecycle:viewmodel's ViewModel (not served here): the base class the
// support library's loader view model extends.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
