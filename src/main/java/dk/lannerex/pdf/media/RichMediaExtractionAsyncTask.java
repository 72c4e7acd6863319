/*
 * Extracts the rich media content of a PDF annotation into the app cache directory in the
 * background. A progress dialog is shown from onPreExecute until dismiss. On success it starts
 * NappVideoPlayer with the extracted file path under VIDEO_PATH_KEY; on failure it shows a toast.
 * A cancelled run deletes any file that was already extracted.
 */
package dk.lannerex.pdf.media;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.shockwave.pdfium.PdfAnnotation;
import com.shockwave.pdfium.PdfAnnotationManager;

import dk.lannerex.pdf.activity.NappVideoPlayer;

import java.io.File;
import java.lang.ref.WeakReference;

public class RichMediaExtractionAsyncTask extends AsyncTask<PdfAnnotation, Void, String> {

    private static final String TAG = RichMediaExtractionAsyncTask.class.getSimpleName();

    public interface OnExtractorFinish {
        void onFinish();
    }

    /**
     * Held weakly; if the context is gone before extraction starts, extraction is skipped and the
     * result path stays null.
     */
    private final WeakReference<Context> mContextRef;
    private final PdfAnnotationManager mAnnotationManager;
    private Dialog mProgress;
    private final OnExtractorFinish mListener;

    /**
     * Set on the worker thread by doInBackground and read afterwards in onCancelled or
     * onPostExecute to decide whether to report a failure.
     */
    private Exception mException;

    public RichMediaExtractionAsyncTask(@NonNull Context context,
                                        @NonNull PdfAnnotationManager annotationManager,
                                        @NonNull Dialog progressDialog,
                                        @NonNull OnExtractorFinish listener) {
        mContextRef = new WeakReference<>(context);
        mAnnotationManager = annotationManager;
        mProgress = progressDialog;
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgress.show();
    }

    @Override
    protected String doInBackground(@NonNull PdfAnnotation[] pdfAnnotations) {
        String cachePath = null;
        try {
            Context context = mContextRef.get();
            if (context != null) {
                cachePath = mAnnotationManager.extractRichMediaContent(pdfAnnotations[0], context
                        .getCacheDir().getAbsolutePath());
            }
        } catch (Exception e) {
            mException = e;
        }
        return cachePath;
    }

    @Override
    protected void onCancelled(@Nullable String cachePath) {
        // A toast appears only when extraction threw; a plain cancel is silent.
        if (mException != null) {
            Log.e(TAG, "Cannot play video", mException);
            Context context = mContextRef.get();
            if (context != null) {
                Toast.makeText(context, "Cannot play video", Toast.LENGTH_LONG).show();
            }
        }
        try {
            if (cachePath != null) {
                final boolean deleted = new File(cachePath).delete();
                if (!deleted) {
                    Log.w(TAG, "File " + cachePath + " cannot be deleted");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "File " + cachePath + " cannot be deleted", e);
        }
        dismiss();
        mListener.onFinish();
        super.onCancelled(cachePath);
    }

    @Override
    protected void onPostExecute(@Nullable String cachePath) {
        super.onPostExecute(cachePath);
        if (!isCancelled()) {
            Context context = mContextRef.get();
            // Without a context nothing can be shown or started, so this path only notifies the
            // listener and returns.
            if (context == null) {
                mListener.onFinish();
                return;
            }
            // A null path with no exception, for example when the context was gone during
            // extraction, is also reported as a failed playback.
            if (mException != null || cachePath == null) {
                Log.e(TAG, "Cannot play video", mException);
                Toast.makeText(context, "Cannot play video", Toast.LENGTH_LONG).show();
            } else {
                Intent playIntent = new Intent(context, NappVideoPlayer.class);
                playIntent.putExtra(MediaHolder.VIDEO_PATH_KEY, cachePath);
                context.startActivity(playIntent);
            }
            dismiss();
        } else {
            Log.d(TAG, "Extractor was cancelled play video");
        }

        // The listener is told in every case; onCancelled tells it after a cancel.
        mListener.onFinish();
    }

    /**
     * If dismiss throws IllegalArgumentException, the dialog is hidden instead, so the exception
     * does not escape the task.
     */
    private void dismiss() {
        try {
            if (mProgress != null)
                mProgress.dismiss();
        } catch (IllegalArgumentException e) {
            mProgress.hide();
        }
    }

}
