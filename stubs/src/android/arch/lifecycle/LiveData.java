// Stand-in for android.arch.lifecycle:livedata-core's LiveData (not served here): the value holder
// that the support library's Fragment keeps its view lifecycle owner in. Nothing observes it here.
package android.arch.lifecycle;

public abstract class LiveData<T> {
    private T value;

    protected void setValue(T value) {
        // Only stores the value; the library also notifies observers.
        this.value = value;
    }
}
