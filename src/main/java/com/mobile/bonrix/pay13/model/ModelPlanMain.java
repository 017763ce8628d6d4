/*
 * Groups a category label with its list of ModelPlanSub entries. The setter keeps the list
 * reference it is given, so later changes made through that reference show up through the getter.
 */
package com.mobile.bonrix.pay13.model;

import java.util.List;

public class ModelPlanMain {
    private String category;
    /**
     * Null until setPlandetails runs, so callers iterating it must handle the unset case.
     */
    private List<ModelPlanSub> plandetails;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ModelPlanSub> getPlandetails() {
        return plandetails;
    }

    public void setPlandetails(List<ModelPlanSub> plandetails) {
        this.plandetails = plandetails;
    }
}
