package androidx.databinding;

/**
 * The component that the data-binding runtime passes to each binding. The app declares no
 * BindingAdapter classes of its own, so the component has no getters.
 */
public interface DataBindingComponent {
}
