/*
 * Callbacks a PDF generator reports through: log messages, success or failure results, and the
 * start and end of generation.
 */
package com.dorvozo.XMLtoPDF;

import com.dorvozo.XMLtoPDF.model.FailureResponse;
import com.dorvozo.XMLtoPDF.model.SuccessResponse;

interface PdfGeneratorContract {

    void showLog(String msg);

    void onSuccess(SuccessResponse response);

    void onFailure(FailureResponse failureResponse);

    void onStartPDFGeneration();

    void onFinishPDFGeneration();
}
