package com.jaldefen.rpd.common.risk;

import java.io.Serializable;
import java.util.Collection;

/**
 * Replacement for the maker's platform class: the result of a risk check, the number of risks
 * found at each level (1 low, 2 medium, 3 high).
 */
public class RiskInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int[] riskLevel = new int[3];

    /** Counts the levels given, one per risk. */
    public RiskInfo(Collection<Integer> levels) {
        for (int level : levels)
            riskLevel[level - 1]++;
    }

    /** The counts of the low, medium and high risks. */
    public int[] getRiskLevel() {
        return riskLevel.clone();
    }

    /** The highest level found, 0 without risks. */
    public int getMaxRiskLevel() {
        for (int i = riskLevel.length - 1; i >= 0; i--)
            if (riskLevel[i] > 0)
                return i + 1;
        return 0;
    }

    public int getRiskNumber() {
        return riskLevel[0] + riskLevel[1] + riskLevel[2];
    }
}
