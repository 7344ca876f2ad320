// Stand-in for android.arch.lifecycle:livedata-core's MutableLiveData, created and set by the
// support library's Fragment and FragmentManager.
package android.arch.lifecycle;

/**
 * Has no postValue, unlike the library.
 */
public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
