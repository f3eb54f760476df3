/*
 * Checks one transaction name against a list of role-owned transaction patterns and records the
 * role ID of each pattern that matches. evaluate sends a pattern with no '|' to evaluateNoRange,
 * which handles an exact name or a '*'-ended prefix. A pattern with '|' goes to evaluateRange,
 * which treats the text before and after '|' as lower and upper bounds. evaluateRange turns the
 * bounds and this name into 100-slot arrays of character codes, with 0 marking a string's end, and
 * compares them position by position; confrontoRange compares the remaining characters. Matching
 * role IDs stay in rolesWithRisk.
 */
package com.jaldefen.ccs.backend.dao.sodreverse.structure;

import java.util.ArrayList;
import java.util.List;

public class TransactionInfo extends RiskInfo {

    private static final long serialVersionUID = -6921276965815598144L;

    public static final String COPYRIGHT = 
    	    "Licensed Materials - Property of IBM\n" +
    	    "5725-T18\n" +
    	    "(C)Copyright IBM Corp. 2014-2016.\n" +
    	    "US Government Users Restricted Rights - Use, duplication or\n" +
    	    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
    	    "\n"; /*$NON-NLS-1$*/

	private Long profileGroupTableID;

	private Long transactionID;
	/**
	 * The name under test; evaluate compares every pattern with this value, so it must be set
	 * before evaluate runs.
	 */
	private String transactionName;
	
	/**
	 * On list entries, the role owning the pattern; evaluate collects it from each matching entry.
	 */
	private Long roleID;
	private String roleName;

	/**
	 * Null until evaluate runs, then rebuilt by each call. A role ID appears once per matching
	 * pattern, so it can repeat.
	 */
	private List<Long>rolesWithRisk;

	@Override
	public Long getProfileGroupTableID() {
		return profileGroupTableID;
	}

	@Override
	public void setProfileGroupTableID(Long profileGroupTableID) {
		this.profileGroupTableID = profileGroupTableID;
	}

	public Long getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(Long transactionID) {
		this.transactionID = transactionID;
	}

	public String getTransactionName() {
		return transactionName;
	}

	public void setTransactionName(String transactionName) {
		this.transactionName = transactionName;
	}

	public Long getRoleID() {
		return roleID;
	}

	public void setRoleID(Long roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public List<Long> getRolesWithRisk() {
		return rolesWithRisk;
	}

	/**
	 * Returns true if at least one entry matches; an empty list gives false and an empty
	 * rolesWithRisk. Each entry's name must be non-null.
	 */
	public boolean evaluate (List<TransactionInfo> transactions){

		boolean found = false;
		int indexRange;

		rolesWithRisk = new ArrayList<Long>();
		for(TransactionInfo transactionInfo : transactions) {

			indexRange = transactionInfo.getTransactionName().indexOf("|");


			if(indexRange == -1)
			{
				if(evaluateNoRange(transactionInfo.getTransactionName()) ){
					rolesWithRisk.add(transactionInfo.getRoleID());
					found = true;
				}
			}
			else
			{
				// A '|' in first or last place leaves a bound empty, so such entries never match.
				// Only the first '|' splits the pattern.
				if (!(indexRange == 0 || indexRange == transactionInfo.getTransactionName().length() - 1)){
					if(evaluateRange(transactionInfo.getTransactionName(),indexRange)){
						rolesWithRisk.add(transactionInfo.getRoleID());
						found = true;
					}
				}
			}
		}


		return found;
	}  

	/*Analisi Range */  
	private boolean evaluateRange(String transactionName, int indexRange){

		// This name is in range when it sorts between the lower bound (Sx) and upper bound (Dx),
		// comparing character codes left to right.
		int k;
		String tempstringSx = transactionName.substring(0, indexRange);
		String tempstringDx = transactionName.substring(indexRange + 1, transactionName.length());

		short decimalSx [];
		decimalSx = new short [100];
		short decimalDx [];
		decimalDx = new short [100];

		// Characters past the hundredth are ignored. A '*' becomes 33 in the lower bound and 122
		// in the upper bound, so a wildcard sorts low in one and high in the other.
		for (k=0; k<100;k++){

			if (tempstringSx.length()>k || tempstringDx.length()>k){

				if (tempstringSx.length()>k){
					if (tempstringSx.charAt(k)=='*')
						decimalSx[k] = 33;

					if (!(tempstringSx.charAt(k)=='*'))
						decimalSx[k] = (short) tempstringSx.charAt(k);
				}

				if (tempstringDx.length()>k){
					if ((tempstringDx.charAt(k)=='*'))			
						decimalDx[k] = 122;	

					if (!(tempstringDx.charAt(k)=='*'))
						decimalDx[k] = (short) tempstringDx.charAt(k);
				}		

			}
			else 
				break;
		}

		if (decimalSx[0] != 0 ){
			if (decimalDx[0] == 0){

			}
		}

		short decimalRE [];
		decimalRE = new short[100];

		// Throws ArrayIndexOutOfBoundsException if this name is longer than 100 characters.
		for (k=0;k<this.transactionName.length();k++)
			decimalRE[k] = (short) this.transactionName.charAt(k);

		/*DIFFERENTE NELLA STRINGA INIZIALE */

		if ((decimalSx[0]<decimalRE[0]) && (decimalRE[0]<decimalDx[0]))
		{
			// For example, with "A|C" and the name "BX", 'B' lies between 'A' and 'C'.
			return true;
		}


		/*UGUALE A STRINGA INIZIALE MA NE'UGUALE NE' DIVERSO DALLA STRINGA FINALE*/

		if (decimalRE[0] == decimalSx[0] && decimalRE[0]<decimalDx[0])
		{
			// The name shares the lower bound's first character and is below the upper bound's, so
			// it is checked against the lower bound only. The first differing character decides:
			// "AB|C" accepts "AC" and rejects "AA". If one string ends first, a name at least as
			// long as the lower bound is accepted; a shorter one falls through to the later
			// checks.
			for (k=1;k<100;k++)
			{ 
				if ((decimalSx[k]!=0 && decimalRE[k]!=0))
				{
					if (decimalRE[k]<decimalSx[k])
					{

						return false;
					}
					else 
					{
						if(decimalRE[k]>decimalSx[k])
						{
							return true;
						}
					}
				} 
				if ((decimalSx[k]==0) || (decimalRE[k] == 0))
				{
					if (this.transactionName.length()<tempstringSx.length())
					{

						break;
					}

					if (this.transactionName.length()>tempstringSx.length())
					{

						return true;
					}

					if (this.transactionName.length()==tempstringSx.length())
					{

						return true;
					}

				}

			}
		}  

		/*ANALISI TERMINE UGUALE ALLA STRINGA FINALE*/

		if (decimalRE[0] == decimalDx[0])
		{
			if (decimalRE[0]>decimalSx[0])
			{

				// The name shares the upper bound's first character, so the first differing
				// character against the upper bound decides. "A|CD" accepts "CC" and rejects "CE";
				// a name longer than the upper bound is rejected.
				for (k=1;k<100;k++)
				{
					if (decimalDx[k]!=0 && decimalRE[k]!=0)
					{ 
						if (decimalRE[k]<decimalDx[k])
						{

							return true;
						}
						if (decimalRE[k]>decimalDx[k])
						{

							return false;
						}
					}
					if ((decimalDx[k]==0) || (decimalRE[k] == 0))
					{
						if (this.transactionName.length()<tempstringDx.length())
						{

							return true;
						}
						if (this.transactionName.length()>tempstringDx.length())
						{
							return false;
						}
						if (this.transactionName.length()==tempstringDx.length())
						{

							return true;
						}			   
					}
				}
			}

		} 

		boolean check = false;

		// All three share the first character, so each position is compared against both bounds.
		// Once this name has matched the upper bound where the upper differs from the lower, a
		// later character below the lower bound still counts as inside. Once it has matched the
		// lower bound below the upper, the rest is compared against the lower bound only.
		if (decimalRE[0] == decimalSx[0] && decimalRE[0] == decimalDx[0])
		{

			for (k=1;k<100;k++)
			{

				if ((decimalSx[k]!=0 && decimalDx[k]!=0 && decimalRE[k]!=0))
				{ 
					if (decimalRE[k]>decimalSx[k] && decimalRE[k]<decimalDx[k])
					{

						return true;
					}
					if (decimalRE[k]>decimalDx[k])
					{
						return false;
					}
					if (decimalRE[k]==decimalSx[k] && decimalRE[k]<decimalDx[k])
					{

						// Here the name equals the lower bound and is below the upper bound. It is
						// in if check is already set, or if its remaining characters are at or
						// above the lower bound's.
						return check || confrontoRange(decimalRE,decimalSx,k+1,this.transactionName,tempstringSx);
					}
					if (decimalRE[k]==decimalDx[k] && decimalRE[k]!=decimalSx[k])
						check=true;


					if (decimalRE[k]<decimalSx[k] && check == false)
					{

						return false;
					}

					if (decimalRE[k]<decimalSx[k] && check == true)
					{

						return true;
					}

				}

				// The lower bound has ended but the upper bound continues. A name shorter than the
				// lower bound is out and one of equal length is in; a longer name must not pass
				// the upper bound from k on.
				if (decimalSx[k]==0 && decimalDx[k]!=0)
				{

					if (this.transactionName.length()<tempstringSx.length())
					{

						return false;

					}
					else
					{
						if (this.transactionName.length()==tempstringSx.length())
						{
							return true;
						}

						if (this.transactionName.length()>tempstringSx.length())
						{

							if(confrontoRange(decimalDx,decimalRE,k,tempstringDx,this.transactionName)==false)
							{						
								return false;
							}

							if(confrontoRange(decimalDx,decimalRE,k,tempstringDx,this.transactionName)==true)
							{
								return true;
							}
						}  						
					}
				}

				// The upper bound ended first, so the name is in unless it is longer than the
				// upper bound.
				if (decimalDx[k]==0 && decimalSx[k]!=0)
				{

					if (this.transactionName.length()>tempstringDx.length())
					{

						return false;

					}
					else
					{
						if (this.transactionName.length()==tempstringDx.length())
						{
							return true;
						}

						if (this.transactionName.length()<tempstringDx.length())
						{

							return true;
						}  						
					}
				}

				// Both bounds have ended. A name longer than the upper bound is out, one as long
				// as the lower bound is in, and otherwise the loop continues.
				if (decimalSx[k]==0 && decimalDx[k]==0)
				{

					if (this.transactionName.length()>tempstringDx.length())
					{

						return false;

					}
					else
					{
						if (this.transactionName.length()==tempstringSx.length())
						{
							return true;
						}
					}
				}

			}
		} 

		return false;

	} // Fine analisi Range

	/* Funzione di confronto del campo Risk per stringa che termina per * */

	private boolean confrontoRange(short stringa [], short riskent[], int m, String str, String risk) {

		// Returns true when riskent sorts at or below stringa from index m on. The first position
		// where both have characters that differ decides. Once either array ends, a risk longer
		// than str gives false and otherwise true. Example: stringa "ABD", riskent "ABC", m=1:
		// 'C'<'D' gives true.
		boolean check = false;

		for(int i  = m; i<100; i++){

			if((stringa[i]!=0) && (riskent[i]!=0)){
				if(riskent[i]>stringa[i]){
					check = false;
					return check;
				}else{
					if(riskent[i]<stringa[i]){
						check = true;
						return check;
					}
				}
			}
			if(stringa[i] == 0 || riskent[i]==0){
				if(risk.length()>str.length()){
					check = false;
					return check;
				}else{
					if(risk.length()<str.length()){
						check = true;
						return check;
					}else{
						if(risk.length()==str.length()){
							check = true;
							return check;
						}
					}
				}
			}
		}
		return check;
	}


	/**
	 * With no '*', the pattern must equal this name. Otherwise only the text before the first '*'
	 * is used, as a prefix, and a leading '*' matches every name. For example, "SU*X" matches
	 * "SU01".
	 */
	private Boolean evaluateNoRange(String transactionName) {   


		int indexStar=0;
		boolean star= false;
		String tempstring = "";




		indexStar = transactionName.indexOf("*");

		if(indexStar!=-1)
		{

			if (indexStar!=0)
				tempstring = transactionName.substring(0, indexStar);

			star= true;

		}

		if ((star)&&(tempstring.equals("")))
			return true;

		else if ((!star)&&(this.transactionName.equals(transactionName)))
			return true;

		else if ((star)&&(tempstring != null)&&(this.transactionName.indexOf(tempstring)==0))
			return true;

		else
			return false;

	}


}
