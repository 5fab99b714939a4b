package com.dorvozo.XMLtoPDF;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dorvozo.XMLtoPDF.model.FailureResponse;
import com.dorvozo.XMLtoPDF.model.SuccessResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Renders views into a PDF, one page of the chosen size for each view, writes it to the app's
 * files folder and, when asked, has the system open it.
 */
public class PdfGenerator {

    /** Page sizes in PostScript points (1/72 inch). */
    public enum PageSize {
        A4(595, 842);

        final int width;
        final int height;

        PageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private final List<View> views = new ArrayList<>();
        private Activity activity;
        private int layout;
        private List<Integer> viewIds = new ArrayList<>();
        private PageSize pageSize = PageSize.A4;
        private String fileName = "document";
        private String folderName;
        private boolean open;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder fromViewSource() {
            return this;
        }

        public Builder fromView(View... views) {
            this.views.addAll(Arrays.asList(views));
            return this;
        }

        public Builder fromViewIDSource() {
            return this;
        }

        /** The views with these ids in the layout; with no ids, the whole layout as the activity shows it. */
        public Builder fromViewID(int layout, Activity activity, Integer... viewIds) {
            this.layout = layout;
            this.activity = activity;
            this.viewIds = Arrays.asList(viewIds);
            return this;
        }

        public Builder setPageSize(PageSize pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public Builder openPDFafterGeneration(boolean open) {
            this.open = open;
            return this;
        }

        public void build(PdfGeneratorListener listener) {
            listener.onStartPDFGeneration();
            try {
                if (activity != null) {
                    views.addAll(viewIds.isEmpty()
                            ? Arrays.asList(activity.findViewById(android.R.id.content))
                            : Utils.getViewListFromID(activity, layout, viewIds, listener));
                }
                if (views.isEmpty()) {
                    throw new IllegalArgumentException("no view to print");
                }
                File file = write(context);
                listener.onSuccess(new SuccessResponse(file.getAbsolutePath()));
                if (open) {
                    open(file, listener);
                }
            } catch (Exception e) {
                listener.onFailure(new FailureResponse(e, "The PDF could not be generated"));
            }
            listener.onFinishPDFGeneration();
        }

        private File write(Context context) throws Exception {
            PdfDocument document = new PdfDocument();
            int number = 1;
            for (View view : views) {
                if (view.getWidth() == 0) {
                    view.measure(View.MeasureSpec.makeMeasureSpec(pageSize.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                }
                PdfDocument.Page page = document.startPage(
                        new PdfDocument.PageInfo.Builder(pageSize.width, pageSize.height, number++).create());
                Canvas canvas = page.getCanvas();
                float scale = Math.min(1f, Math.min((float) pageSize.width / Math.max(1, view.getWidth()),
                        (float) pageSize.height / Math.max(1, view.getHeight())));
                canvas.scale(scale, scale);
                view.draw(canvas);
                document.finishPage(page);
            }
            File base = context.getExternalFilesDir(null);
            File folder = folderName == null ? base : new File(base, folderName);
            folder.mkdirs();
            File file = new File(folder, fileName + ".pdf");
            try (OutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
            document.close();
            return file;
        }

        private void open(File file, PdfGeneratorListener listener) {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "application/pdf")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                listener.showLog("No app here opens PDF files");
            }
        }
    }
}
