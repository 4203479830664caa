/*
 * Hands a chunk's file descriptor back through a task. With kind 0, the base handling runs first,
 * then the "chunk_file_descriptor" parcelable is read from the first bundle and completes the
 * inherited task. Any other kind only does the base handling.
 */
package app.extraction;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ChunkCallback extends ServiceCallback {
    public final int kind;

    public ChunkCallback(final ExtractionService download, final TaskCompletionSource source, final int kind) {
        super(download, source);
        this.kind = kind;
    }

    @Override
    public final void onChunkFileDescriptor(final Bundle bundle, final Bundle bundle2) {
        switch (this.kind) {
            default:
                super.onChunkFileDescriptor(bundle, bundle2);
                break;
            case 0:
                super.onChunkFileDescriptor(bundle, bundle2);
                // The descriptor comes from the first bundle only; the second bundle is passed to
                // the base method and not read here.
                final ParcelFileDescriptor descriptor = (ParcelFileDescriptor) bundle.getParcelable("chunk_file_descriptor");
                this.task.setResult(descriptor);
                break;
        }
    }
}
