package app.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.AdItem;

/**
 * Creates and binds the views of ad items of type {@code T}.
 */
public interface ViewBinder<T extends AdItem> {
    @NonNull View createView(@NonNull Context context, @NonNull T adItem, @Nullable ViewGroup parent);

    void bindView(@NonNull View view, @NonNull T adItem);

    boolean supports(@NonNull AdItem adItem);
}
