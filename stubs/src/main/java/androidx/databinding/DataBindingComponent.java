// Stand-in for androidx.databinding.DataBindingComponent of the AndroidX data binding runtime
// (androidx.databinding:databinding-runtime, which no registry serves). The app's bindings only pass
// it along; no binding adapter instances are looked up through it.
package androidx.databinding;

public interface DataBindingComponent {
}
