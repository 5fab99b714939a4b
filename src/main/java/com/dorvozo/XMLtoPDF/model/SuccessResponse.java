package com.dorvozo.XMLtoPDF.model;

/** What a finished PDF generation hands its listener: where the file was written. */
public class SuccessResponse {
    private final String path;

    public SuccessResponse(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
