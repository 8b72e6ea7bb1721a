package com.evvodex.project.model;

/**
 * One row of the project weekly report: the total, the serious count and the team count.
 */
public class ProjectWeeklyBean {
    private String total;
    private String serious;
    private String team;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSerious() {
        return serious;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }
}
