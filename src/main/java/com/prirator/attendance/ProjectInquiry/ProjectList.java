/*
 * Carries one project enquiry between screens as 28 string fields, filled positionally by a single
 * constructor and read back through one getter per field. It implements Serializable so a whole
 * record can be put into an Intent extra. ProjectDashboardActivity builds instances from the
 * server's JSON and passes the tapped one to UpdateProjectInfoActivity. Values stay as the text
 * received, including dates, areas, rates and fees, so any arithmetic or date handling is left to
 * whoever reads them.
 */
package com.prirator.attendance.ProjectInquiry;

import java.io.Serializable;

/**
 * Default Java serialization writes every field, since none is transient, and all of them are
 * Strings, which are themselves serializable.
 */
public class ProjectList implements Serializable {
    /**
     * Seven names per line, 28 in all, in the same order as the constructor parameters.
     */
    String project_id, project_date, project_name, project_eq_no, client_id, client_name, type_name;
    String ref_name, file_loc_type, file_location, project_area, project_area_1, rate, rate_1;
    String amt_rate, amt_rate_1, fees, status, project_type, arch_name, external_ref_type;
    String external_ref, internal_ref_type, internal_ref, start_date, handle_by, from_date, to_date;

    /**
     * Because all 28 parameters are Strings, swapping two arguments still compiles and silently
     * stores a value under the wrong field; callers must follow this exact order, as the JSON
     * parsing in ProjectDashboardActivity does.
     */
    public ProjectList(String project_id, String project_date, String project_name, String project_eq_no, String client_id, String client_name, String type_name,
                       String ref_name, String file_loc_type, String file_location, String project_area, String project_area_1, String rate, String rate_1,
                       String amt_rate, String amt_rate_1, String fees, String status, String project_type, String arch_name, String external_ref_type,
                       String external_ref, String internal_ref_type, String internal_ref, String start_date, String handle_by, String from_date, String to_date) {
        this.project_id = project_id;
        this.project_date = project_date;
        this.project_name = project_name;
        this.project_eq_no = project_eq_no;
        this.client_id = client_id;
        this.client_name = client_name;
        this.type_name = type_name;
        this.ref_name = ref_name;
        this.file_loc_type = file_loc_type;
        this.file_location = file_location;
        this.project_area = project_area;
        this.project_area_1 = project_area_1;
        this.rate = rate;
        this.rate_1 = rate_1;
        this.amt_rate = amt_rate;
        this.amt_rate_1 = amt_rate_1;
        this.fees = fees;
        this.status = status;
        this.project_type = project_type;
        this.arch_name = arch_name;
        this.external_ref_type = external_ref_type;
        this.external_ref = external_ref;
        this.internal_ref_type = internal_ref_type;
        this.internal_ref = internal_ref;
        this.start_date = start_date;
        this.handle_by = handle_by;
        this.from_date = from_date;
        this.to_date = to_date;
    }

    /**
     * Each getter returns its field as stored, with no parsing, trimming or default value.
     */
    public String getProject_id() {
        return project_id;
    }

    public String getProject_date() {
        return project_date;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getProject_eq_no() {
        return project_eq_no;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getType_name() {
        return type_name;
    }

    public String getRef_name() {
        return ref_name;
    }

    public String getFile_loc_type() {
        return file_loc_type;
    }

    public String getFile_location() {
        return file_location;
    }

    public String getProject_area() {
        return project_area;
    }

    public String getProject_area_1() {
        return project_area_1;
    }

    public String getRate() {
        return rate;
    }

    public String getRate_1() {
        return rate_1;
    }

    public String getAmt_rate() {
        return amt_rate;
    }

    public String getAmt_rate_1() {
        return amt_rate_1;
    }

    public String getFees() {
        return fees;
    }

    public String getStatus() {
        return status;
    }

    public String getProject_type() {
        return project_type;
    }

    public String getArch_name() {
        return arch_name;
    }

    public String getExternal_ref_type() {
        return external_ref_type;
    }

    public String getExternal_ref() {
        return external_ref;
    }

    public String getInternal_ref_type() {
        return internal_ref_type;
    }

    public String getInternal_ref() {
        return internal_ref;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getHandle_by() {
        return handle_by;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }
}
