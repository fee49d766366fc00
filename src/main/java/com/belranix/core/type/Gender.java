/*
 * Gender values M, F and X with aliases. getAlias returns the alias name.
 */
package com.belranix.core.type;

public enum Gender {
        M, F, X;

        public static final Gender MALE = M;
        public static final Gender FEMALE = F;
       public static final Gender RATHER_NOT_SAY = X;
      
       /**
        * For example, X gives "RATHER_NOT_SAY". A null argument throws NullPointerException.
        */
       public static String getAlias(Gender gender) {
   		String alias = null;
   		
   		switch(gender) {
       		case M : alias = "MALE"; break;
       		case F : alias = "FEMALE"; break;
       		case X : alias = "RATHER_NOT_SAY"; break;
   		}
   		
   		return alias;
   	}


}
