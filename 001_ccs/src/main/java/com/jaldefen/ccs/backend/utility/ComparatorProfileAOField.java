/*
 * Orders ProfileAOField objects by the id of their ProfileAO and, within one ProfileAO, by field
 * name.
 */
package com.jaldefen.ccs.backend.utility;

import com.jaldefen.ccs.backend.hbean.risk.ProfileAOField;

import java.util.Comparator;
import java.util.Objects;

public class ComparatorProfileAOField implements Comparator<ProfileAOField>
{
    public int compare(ProfileAOField o1, ProfileAOField o2)
    {
        Long profileAOID0 = o1.getProfileAO().getId();
        Long profileAOID1 = o2.getProfileAO().getId();
        // Two null ProfileAO ids also count as equal here. Names compare with String.compareTo,
        // which goes by character code and is case-sensitive. Example: for the same id, "Zeta"
        // sorts before "alpha" because uppercase letters have lower codes.
        if (Objects.equals(profileAOID0, profileAOID1))
        {
            String name0 = o1.getName();
            String name1 = o2.getName();
             return name0.compareTo(name1);
        }
        else
            return profileAOID0.compareTo(profileAOID1);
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
