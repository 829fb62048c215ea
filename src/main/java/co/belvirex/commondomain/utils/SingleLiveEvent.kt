package co.belvirex.commondomain.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: each value set is delivered once, not again to a new observer or
 * after a configuration change.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Set for each new value and cleared by the first observer that receives it.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only the observer that clears the flag gets the value, so with several observers just
        // one is called.
        super.observe(owner) { value -> if (pending.compareAndSet(true, false)) observer.onChanged(value) }
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever { value -> if (pending.compareAndSet(true, false)) observer.onChanged(value) }
    }

    /**
     * The flag is set before the value, so observers called inside super.setValue see it as
     * pending. postValue ends in setValue too.
     */
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
