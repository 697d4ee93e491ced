package androidx.databinding;

/**
 * The component that the data-binding compiler generates for an app; databinding-runtime 9.0.0 refers to it
 * without shipping it. This app binds no adapters, so it is empty.
 */
public interface DataBindingComponent {
}
