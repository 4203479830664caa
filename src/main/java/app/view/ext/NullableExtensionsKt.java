/*
 * Calls the given function with the value only when the value is not null; for null, nothing
 * happens.
 */
package app.view.ext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NullableExtensionsKt {
    public static final <T> void ifNotNull(@Nullable T value, @NotNull Function1<? super T, Unit> function) {
        if (value != null) {
            function.invoke(value);
        }
    }
}
