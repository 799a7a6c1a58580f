/*
 * Text input row of the report form; its type is fixed to ADDREPORTEDIT, and etInfo holds the
 * entered text, which is null until set.
 */
package com.brabetro.bidewucustom.mymodule.bean.report;

/**
 * Description ：编辑框
 */

public class AddReportEditBean extends AddReportBean {

    String etInfo;

    public AddReportEditBean() {
        super(ADDREPORTEDIT);
    }

    public String getEtInfo() {
        return etInfo;
    }

    public void setEtInfo(String etInfo) {
        this.etInfo = etInfo;
    }
}
