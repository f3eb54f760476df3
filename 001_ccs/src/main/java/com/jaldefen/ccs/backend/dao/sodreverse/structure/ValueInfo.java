/*
 * Checks whether a field value, riskValue, satisfies a rule given as a minimum and an optional
 * maximum. evaluate needs a non-empty rule minimum and a non-empty riskValue before it calls
 * evaluateFieldValue. With no maximum, or a maximum equal to the minimum, the minimum acts as an
 * exact value or a '*'-ended prefix. Otherwise riskValue must sort between the two bounds. The
 * bounds are compared as 100-slot arrays of character codes, with 0 marking a string's end, and
 * confrontoRange compares the remaining characters.
 */
package com.jaldefen.ccs.backend.dao.sodreverse.structure;

public class ValueInfo {

    public static final String COPYRIGHT = 
    	    "Licensed Materials - Property of IBM\n" +
    	    "5725-T18\n" +
    	    "(C)Copyright IBM Corp. 2014-2016.\n" +
    	    "US Government Users Restricted Rights - Use, duplication or\n" +
    	    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
    	    "\n"; /*$NON-NLS-1$*/
	
	private Long profileGroupTableID;

	private String minValue;
	private String maxValue;
	private String riskValue;
	
	public Long getProfileGroupTableID() {
		return profileGroupTableID;
	}
	
	public void setProfileGroupTableID(Long profileGroupTableID) {
		this.profileGroupTableID = profileGroupTableID;
	}
	
	public String getMinValue() {
		return minValue;
	}
	
	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}
	
	public String getMaxValue() {
		return maxValue;
	}
	
	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}
	
	public String getRiskValue() {
		return riskValue;
	}
	
	public void setRiskValue(String riskValue) {
		this.riskValue = riskValue;
	}


	/**
	 * Returns false without comparing when the rule's minimum or this riskValue is null or empty.
	 */
	public boolean evaluate (ValueInfo value){

		boolean found = false;

		if(value.getMinValue()!=null && !value.getMinValue().equals("")){

			if(this.riskValue!=null && !this.riskValue.equals("")){

				found = evaluateFieldValue(value);

			}

		}
		return found;
	}  

	private boolean evaluateFieldValue(ValueInfo value){

		int indexStar= -1;
		String tempstring= "";
		//CONFRONTO DI STRINGHE UGUALI

		if(value.getMaxValue() == null || value.getMinValue().equals(value.getMaxValue()))
		{

			// Only the text before the first '*' serves as a prefix. A '*' in first place matches
			// nothing here, nor does a wrong prefix or value, because the range branch below is
			// then skipped.
			indexStar = value.getMinValue().indexOf("*");

			if(indexStar!=-1)
			{

				if (indexStar!=0)
				{
					tempstring = value.getMinValue().substring(0, indexStar);
					if(this.riskValue.indexOf(tempstring)==0)
					{
						return true;
					}
				} 
			}

			else 
			{
				if(this.riskValue.equals(value.getMinValue()))
				{	
					return true;
				} 	
			}
		}

		// Runs only with two different bounds. Characters past the hundredth are ignored; '*'
		// becomes 33 in the minimum and 122 in the maximum, so a wildcard sorts low in a minimum
		// and high in a maximum.
		if(value.getMaxValue() != null && !value.getMinValue().equals(value.getMaxValue()))
		{
			int k;

			short decimal_minValue [];
			decimal_minValue = new short [100];

			short decimal_maxValue [];
			decimal_maxValue = new short [100];

			for (k=0; k<100;k++){

				if (value.getMinValue().length()>k || value.getMaxValue().length()>k){

					if (value.getMinValue().length()>k){
						if (value.getMinValue().charAt(k)=='*')
							decimal_minValue[k] = 33;

						if (!(value.getMinValue().charAt(k)=='*'))
							decimal_minValue[k] = (short) value.getMinValue().charAt(k);
					}

					if (value.getMaxValue().length()>k){
						if ((value.getMaxValue().charAt(k)=='*'))			
							decimal_maxValue[k] = 122;	

						if (!(value.getMaxValue().charAt(k)=='*'))
							decimal_maxValue[k] = (short) value.getMaxValue().charAt(k);
					}		

				}
				else 
					break;
			}

			if (decimal_minValue[0] != 0 ){
				if (decimal_maxValue[0] == 0){

				}
			}

			short decimal_RiskValue [];
			decimal_RiskValue = new short [100];


			// Throws ArrayIndexOutOfBoundsException if riskValue exceeds 100 characters.
			for (k=0;k<riskValue.length();k++)
			{
				decimal_RiskValue[k] = (short) riskValue.charAt(k);
			}



			/*DIFFERENTE NELLA STRINGA INIZIALE */

			if ((decimal_minValue[0]<decimal_RiskValue[0]) && (decimal_RiskValue[0]<decimal_maxValue[0]))
			{

				// For example, with min "A", max "C" and riskValue "B1", 'B' lies strictly between
				// the bounds.
				return true;
			}

			/*UGUALE A STRINGA INIZIALE MA NE'UGUALE NE' DIVERSO DALLA STRINGA FINALE*/

			if (decimal_RiskValue[0] == decimal_minValue[0] && decimal_RiskValue[0]<decimal_maxValue[0])
			{

				// riskValue shares the minimum's first character and is below the maximum's, so
				// the first differing character against the minimum decides. If one string ends
				// first, a riskValue shorter than the minimum is out. With min "AB" and max "C",
				// "AC" is in, while "AA" and "A" are out.
				for (k=1;k<100;k++)
				{

					if ((decimal_minValue[k]!=0 && decimal_RiskValue[k]!=0))
					{

						if (decimal_RiskValue[k]<decimal_minValue[k])
						{

							return false;
						}
						else 
						{
							if(decimal_RiskValue[k]>decimal_minValue[k])
							{

								return true;
							}
						}
					} 
					if ((decimal_minValue[k]==0) || (decimal_RiskValue[k] == 0))
					{
						if (riskValue.length()<value.getMinValue().length())
						{

							return false;
						}

						if (riskValue.length()>value.getMinValue().length())
						{

							return true;
						}

						if (riskValue.length()==value.getMinValue().length())
						{

							return true;
						}

					}

				}
			}  

			/*ANALISI TERMINE UGUALE ALLA STRINGA FINALE*/

			if (decimal_RiskValue[0] == decimal_maxValue[0])
			{
				if (decimal_RiskValue[0]>decimal_minValue[0])
				{

					// riskValue shares the maximum's first character, so the first differing
					// character against the maximum decides, and a riskValue longer than the
					// maximum is out. With min "A" and max "CD", "CC" is in and "CDE" is out.
					for (k=1;k<100;k++)
					{
						if (decimal_maxValue[k]!=0 && decimal_RiskValue[k]!=0)
						{


							if (decimal_RiskValue[k]<decimal_maxValue[k])
							{

								return true;
							}
							if (decimal_RiskValue[k]>decimal_maxValue[k])
							{

								return false;
							}
						}
						if ((decimal_maxValue[k]==0) || (decimal_RiskValue[k] == 0))
						{
							if (riskValue.length()<value.getMaxValue().length())
							{

								return true;
							}
							if (riskValue.length()>value.getMaxValue().length())
							{

								return false;
							}
							if (riskValue.length()==value.getMaxValue().length())
							{

								return true;
							}			   
						}
					}
				}

			} 

			/* TRATTAMENTO DEL CASO DOVE IL MINVALUE == MAXVALUE == RISK VALUE */

			boolean check_b;

			// All three share the first character, so the first position where riskValue leaves or
			// sits between the bounds decides. Where it equals one bound there, the rest is compared
			// against that bound by confrontoRange. Once minValue ends, the rest is compared against
			// maxValue by confrontoRange.
			if (decimal_RiskValue[0] == decimal_maxValue[0] && decimal_RiskValue[0] == decimal_minValue[0])
			{

				for (k=1;k<100;k++)
				{

					if ((decimal_minValue[k]!=0 && decimal_maxValue[k]!=0 && decimal_RiskValue[k]!=0))
					{ 

						if (decimal_RiskValue[k]>decimal_minValue[k] && decimal_RiskValue[k]<decimal_maxValue[k])
						{

							return true;
						}

						if (decimal_RiskValue[k]>decimal_maxValue[k])
						{

							return false;
						}

						if (decimal_RiskValue[k]==decimal_minValue[k] && decimal_RiskValue[k]<decimal_maxValue[k])
						{

							// riskValue equals the minimum here and is below the maximum, so it is
							// in if its remaining characters are at or above the minimum's.
							return confrontoRange(decimal_RiskValue,decimal_minValue,k+1,riskValue,value.getMinValue());
						}

						if (decimal_RiskValue[k]==decimal_maxValue[k] && decimal_RiskValue[k]>decimal_minValue[k])
						{

							// riskValue equals the maximum here and is above the minimum, so it is
							// in if its remaining characters are at or below the maximum's.
							return confrontoRange(decimal_maxValue,decimal_RiskValue,k+1,value.getMaxValue(),riskValue);
						}

						if (decimal_RiskValue[k]<decimal_minValue[k])
						{

							return false;
						}

					}
					// The minimum has ended but the maximum continues. A riskValue shorter than
					// the minimum is out and one of equal length is in; a longer one must not pass
					// the maximum from k on.
					if ((decimal_minValue[k]==0 && decimal_maxValue[k]!=0))
					{

						if (riskValue.length()<value.getMinValue().length())
						{

							return false;
						}

						if (riskValue.length()==value.getMinValue().length())
						{

							return true;
						}

						if (riskValue.length()>value.getMinValue().length())
						{

							check_b = confrontoRange(decimal_maxValue,decimal_RiskValue,k,value.getMaxValue(),riskValue);

							if(check_b==false)
							{
								return false;
							}

							else return true;

						}


					}

					// The maximum ended first. A riskValue longer than the maximum is out; one as
					// long as the minimum, or shorter than the maximum, is in.
					if ((decimal_maxValue[k]==0 && decimal_minValue[k]!=0))
					{

						if (riskValue.length()>value.getMaxValue().length())
						{

							return false;
						}

						if (riskValue.length()==value.getMinValue().length())
						{

							return true;
						}

						if (riskValue.length()<value.getMaxValue().length())
						{

							return true;
						}  						
					}

					// Both bounds have ended. A riskValue longer than the maximum is out, one as
					// long as the minimum is in, and otherwise the loop continues.
					if ((decimal_minValue[k]==0 && decimal_maxValue[k]==0))
					{

						if (riskValue.length()>value.getMaxValue().length())
						{

							return false;
						}

						if (riskValue.length()==value.getMinValue().length())
						{

							return true;
						}
					}

				}
			} 


		}
		
		// Reached when no branch decides, including a riskValue whose first character lies outside
		// both bounds.
		return false;
	} // Fine analisi Range

	/* Funzione di confronto del campo Risk per stringa che termina per * */

	
	private boolean confrontoRange(short stringa [], short riskent[], int m, String str, String risk) {

		// Returns true when riskent sorts at or below stringa from index m on. The first position
		// where both have characters that differ decides. Once either array ends, a risk longer
		// than str gives false and otherwise true. If nothing decides through index 99, the result
		// is false.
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
	

}
