/*
 * Stand-in for android.databinding.DataBindingComponent (data binding runtime): the holder of
 * instance binding adapters handed to bindings. The app's adapters are all static, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
