/*
 * Orders ProfileAO objects by the id of their risk profile and, within one risk profile, by the id
 * of their auth object, both compared as Long values.
 */
package com.jaldefen.ccs.backend.utility;

import com.jaldefen.ccs.backend.hbean.risk.ProfileAO;

import java.util.Comparator;
import java.util.Objects;

public class ComparatorProfileAO implements Comparator<ProfileAO>
{
    public int compare(ProfileAO o1, ProfileAO o2)
    {
        Long riskID0 = o1.getRiskProfile().getId();
        Long riskID1 = o2.getRiskProfile().getId();
        // Objects.equals also matches two null risk ids, which then fall through to the auth
        // object ids. Example: risk ids 5 and 5 with auth ids 9 and 2 give a positive result,
        // while risk ids 3 and 5 give a negative one whatever the auth ids.
        if (Objects.equals(riskID0, riskID1))
        {
            Long authObjID0 = o1.getAuthObj().getId();
            Long authObjID1 = o2.getAuthObj().getId();
             return authObjID0.compareTo(authObjID1);
        }
        else
            return riskID0.compareTo(riskID1);
    }

    public static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft"
                                          + "\n5725-T18" + "\n(C)Copyright ExampleSoft"
                                          + " 2014-2016."
                                          + "\nUS Government Users Restricted"
                                          + " Rights - Use, duplication or"
                                          + "\ndisclosure restricted by GSA"
                                          + " ADP Schedule Contract with ExampleSoft."
                                          + "\n\n";
}
