// Stand-in for androidx.databinding (the data-binding runtime is not served): the component handed to generated bindings.
package androidx.databinding;

public interface DataBindingComponent {
}
