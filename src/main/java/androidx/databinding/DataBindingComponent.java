package androidx.databinding;

/**
 * The data binding compiler writes this interface into each app; with no binding adapters in the app
 * it declares nothing.
 */
public interface DataBindingComponent {
}
