package com.jaldefen.toolkit.common.enums;

/**
 * Replacement for the maker's platform enum: the suite's applications, with their key and id.
 */
public enum IdeasApplications {
    ACCESSRISKCONTROLS4SAP(1L, "AccessRiskControls4SAP"),
    ACCESSRISKCONTROLS(2L, "AccessRiskControls"),
    ACCESSGOVERNANCECORE(3L, "AccessGovernanceCore"),
    ACCESSCERTIFIER(4L, "AccessCertifier"),
    EASYONBOARDING(5L, "EasyOnBoarding"),
    ACCESSREQUESTS(6L, "AccessRequests"),
    SCHEDULER(7L, "Scheduler");

    private final Long id;
    private final String name;

    IdeasApplications(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
