package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates for an app. The app's binding
 * adapters (the library's) are all static, so it has no members.
 */
public interface DataBindingComponent {
}
