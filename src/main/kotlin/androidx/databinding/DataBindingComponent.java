package androidx.databinding;

/** Made per app by the data-binding generator; this app's binding adapters need no members. */
public interface DataBindingComponent {
}
