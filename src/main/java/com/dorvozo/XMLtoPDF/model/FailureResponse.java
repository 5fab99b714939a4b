package com.dorvozo.XMLtoPDF.model;

/** What a failed PDF generation hands its listener: the cause and what was being done. */
public class FailureResponse {
    private final Throwable throwable;
    private final String errorMessage;

    public FailureResponse(Throwable throwable, String errorMessage) {
        this.throwable = throwable;
        this.errorMessage = errorMessage + (throwable == null ? "" : ": " + throwable);
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
