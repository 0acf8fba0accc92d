/*
 * Wraps one report reason as a list item; it is set at construction and can be replaced through
 * the setter.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

public class ReportEntity extends BaseItemEntity {
    private String reportReson;

    public ReportEntity(String reportReson) {
        this.reportReson = reportReson;
    }

    public String getReportReson() {
        return reportReson;
    }

    public void setReportReson(String reportReson) {
        this.reportReson = reportReson;
    }
}
