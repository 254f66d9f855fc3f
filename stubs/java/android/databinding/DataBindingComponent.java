/*
 * Stand-in for android.databinding.DataBindingComponent, which the data-binding compiler
 * generates into the app (the runtime com.android.databinding:library is not served). It would
 * hold the app's instance binding adapters; this app has none, so it is empty.
 */
package android.databinding;

public interface DataBindingComponent {
}
