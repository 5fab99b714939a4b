package com.dorvozo.XMLtoPDF;

import android.util.Log;

import com.dorvozo.XMLtoPDF.model.FailureResponse;
import com.dorvozo.XMLtoPDF.model.SuccessResponse;

/**
 * Listens to a PDF generation. Callers say what to do when it starts and finishes; logging, success
 * and failure have default bodies that they may extend.
 */
public abstract class PdfGeneratorListener implements PdfGeneratorContract {
    private static final String TAG = "PdfGenerator";

    @Override
    public void showLog(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        showLog("PDF written to " + response.getPath());
    }

    @Override
    public void onFailure(FailureResponse failureResponse) {
        Log.e(TAG, failureResponse.getErrorMessage());
    }
}
