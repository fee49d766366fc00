/*
 * Holds a fixed table of two-letter code strings, a map from each code to a drawable resource id
 * named flag_ plus the lowercase code, and two shared filter lists, along with a name-based sort
 * for lists of Country. The code list and the flag map are filled once by the static initializer
 * when the class is first loaded, and each code added to the list also gets a map entry. The two
 * filter lists are plain static slots that nothing here fills: they stay null until a setter runs,
 * and each getter returns the same reference that was set, so every caller shares one list.
 * setCountries sorts its argument in place with a shared name comparator and returns that same
 * list.
 */
package com.belranix.znap.core.util;

import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.StaticData;
import com.belranix.znap.core.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Utility class holding the supported country codes, their flag drawables
 * and the current country and state filter lists.
 */
public class CountryUtils {
    /**
     * Ordered list of supported codes, filled by the static block below in the order of its add
     * calls, which is not the alphabetical order of the codes (AX comes before AF, and DZ comes
     * right after AL). final fixes only the reference: the ArrayList itself can still be changed
     * by any caller, and every other reader sees that change. contains() on it is a linear scan
     * over the entries.
     */
    public static final List<String> sSupportedCountries = new ArrayList<>();
    /**
     * Map from code string to drawable resource id. It is assigned inside the static block, which
     * runs after the field initializers above it in textual order, so it is non-null once the
     * class has loaded. Lookup is by exact, case-sensitive string equality: get("US") yields
     * R.drawable.flag_us, but get("us") returns null. Unboxing that null into an int throws
     * NullPointerException, so callers must check for null or pass only codes taken from
     * sSupportedCountries. The field is not final, so assigning a new map replaces it for every
     * reader.
     */
    public static HashMap<String,Integer> sCountryFlagMap;
    /**
     * Shared filter list of Country. It is null until setmFliterList is called, and it stores
     * whatever reference the caller passes, with no copy made.
     */
    private static List<Country> mFliterList;
    /**
     * Shared filter list of StaticData. It behaves like mFliterList: null until
     * setmFliterStateList runs, holding the caller's reference as given.
     */
    private static List<StaticData> mFliterStateList;
    /**
     * Each constant's value is the two uppercase letters that end its name. They are static final
     * Strings set from literals, so they are compile-time constants: javac copies the values into
     * every class that uses them, and changing a value requires those classes to be rebuilt. Codes
     * obtained at run time, for example from input or a server, must be compared with equals()
     * rather than ==. HashMap lookups in sCountryFlagMap already use equals() and hashCode().
     */
    public static final String sCountryCodeAD = "AD";
    public static final String sCountryCodeAE = "AE";
    public static final String sCountryCodeAF = "AF";
    public static final String sCountryCodeAG = "AG";
    public static final String sCountryCodeAI = "AI";
    public static final String sCountryCodeAL = "AL";
    public static final String sCountryCodeAM = "AM";
    public static final String sCountryCodeAO = "AO";
    public static final String sCountryCodeAQ = "AQ";
    public static final String sCountryCodeAR = "AR";
    public static final String sCountryCodeAS = "AS";
    public static final String sCountryCodeAT = "AT";
    public static final String sCountryCodeAU = "AU";
    public static final String sCountryCodeAW = "AW";
    public static final String sCountryCodeAX = "AX";
    public static final String sCountryCodeAZ = "AZ";
    public static final String sCountryCodeBA = "BA";
    public static final String sCountryCodeBB = "BB";
    public static final String sCountryCodeBD = "BD";
    public static final String sCountryCodeBE = "BE";
    public static final String sCountryCodeBF = "BF";
    public static final String sCountryCodeBG = "BG";
    public static final String sCountryCodeBH = "BH";
    public static final String sCountryCodeBI = "BI";
    public static final String sCountryCodeBJ = "BJ";
    public static final String sCountryCodeBL = "BL";
    public static final String sCountryCodeBM = "BM";
    public static final String sCountryCodeBN = "BN";
    public static final String sCountryCodeBO = "BO";
    public static final String sCountryCodeBQ = "BQ";
    public static final String sCountryCodeBR = "BR";
    public static final String sCountryCodeBS = "BS";
    public static final String sCountryCodeBT = "BT";
    public static final String sCountryCodeBV = "BV";
    public static final String sCountryCodeBW = "BW";
    public static final String sCountryCodeBY = "BY";
    public static final String sCountryCodeBZ = "BZ";
    public static final String sCountryCodeCA = "CA";
    public static final String sCountryCodeCC = "CC";
    public static final String sCountryCodeCD = "CD";
    public static final String sCountryCodeCF = "CF";
    public static final String sCountryCodeCG = "CG";
    public static final String sCountryCodeCH = "CH";
    public static final String sCountryCodeCI = "CI";
    public static final String sCountryCodeCK = "CK";
    public static final String sCountryCodeCL = "CL";
    public static final String sCountryCodeCM = "CM";
    public static final String sCountryCodeCN = "CN";
    public static final String sCountryCodeCO = "CO";
    public static final String sCountryCodeCR = "CR";
    public static final String sCountryCodeCU = "CU";
    public static final String sCountryCodeCV = "CV";
    public static final String sCountryCodeCW = "CW";
    public static final String sCountryCodeCX = "CX";
    public static final String sCountryCodeCY = "CY";
    public static final String sCountryCodeCZ = "CZ";
    public static final String sCountryCodeDE = "DE";
    public static final String sCountryCodeDJ = "DJ";
    public static final String sCountryCodeDK = "DK";
    public static final String sCountryCodeDM = "DM";
    public static final String sCountryCodeDO = "DO";
    public static final String sCountryCodeDZ = "DZ";
    public static final String sCountryCodeEC = "EC";
    public static final String sCountryCodeEE = "EE";
    public static final String sCountryCodeEG = "EG";
    public static final String sCountryCodeEH = "EH";
    public static final String sCountryCodeER = "ER";
    public static final String sCountryCodeES = "ES";
    public static final String sCountryCodeET = "ET";
    public static final String sCountryCodeFI = "FI";
    public static final String sCountryCodeFJ = "FJ";
    public static final String sCountryCodeFK = "FK";
    public static final String sCountryCodeFM = "FM";
    public static final String sCountryCodeFO = "FO";
    public static final String sCountryCodeFR = "FR";
    public static final String sCountryCodeGA = "GA";
    public static final String sCountryCodeGB = "GB";
    public static final String sCountryCodeGD = "GD";
    public static final String sCountryCodeGE = "GE";
    public static final String sCountryCodeGF = "GF";
    public static final String sCountryCodeGG = "GG";
    public static final String sCountryCodeGH = "GH";
    public static final String sCountryCodeGI = "GI";
    public static final String sCountryCodeGL = "GL";
    public static final String sCountryCodeGM = "GM";
    public static final String sCountryCodeGN = "GN";
    public static final String sCountryCodeGP = "GP";
    public static final String sCountryCodeGQ = "GQ";
    public static final String sCountryCodeGR = "GR";
    public static final String sCountryCodeGS = "GS";
    public static final String sCountryCodeGT = "GT";
    public static final String sCountryCodeGU = "GU";
    public static final String sCountryCodeGW = "GW";
    public static final String sCountryCodeGY = "GY";
    public static final String sCountryCodeHK = "HK";
    public static final String sCountryCodeHM = "HM";
    public static final String sCountryCodeHN = "HN";
    public static final String sCountryCodeHR = "HR";
    public static final String sCountryCodeHT = "HT";
    public static final String sCountryCodeHU = "HU";
    public static final String sCountryCodeID = "ID";
    public static final String sCountryCodeIE = "IE";
    public static final String sCountryCodeIL = "IL";
    public static final String sCountryCodeIM = "IM";
    public static final String sCountryCodeIN = "IN";
    public static final String sCountryCodeIO = "IO";
    public static final String sCountryCodeIQ = "IQ";
    public static final String sCountryCodeIR = "IR";
    public static final String sCountryCodeIS = "IS";
    public static final String sCountryCodeIT = "IT";
    public static final String sCountryCodeJE = "JE";
    public static final String sCountryCodeJM = "JM";
    public static final String sCountryCodeJO = "JO";
    public static final String sCountryCodeJP = "JP";
    public static final String sCountryCodeKE = "KE";
    public static final String sCountryCodeKG = "KG";
    public static final String sCountryCodeKH = "KH";
    public static final String sCountryCodeKI = "KI";
    public static final String sCountryCodeKM = "KM";
    public static final String sCountryCodeKN = "KN";
    public static final String sCountryCodeKP = "KP";
    public static final String sCountryCodeKR = "KR";
    public static final String sCountryCodeKW = "KW";
    public static final String sCountryCodeKY = "KY";
    public static final String sCountryCodeKZ = "KZ";
    public static final String sCountryCodeLA = "LA";
    public static final String sCountryCodeLB = "LB";
    public static final String sCountryCodeLC = "LC";
    public static final String sCountryCodeLI = "LI";
    public static final String sCountryCodeLK = "LK";
    public static final String sCountryCodeLR = "LR";
    public static final String sCountryCodeLS = "LS";
    public static final String sCountryCodeLT = "LT";
    public static final String sCountryCodeLU = "LU";
    public static final String sCountryCodeLV = "LV";
    public static final String sCountryCodeLY = "LY";
    public static final String sCountryCodeMA = "MA";
    public static final String sCountryCodeMC = "MC";
    public static final String sCountryCodeMD = "MD";
    public static final String sCountryCodeME = "ME";
    public static final String sCountryCodeMF = "MF";
    public static final String sCountryCodeMG = "MG";
    public static final String sCountryCodeMH = "MH";
    public static final String sCountryCodeMK = "MK";
    public static final String sCountryCodeML = "ML";
    public static final String sCountryCodeMM = "MM";
    public static final String sCountryCodeMN = "MN";
    public static final String sCountryCodeMO = "MO";
    public static final String sCountryCodeMP = "MP";
    public static final String sCountryCodeMQ = "MQ";
    public static final String sCountryCodeMR = "MR";
    public static final String sCountryCodeMS = "MS";
    public static final String sCountryCodeMT = "MT";
    public static final String sCountryCodeMU = "MU";
    public static final String sCountryCodeMV = "MV";
    public static final String sCountryCodeMW = "MW";
    public static final String sCountryCodeMX = "MX";
    public static final String sCountryCodeMY = "MY";
    public static final String sCountryCodeMZ = "MZ";
    public static final String sCountryCodeNA = "NA";
    public static final String sCountryCodeNC = "NC";
    public static final String sCountryCodeNE = "NE";
    public static final String sCountryCodeNF = "NF";
    public static final String sCountryCodeNG = "NG";
    public static final String sCountryCodeNI = "NI";
    public static final String sCountryCodeNL = "NL";
    public static final String sCountryCodeNO = "NO";
    public static final String sCountryCodeNP = "NP";
    public static final String sCountryCodeNR = "NR";
    public static final String sCountryCodeNU = "NU";
    public static final String sCountryCodeNZ = "NZ";
    public static final String sCountryCodeOM = "OM";
    public static final String sCountryCodePA = "PA";
    public static final String sCountryCodePE = "PE";
    public static final String sCountryCodePF = "PF";
    public static final String sCountryCodePG = "PG";
    public static final String sCountryCodePH = "PH";
    public static final String sCountryCodePK = "PK";
    public static final String sCountryCodePL = "PL";
    public static final String sCountryCodePM = "PM";
    public static final String sCountryCodePN = "PN";
    public static final String sCountryCodePR = "PR";
    public static final String sCountryCodePS = "PS";
    public static final String sCountryCodePT = "PT";
    public static final String sCountryCodePW = "PW";
    public static final String sCountryCodePY = "PY";
    public static final String sCountryCodeQA = "QA";
    public static final String sCountryCodeRE = "RE";
    public static final String sCountryCodeRO = "RO";
    public static final String sCountryCodeRS = "RS";
    public static final String sCountryCodeRU = "RU";
    public static final String sCountryCodeRW = "RW";
    public static final String sCountryCodeSA = "SA";
    public static final String sCountryCodeSB = "SB";
    public static final String sCountryCodeSC = "SC";
    public static final String sCountryCodeSD = "SD";
    public static final String sCountryCodeSE = "SE";
    public static final String sCountryCodeSG = "SG";
    public static final String sCountryCodeSH = "SH";
    public static final String sCountryCodeSI = "SI";
    public static final String sCountryCodeSJ = "SJ";
    public static final String sCountryCodeSK = "SK";
    public static final String sCountryCodeSL = "SL";
    public static final String sCountryCodeSM = "SM";
    public static final String sCountryCodeSN = "SN";
    public static final String sCountryCodeSO = "SO";
    public static final String sCountryCodeSR = "SR";
    public static final String sCountryCodeSS = "SS";
    public static final String sCountryCodeST = "ST";
    public static final String sCountryCodeSV = "SV";
    public static final String sCountryCodeSX = "SX";
    public static final String sCountryCodeSY = "SY";
    public static final String sCountryCodeSZ = "SZ";
    public static final String sCountryCodeTC = "TC";
    public static final String sCountryCodeTD = "TD";
    public static final String sCountryCodeTF = "TF";
    public static final String sCountryCodeTG = "TG";
    public static final String sCountryCodeTH = "TH";
    public static final String sCountryCodeTJ = "TJ";
    public static final String sCountryCodeTK = "TK";
    public static final String sCountryCodeTL = "TL";
    public static final String sCountryCodeTM = "TM";
    public static final String sCountryCodeTN = "TN";
    public static final String sCountryCodeTO = "TO";
    public static final String sCountryCodeTR = "TR";
    public static final String sCountryCodeTT = "TT";
    public static final String sCountryCodeTV = "TV";
    public static final String sCountryCodeTW = "TW";
    public static final String sCountryCodeTZ = "TZ";
    public static final String sCountryCodeUA = "UA";
    public static final String sCountryCodeUG = "UG";
    public static final String sCountryCodeUM = "UM";
    public static final String sCountryCodeUS = "US";
    public static final String sCountryCodeUY = "UY";
    public static final String sCountryCodeUZ = "UZ";
    public static final String sCountryCodeVA = "VA";
    public static final String sCountryCodeVC = "VC";
    public static final String sCountryCodeVE = "VE";
    public static final String sCountryCodeVG = "VG";
    public static final String sCountryCodeVI = "VI";
    public static final String sCountryCodeVN = "VN";
    public static final String sCountryCodeVU = "VU";
    public static final String sCountryCodeWF = "WF";
    public static final String sCountryCodeWS = "WS";
    public static final String sCountryCodeYE = "YE";
    public static final String sCountryCodeYT = "YT";
    public static final String sCountryCodeZA = "ZA";
    public static final String sCountryCodeZM = "ZM";
    public static final String sCountryCodeZW = "ZW";

    /**
     * One comparator instance is shared by every call to setCountries. It keeps no state of its
     * own, so reusing it across sorts changes nothing about the result. Because it is declared
     * above the static block, it is initialised before that block runs.
     */
    private static Comparator<Country> countryComparator = new Comparator<Country>() {
        @Override
        public int compare(Country lhs, Country rhs) {
            // Orders two countries by the compareTo of their names. A negative result puts lhs
            // first, zero means equal, and a positive result puts rhs first. If lhs.getName()
            // returns null, the call on it throws NullPointerException and aborts the whole sort.
            return lhs.getName().compareTo(rhs.getName());
        }
    };

    /**
     * Sorts the given countries by name in place and returns the same list.
     */
    public static List<Country> setCountries(List<Country> countries) {
        // Collections.sort works in place and is stable, so countries with equal names keep their
        // input order. For example, input [B1, A, B2], where B1 and B2 share a name, comes back as
        // [A, B1, B2]. An empty or one-element list is left as it is. A null list throws
        // NullPointerException, and an unmodifiable list throws UnsupportedOperationException from
        // the library.
        Collections.sort(countries, countryComparator);
        // Returns the argument itself rather than a sorted copy, so any other holder of that list
        // reference also sees the new order.
        return countries;
    }


    static {

        // Runs once, during class initialisation, before any static method of this class can
        // return. This block makes 249 add calls. Their order is the order callers see when
        // iterating sSupportedCountries, so inserting a new code at a particular position changes
        // what any list built from it shows. A code added twice would appear twice in the list but
        // only once in the flag map, because put replaces an existing key.
        sSupportedCountries.add(sCountryCodeAX);
        sSupportedCountries.add(sCountryCodeAF);
        sSupportedCountries.add(sCountryCodeAL);
        sSupportedCountries.add(sCountryCodeDZ);
        sSupportedCountries.add(sCountryCodeAS);
        sSupportedCountries.add(sCountryCodeAD);
        sSupportedCountries.add(sCountryCodeAO);
        sSupportedCountries.add(sCountryCodeAI);
        sSupportedCountries.add(sCountryCodeAQ);
        sSupportedCountries.add(sCountryCodeAG);
        sSupportedCountries.add(sCountryCodeAR);
        sSupportedCountries.add(sCountryCodeAM);
        sSupportedCountries.add(sCountryCodeAW);
        sSupportedCountries.add(sCountryCodeAU);
        sSupportedCountries.add(sCountryCodeAT);
        sSupportedCountries.add(sCountryCodeAZ);
        sSupportedCountries.add(sCountryCodeBH);
        sSupportedCountries.add(sCountryCodeBD);
        sSupportedCountries.add(sCountryCodeBB);
        sSupportedCountries.add(sCountryCodeBY);
        sSupportedCountries.add(sCountryCodeBE);
        sSupportedCountries.add(sCountryCodeBZ);
        sSupportedCountries.add(sCountryCodeBJ);
        sSupportedCountries.add(sCountryCodeBM);
        sSupportedCountries.add(sCountryCodeBT);
        sSupportedCountries.add(sCountryCodeBO);
        sSupportedCountries.add(sCountryCodeBA);
        sSupportedCountries.add(sCountryCodeBW);
        sSupportedCountries.add(sCountryCodeBV);
        sSupportedCountries.add(sCountryCodeBR);
        sSupportedCountries.add(sCountryCodeIO);
        sSupportedCountries.add(sCountryCodeVG);
        sSupportedCountries.add(sCountryCodeBN);
        sSupportedCountries.add(sCountryCodeBG);
        sSupportedCountries.add(sCountryCodeBF);
        sSupportedCountries.add(sCountryCodeBI);
        sSupportedCountries.add(sCountryCodeKH);
        sSupportedCountries.add(sCountryCodeCM);
        sSupportedCountries.add(sCountryCodeCA);
        sSupportedCountries.add(sCountryCodeCV);
        sSupportedCountries.add(sCountryCodeBQ);
        sSupportedCountries.add(sCountryCodeKY);
        sSupportedCountries.add(sCountryCodeCF);
        sSupportedCountries.add(sCountryCodeTD);
        sSupportedCountries.add(sCountryCodeCL);
        sSupportedCountries.add(sCountryCodeCN);
        sSupportedCountries.add(sCountryCodeCX);
        sSupportedCountries.add(sCountryCodeCC);
        sSupportedCountries.add(sCountryCodeCO);
        sSupportedCountries.add(sCountryCodeCK);
        sSupportedCountries.add(sCountryCodeCR);
        sSupportedCountries.add(sCountryCodeHR);
        sSupportedCountries.add(sCountryCodeCU);
        sSupportedCountries.add(sCountryCodeCW);
        sSupportedCountries.add(sCountryCodeCY);
        sSupportedCountries.add(sCountryCodeCZ);
        sSupportedCountries.add(sCountryCodeCI);
        sSupportedCountries.add(sCountryCodeCD);
        sSupportedCountries.add(sCountryCodeDK);
        sSupportedCountries.add(sCountryCodeDJ);
        sSupportedCountries.add(sCountryCodeDM);
        sSupportedCountries.add(sCountryCodeDO);
        sSupportedCountries.add(sCountryCodeEC);
        sSupportedCountries.add(sCountryCodeEG);
        sSupportedCountries.add(sCountryCodeSV);
        sSupportedCountries.add(sCountryCodeGQ);
        sSupportedCountries.add(sCountryCodeER);
        sSupportedCountries.add(sCountryCodeEE);
        sSupportedCountries.add(sCountryCodeET);
        sSupportedCountries.add(sCountryCodeFK);
        sSupportedCountries.add(sCountryCodeFO);
        sSupportedCountries.add(sCountryCodeFM);
        sSupportedCountries.add(sCountryCodeFJ);
        sSupportedCountries.add(sCountryCodeFI);
        sSupportedCountries.add(sCountryCodeFR);
        sSupportedCountries.add(sCountryCodeGF);
        sSupportedCountries.add(sCountryCodeTF);
        sSupportedCountries.add(sCountryCodePF);
        sSupportedCountries.add(sCountryCodeGA);
        sSupportedCountries.add(sCountryCodeGM);
        sSupportedCountries.add(sCountryCodeGE);
        sSupportedCountries.add(sCountryCodeDE);
        sSupportedCountries.add(sCountryCodeGH);
        sSupportedCountries.add(sCountryCodeGI);
        sSupportedCountries.add(sCountryCodeGR);
        sSupportedCountries.add(sCountryCodeGL);
        sSupportedCountries.add(sCountryCodeGD);
        sSupportedCountries.add(sCountryCodeGP);
        sSupportedCountries.add(sCountryCodeGU);
        sSupportedCountries.add(sCountryCodeGT);
        sSupportedCountries.add(sCountryCodeGG);
        sSupportedCountries.add(sCountryCodeGN);
        sSupportedCountries.add(sCountryCodeGW);
        sSupportedCountries.add(sCountryCodeGY);
        sSupportedCountries.add(sCountryCodeHT);
        sSupportedCountries.add(sCountryCodeHM);
        sSupportedCountries.add(sCountryCodeHN);
        sSupportedCountries.add(sCountryCodeHK);
        sSupportedCountries.add(sCountryCodeHU);
        sSupportedCountries.add(sCountryCodeIS);
        sSupportedCountries.add(sCountryCodeIN);
        sSupportedCountries.add(sCountryCodeID);
        sSupportedCountries.add(sCountryCodeIR);
        sSupportedCountries.add(sCountryCodeIQ);
        sSupportedCountries.add(sCountryCodeIE);
        sSupportedCountries.add(sCountryCodeIM);
        sSupportedCountries.add(sCountryCodeIL);
        sSupportedCountries.add(sCountryCodeIT);
        sSupportedCountries.add(sCountryCodeJM);
        sSupportedCountries.add(sCountryCodeJP);
        sSupportedCountries.add(sCountryCodeJE);
        sSupportedCountries.add(sCountryCodeJO);
        sSupportedCountries.add(sCountryCodeKZ);
        sSupportedCountries.add(sCountryCodeKE);
        sSupportedCountries.add(sCountryCodeKI);
        sSupportedCountries.add(sCountryCodeKW);
        sSupportedCountries.add(sCountryCodeKG);
        sSupportedCountries.add(sCountryCodeLA);
        sSupportedCountries.add(sCountryCodeLV);
        sSupportedCountries.add(sCountryCodeLB);
        sSupportedCountries.add(sCountryCodeLS);
        sSupportedCountries.add(sCountryCodeLR);
        sSupportedCountries.add(sCountryCodeLY);
        sSupportedCountries.add(sCountryCodeLI);
        sSupportedCountries.add(sCountryCodeLT);
        sSupportedCountries.add(sCountryCodeLU);
        sSupportedCountries.add(sCountryCodeMO);
        sSupportedCountries.add(sCountryCodeMG);
        sSupportedCountries.add(sCountryCodeMW);
        sSupportedCountries.add(sCountryCodeMY);
        sSupportedCountries.add(sCountryCodeMV);
        sSupportedCountries.add(sCountryCodeML);
        sSupportedCountries.add(sCountryCodeMT);
        sSupportedCountries.add(sCountryCodeMH);
        sSupportedCountries.add(sCountryCodeMQ);
        sSupportedCountries.add(sCountryCodeMR);
        sSupportedCountries.add(sCountryCodeMU);
        sSupportedCountries.add(sCountryCodeYT);
        sSupportedCountries.add(sCountryCodeMX);
        sSupportedCountries.add(sCountryCodeMD);
        sSupportedCountries.add(sCountryCodeMC);
        sSupportedCountries.add(sCountryCodeMN);
        sSupportedCountries.add(sCountryCodeME);
        sSupportedCountries.add(sCountryCodeMS);
        sSupportedCountries.add(sCountryCodeMA);
        sSupportedCountries.add(sCountryCodeMZ);
        sSupportedCountries.add(sCountryCodeMM);
        sSupportedCountries.add(sCountryCodeNA);
        sSupportedCountries.add(sCountryCodeNR);
        sSupportedCountries.add(sCountryCodeNP);
        sSupportedCountries.add(sCountryCodeNL);
        sSupportedCountries.add(sCountryCodeNC);
        sSupportedCountries.add(sCountryCodeNZ);
        sSupportedCountries.add(sCountryCodeNI);
        sSupportedCountries.add(sCountryCodeNE);
        sSupportedCountries.add(sCountryCodeNG);
        sSupportedCountries.add(sCountryCodeNU);
        sSupportedCountries.add(sCountryCodeNF);
        sSupportedCountries.add(sCountryCodeKP);
        sSupportedCountries.add(sCountryCodeMP);
        sSupportedCountries.add(sCountryCodeNO);
        sSupportedCountries.add(sCountryCodeOM);
        sSupportedCountries.add(sCountryCodePK);
        sSupportedCountries.add(sCountryCodePW);
        sSupportedCountries.add(sCountryCodePS);
        sSupportedCountries.add(sCountryCodePA);
        sSupportedCountries.add(sCountryCodePG);
        sSupportedCountries.add(sCountryCodePY);
        // The six codes PE, PN, PL, PT, PR and QA are added here in list order, but the flag map
        // below puts them after ZW instead. That difference has no effect on lookups, since a
        // HashMap does not keep insertion order.
        sSupportedCountries.add(sCountryCodePE);
        sSupportedCountries.add(sCountryCodePN);
        sSupportedCountries.add(sCountryCodePL);
        sSupportedCountries.add(sCountryCodePT);
        sSupportedCountries.add(sCountryCodePR);
        sSupportedCountries.add(sCountryCodeQA);
        sSupportedCountries.add(sCountryCodeMK);
        sSupportedCountries.add(sCountryCodeCG);
        sSupportedCountries.add(sCountryCodeRO);
        sSupportedCountries.add(sCountryCodeRU);
        sSupportedCountries.add(sCountryCodeRW);
        sSupportedCountries.add(sCountryCodeRE);
        sSupportedCountries.add(sCountryCodeBL);
        sSupportedCountries.add(sCountryCodeMF);
        sSupportedCountries.add(sCountryCodePM);
        sSupportedCountries.add(sCountryCodeWS);
        sSupportedCountries.add(sCountryCodeSM);
        sSupportedCountries.add(sCountryCodeST);
        sSupportedCountries.add(sCountryCodeSA);
        sSupportedCountries.add(sCountryCodeSN);
        sSupportedCountries.add(sCountryCodeRS);
        sSupportedCountries.add(sCountryCodeSC);
        sSupportedCountries.add(sCountryCodeSL);
        sSupportedCountries.add(sCountryCodeSG);
        sSupportedCountries.add(sCountryCodeSX);
        sSupportedCountries.add(sCountryCodeSK);
        sSupportedCountries.add(sCountryCodeSI);
        sSupportedCountries.add(sCountryCodeSB);
        sSupportedCountries.add(sCountryCodeSO);
        sSupportedCountries.add(sCountryCodeZA);
        sSupportedCountries.add(sCountryCodeGS);
        sSupportedCountries.add(sCountryCodeKR);
        sSupportedCountries.add(sCountryCodeSS);
        sSupportedCountries.add(sCountryCodeES);
        sSupportedCountries.add(sCountryCodeLK);
        sSupportedCountries.add(sCountryCodeSH);
        sSupportedCountries.add(sCountryCodeKN);
        sSupportedCountries.add(sCountryCodeLC);
        sSupportedCountries.add(sCountryCodeVC);
        sSupportedCountries.add(sCountryCodeSD);
        sSupportedCountries.add(sCountryCodeSR);
        sSupportedCountries.add(sCountryCodeSJ);
        sSupportedCountries.add(sCountryCodeSZ);
        sSupportedCountries.add(sCountryCodeSE);
        sSupportedCountries.add(sCountryCodeCH);
        sSupportedCountries.add(sCountryCodeSY);
        sSupportedCountries.add(sCountryCodeTW);
        sSupportedCountries.add(sCountryCodeTJ);
        sSupportedCountries.add(sCountryCodeTZ);
        sSupportedCountries.add(sCountryCodeTH);
        sSupportedCountries.add(sCountryCodeBS);
        sSupportedCountries.add(sCountryCodeKM);
        sSupportedCountries.add(sCountryCodePH);
        sSupportedCountries.add(sCountryCodeTL);
        sSupportedCountries.add(sCountryCodeTG);
        sSupportedCountries.add(sCountryCodeTK);
        sSupportedCountries.add(sCountryCodeTO);
        sSupportedCountries.add(sCountryCodeTT);
        sSupportedCountries.add(sCountryCodeTN);
        sSupportedCountries.add(sCountryCodeTR);
        sSupportedCountries.add(sCountryCodeTM);
        sSupportedCountries.add(sCountryCodeTC);
        sSupportedCountries.add(sCountryCodeTV);
        sSupportedCountries.add(sCountryCodeUG);
        sSupportedCountries.add(sCountryCodeUA);
        sSupportedCountries.add(sCountryCodeAE);
        sSupportedCountries.add(sCountryCodeGB);
        sSupportedCountries.add(sCountryCodeUS);
        sSupportedCountries.add(sCountryCodeUM);
        sSupportedCountries.add(sCountryCodeVI);
        sSupportedCountries.add(sCountryCodeUY);
        sSupportedCountries.add(sCountryCodeUZ);
        sSupportedCountries.add(sCountryCodeVU);
        sSupportedCountries.add(sCountryCodeVA);
        sSupportedCountries.add(sCountryCodeVE);
        sSupportedCountries.add(sCountryCodeVN);
        sSupportedCountries.add(sCountryCodeWF);
        sSupportedCountries.add(sCountryCodeEH);
        sSupportedCountries.add(sCountryCodeYE);
        sSupportedCountries.add(sCountryCodeZM);
        sSupportedCountries.add(sCountryCodeZW);

        // The map is created here rather than at its declaration, immediately after the list has
        // been filled. Any code added to the list above without a matching put below would make
        // sCountryFlagMap.get return null for that code.
        sCountryFlagMap = new HashMap<>();

        // Each put pairs a code with the drawable whose name is flag_ followed by the same code in
        // lowercase, for example sCountryCodeAX with R.drawable.flag_ax. The puts follow the
        // list's order up to PY. The order does not matter, because HashMap iteration order is
        // unspecified and callers should not rely on it.
        sCountryFlagMap.put(sCountryCodeAX, R.drawable.flag_ax);
        sCountryFlagMap.put(sCountryCodeAF, R.drawable.flag_af);
        sCountryFlagMap.put(sCountryCodeAL, R.drawable.flag_al);
        sCountryFlagMap.put(sCountryCodeDZ, R.drawable.flag_dz);
        sCountryFlagMap.put(sCountryCodeAS, R.drawable.flag_as);
        sCountryFlagMap.put(sCountryCodeAD, R.drawable.flag_ad);
        sCountryFlagMap.put(sCountryCodeAO, R.drawable.flag_ao);
        sCountryFlagMap.put(sCountryCodeAI, R.drawable.flag_ai);
        sCountryFlagMap.put(sCountryCodeAQ, R.drawable.flag_aq);
        sCountryFlagMap.put(sCountryCodeAG, R.drawable.flag_ag);
        sCountryFlagMap.put(sCountryCodeAR, R.drawable.flag_ar);
        sCountryFlagMap.put(sCountryCodeAM, R.drawable.flag_am);
        sCountryFlagMap.put(sCountryCodeAW, R.drawable.flag_aw);
        sCountryFlagMap.put(sCountryCodeAU, R.drawable.flag_au);
        sCountryFlagMap.put(sCountryCodeAT, R.drawable.flag_at);
        sCountryFlagMap.put(sCountryCodeAZ, R.drawable.flag_az);
        sCountryFlagMap.put(sCountryCodeBH, R.drawable.flag_bh);
        sCountryFlagMap.put(sCountryCodeBD, R.drawable.flag_bd);
        sCountryFlagMap.put(sCountryCodeBB, R.drawable.flag_bb);
        sCountryFlagMap.put(sCountryCodeBY, R.drawable.flag_by);
        sCountryFlagMap.put(sCountryCodeBE, R.drawable.flag_be);
        sCountryFlagMap.put(sCountryCodeBZ, R.drawable.flag_bz);
        sCountryFlagMap.put(sCountryCodeBJ, R.drawable.flag_bj);
        sCountryFlagMap.put(sCountryCodeBM, R.drawable.flag_bm);
        sCountryFlagMap.put(sCountryCodeBT, R.drawable.flag_bt);
        sCountryFlagMap.put(sCountryCodeBO, R.drawable.flag_bo);
        sCountryFlagMap.put(sCountryCodeBA, R.drawable.flag_ba);
        sCountryFlagMap.put(sCountryCodeBW, R.drawable.flag_bw);
        sCountryFlagMap.put(sCountryCodeBV, R.drawable.flag_bv);
        sCountryFlagMap.put(sCountryCodeBR, R.drawable.flag_br);
        sCountryFlagMap.put(sCountryCodeIO, R.drawable.flag_io);
        sCountryFlagMap.put(sCountryCodeVG, R.drawable.flag_vg);
        sCountryFlagMap.put(sCountryCodeBN, R.drawable.flag_bn);
        sCountryFlagMap.put(sCountryCodeBG, R.drawable.flag_bg);
        sCountryFlagMap.put(sCountryCodeBF, R.drawable.flag_bf);
        sCountryFlagMap.put(sCountryCodeBI, R.drawable.flag_bi);
        sCountryFlagMap.put(sCountryCodeKH, R.drawable.flag_kh);
        sCountryFlagMap.put(sCountryCodeCM, R.drawable.flag_cm);
        sCountryFlagMap.put(sCountryCodeCA, R.drawable.flag_ca);
        sCountryFlagMap.put(sCountryCodeCV, R.drawable.flag_cv);
        sCountryFlagMap.put(sCountryCodeBQ, R.drawable.flag_bq);
        sCountryFlagMap.put(sCountryCodeKY, R.drawable.flag_ky);
        sCountryFlagMap.put(sCountryCodeCF, R.drawable.flag_cf);
        sCountryFlagMap.put(sCountryCodeTD, R.drawable.flag_td);
        sCountryFlagMap.put(sCountryCodeCL, R.drawable.flag_cl);
        sCountryFlagMap.put(sCountryCodeCN, R.drawable.flag_cn);
        sCountryFlagMap.put(sCountryCodeCX, R.drawable.flag_cx);
        sCountryFlagMap.put(sCountryCodeCC, R.drawable.flag_cc);
        sCountryFlagMap.put(sCountryCodeCO, R.drawable.flag_co);
        sCountryFlagMap.put(sCountryCodeCK, R.drawable.flag_ck);
        sCountryFlagMap.put(sCountryCodeCR, R.drawable.flag_cr);
        sCountryFlagMap.put(sCountryCodeHR, R.drawable.flag_hr);
        sCountryFlagMap.put(sCountryCodeCU, R.drawable.flag_cu);
        sCountryFlagMap.put(sCountryCodeCW, R.drawable.flag_cw);
        sCountryFlagMap.put(sCountryCodeCY, R.drawable.flag_cy);
        sCountryFlagMap.put(sCountryCodeCZ, R.drawable.flag_cz);
        sCountryFlagMap.put(sCountryCodeCI, R.drawable.flag_ci);
        sCountryFlagMap.put(sCountryCodeCD, R.drawable.flag_cd);
        sCountryFlagMap.put(sCountryCodeDK, R.drawable.flag_dk);
        sCountryFlagMap.put(sCountryCodeDJ, R.drawable.flag_dj);
        sCountryFlagMap.put(sCountryCodeDM, R.drawable.flag_dm);
        sCountryFlagMap.put(sCountryCodeDO, R.drawable.flag_do);
        sCountryFlagMap.put(sCountryCodeEC, R.drawable.flag_ec);
        sCountryFlagMap.put(sCountryCodeEG, R.drawable.flag_eg);
        sCountryFlagMap.put(sCountryCodeSV, R.drawable.flag_sv);
        sCountryFlagMap.put(sCountryCodeGQ, R.drawable.flag_gq);
        sCountryFlagMap.put(sCountryCodeER, R.drawable.flag_er);
        sCountryFlagMap.put(sCountryCodeEE, R.drawable.flag_ee);
        sCountryFlagMap.put(sCountryCodeET, R.drawable.flag_et);
        sCountryFlagMap.put(sCountryCodeFK, R.drawable.flag_fk);
        sCountryFlagMap.put(sCountryCodeFO, R.drawable.flag_fo);
        sCountryFlagMap.put(sCountryCodeFM, R.drawable.flag_fm);
        sCountryFlagMap.put(sCountryCodeFJ, R.drawable.flag_fj);
        sCountryFlagMap.put(sCountryCodeFI, R.drawable.flag_fi);
        sCountryFlagMap.put(sCountryCodeFR, R.drawable.flag_fr);
        sCountryFlagMap.put(sCountryCodeGF, R.drawable.flag_gf);
        sCountryFlagMap.put(sCountryCodeTF, R.drawable.flag_tf);
        sCountryFlagMap.put(sCountryCodePF, R.drawable.flag_pf);
        sCountryFlagMap.put(sCountryCodeGA, R.drawable.flag_ga);
        sCountryFlagMap.put(sCountryCodeGM, R.drawable.flag_gm);
        sCountryFlagMap.put(sCountryCodeGE, R.drawable.flag_ge);
        sCountryFlagMap.put(sCountryCodeDE, R.drawable.flag_de);
        sCountryFlagMap.put(sCountryCodeGH, R.drawable.flag_gh);
        sCountryFlagMap.put(sCountryCodeGI, R.drawable.flag_gi);
        sCountryFlagMap.put(sCountryCodeGR, R.drawable.flag_gr);
        sCountryFlagMap.put(sCountryCodeGL, R.drawable.flag_gl);
        sCountryFlagMap.put(sCountryCodeGD, R.drawable.flag_gd);
        sCountryFlagMap.put(sCountryCodeGP, R.drawable.flag_gp);
        sCountryFlagMap.put(sCountryCodeGU, R.drawable.flag_gu);
        sCountryFlagMap.put(sCountryCodeGT, R.drawable.flag_gt);
        sCountryFlagMap.put(sCountryCodeGG, R.drawable.flag_gg);
        sCountryFlagMap.put(sCountryCodeGN, R.drawable.flag_gn);
        sCountryFlagMap.put(sCountryCodeGW, R.drawable.flag_gw);
        sCountryFlagMap.put(sCountryCodeGY, R.drawable.flag_gy);
        sCountryFlagMap.put(sCountryCodeHT, R.drawable.flag_ht);
        sCountryFlagMap.put(sCountryCodeHM, R.drawable.flag_hm);
        sCountryFlagMap.put(sCountryCodeHN, R.drawable.flag_hn);
        sCountryFlagMap.put(sCountryCodeHK, R.drawable.flag_hk);
        sCountryFlagMap.put(sCountryCodeHU, R.drawable.flag_hu);
        sCountryFlagMap.put(sCountryCodeIS, R.drawable.flag_is);
        sCountryFlagMap.put(sCountryCodeIN, R.drawable.flag_in);
        sCountryFlagMap.put(sCountryCodeID, R.drawable.flag_id);
        sCountryFlagMap.put(sCountryCodeIR, R.drawable.flag_ir);
        sCountryFlagMap.put(sCountryCodeIQ, R.drawable.flag_iq);
        sCountryFlagMap.put(sCountryCodeIE, R.drawable.flag_ie);
        sCountryFlagMap.put(sCountryCodeIM, R.drawable.flag_im);
        sCountryFlagMap.put(sCountryCodeIL, R.drawable.flag_il);
        sCountryFlagMap.put(sCountryCodeIT, R.drawable.flag_it);
        sCountryFlagMap.put(sCountryCodeJM, R.drawable.flag_jm);
        sCountryFlagMap.put(sCountryCodeJP, R.drawable.flag_jp);
        sCountryFlagMap.put(sCountryCodeJE, R.drawable.flag_je);
        sCountryFlagMap.put(sCountryCodeJO, R.drawable.flag_jo);
        sCountryFlagMap.put(sCountryCodeKZ, R.drawable.flag_kz);
        sCountryFlagMap.put(sCountryCodeKE, R.drawable.flag_ke);
        sCountryFlagMap.put(sCountryCodeKI, R.drawable.flag_ki);
        sCountryFlagMap.put(sCountryCodeKW, R.drawable.flag_kw);
        sCountryFlagMap.put(sCountryCodeKG, R.drawable.flag_kg);
        sCountryFlagMap.put(sCountryCodeLA, R.drawable.flag_la);
        sCountryFlagMap.put(sCountryCodeLV, R.drawable.flag_lv);
        sCountryFlagMap.put(sCountryCodeLB, R.drawable.flag_lb);
        sCountryFlagMap.put(sCountryCodeLS, R.drawable.flag_ls);
        sCountryFlagMap.put(sCountryCodeLR, R.drawable.flag_lr);
        sCountryFlagMap.put(sCountryCodeLY, R.drawable.flag_ly);
        sCountryFlagMap.put(sCountryCodeLI, R.drawable.flag_li);
        sCountryFlagMap.put(sCountryCodeLT, R.drawable.flag_lt);
        sCountryFlagMap.put(sCountryCodeLU, R.drawable.flag_lu);
        sCountryFlagMap.put(sCountryCodeMO, R.drawable.flag_mo);
        sCountryFlagMap.put(sCountryCodeMG, R.drawable.flag_mg);
        sCountryFlagMap.put(sCountryCodeMW, R.drawable.flag_mw);
        sCountryFlagMap.put(sCountryCodeMY, R.drawable.flag_my);
        sCountryFlagMap.put(sCountryCodeMV, R.drawable.flag_mv);
        sCountryFlagMap.put(sCountryCodeML, R.drawable.flag_ml);
        sCountryFlagMap.put(sCountryCodeMT, R.drawable.flag_mt);
        sCountryFlagMap.put(sCountryCodeMH, R.drawable.flag_mh);
        sCountryFlagMap.put(sCountryCodeMQ, R.drawable.flag_mq);
        sCountryFlagMap.put(sCountryCodeMR, R.drawable.flag_mr);
        sCountryFlagMap.put(sCountryCodeMU, R.drawable.flag_mu);
        sCountryFlagMap.put(sCountryCodeYT, R.drawable.flag_yt);
        sCountryFlagMap.put(sCountryCodeMX, R.drawable.flag_mx);
        sCountryFlagMap.put(sCountryCodeMD, R.drawable.flag_md);
        sCountryFlagMap.put(sCountryCodeMC, R.drawable.flag_mc);
        sCountryFlagMap.put(sCountryCodeMN, R.drawable.flag_mn);
        sCountryFlagMap.put(sCountryCodeME, R.drawable.flag_me);
        sCountryFlagMap.put(sCountryCodeMS, R.drawable.flag_ms);
        sCountryFlagMap.put(sCountryCodeMA, R.drawable.flag_ma);
        sCountryFlagMap.put(sCountryCodeMZ, R.drawable.flag_mz);
        sCountryFlagMap.put(sCountryCodeMM, R.drawable.flag_mm);
        sCountryFlagMap.put(sCountryCodeNA, R.drawable.flag_na);
        sCountryFlagMap.put(sCountryCodeNR, R.drawable.flag_nr);
        sCountryFlagMap.put(sCountryCodeNP, R.drawable.flag_np);
        sCountryFlagMap.put(sCountryCodeNL, R.drawable.flag_nl);
        sCountryFlagMap.put(sCountryCodeNC, R.drawable.flag_nc);
        sCountryFlagMap.put(sCountryCodeNZ, R.drawable.flag_nz);
        sCountryFlagMap.put(sCountryCodeNI, R.drawable.flag_ni);
        sCountryFlagMap.put(sCountryCodeNE, R.drawable.flag_ne);
        sCountryFlagMap.put(sCountryCodeNG, R.drawable.flag_ng);
        sCountryFlagMap.put(sCountryCodeNU, R.drawable.flag_nu);
        sCountryFlagMap.put(sCountryCodeNF, R.drawable.flag_nf);
        sCountryFlagMap.put(sCountryCodeKP, R.drawable.flag_kp);
        sCountryFlagMap.put(sCountryCodeMP, R.drawable.flag_mp);
        sCountryFlagMap.put(sCountryCodeNO, R.drawable.flag_no);
        sCountryFlagMap.put(sCountryCodeOM, R.drawable.flag_om);
        sCountryFlagMap.put(sCountryCodePK, R.drawable.flag_pk);
        sCountryFlagMap.put(sCountryCodePW, R.drawable.flag_pw);
        sCountryFlagMap.put(sCountryCodePS, R.drawable.flag_ps);
        sCountryFlagMap.put(sCountryCodePA, R.drawable.flag_pa);
        sCountryFlagMap.put(sCountryCodePG, R.drawable.flag_pg);
        sCountryFlagMap.put(sCountryCodePY, R.drawable.flag_py);
        // Here the puts skip from PY straight to MK, leaving out PE, PN, PL, PT, PR and QA. Those
        // six codes are put at the end of the block, so the full key set still matches the list.
        sCountryFlagMap.put(sCountryCodeMK, R.drawable.flag_mk);
        sCountryFlagMap.put(sCountryCodeCG, R.drawable.flag_cg);
        sCountryFlagMap.put(sCountryCodeRO, R.drawable.flag_ro);
        sCountryFlagMap.put(sCountryCodeRU, R.drawable.flag_ru);
        sCountryFlagMap.put(sCountryCodeRW, R.drawable.flag_rw);
        sCountryFlagMap.put(sCountryCodeRE, R.drawable.flag_re);
        sCountryFlagMap.put(sCountryCodeBL, R.drawable.flag_bl);
        sCountryFlagMap.put(sCountryCodeMF, R.drawable.flag_mf);
        sCountryFlagMap.put(sCountryCodePM, R.drawable.flag_pm);
        sCountryFlagMap.put(sCountryCodeWS, R.drawable.flag_ws);
        sCountryFlagMap.put(sCountryCodeSM, R.drawable.flag_sm);
        sCountryFlagMap.put(sCountryCodeST, R.drawable.flag_st);
        sCountryFlagMap.put(sCountryCodeSA, R.drawable.flag_sa);
        sCountryFlagMap.put(sCountryCodeSN, R.drawable.flag_sn);
        sCountryFlagMap.put(sCountryCodeRS, R.drawable.flag_rs);
        sCountryFlagMap.put(sCountryCodeSC, R.drawable.flag_sc);
        sCountryFlagMap.put(sCountryCodeSL, R.drawable.flag_sl);
        sCountryFlagMap.put(sCountryCodeSG, R.drawable.flag_sg);
        sCountryFlagMap.put(sCountryCodeSX, R.drawable.flag_sx);
        sCountryFlagMap.put(sCountryCodeSK, R.drawable.flag_sk);
        sCountryFlagMap.put(sCountryCodeSI, R.drawable.flag_si);
        sCountryFlagMap.put(sCountryCodeSB, R.drawable.flag_sb);
        sCountryFlagMap.put(sCountryCodeSO, R.drawable.flag_so);
        sCountryFlagMap.put(sCountryCodeZA, R.drawable.flag_za);
        sCountryFlagMap.put(sCountryCodeGS, R.drawable.flag_gs);
        sCountryFlagMap.put(sCountryCodeKR, R.drawable.flag_kr);
        sCountryFlagMap.put(sCountryCodeSS, R.drawable.flag_ss);
        sCountryFlagMap.put(sCountryCodeES, R.drawable.flag_es);
        sCountryFlagMap.put(sCountryCodeLK, R.drawable.flag_lk);
        sCountryFlagMap.put(sCountryCodeSH, R.drawable.flag_sh);
        sCountryFlagMap.put(sCountryCodeKN, R.drawable.flag_kn);
        sCountryFlagMap.put(sCountryCodeLC, R.drawable.flag_lc);
        sCountryFlagMap.put(sCountryCodeVC, R.drawable.flag_vc);
        sCountryFlagMap.put(sCountryCodeSD, R.drawable.flag_sd);
        sCountryFlagMap.put(sCountryCodeSR, R.drawable.flag_sr);
        sCountryFlagMap.put(sCountryCodeSJ, R.drawable.flag_sj);
        sCountryFlagMap.put(sCountryCodeSZ, R.drawable.flag_sz);
        sCountryFlagMap.put(sCountryCodeSE, R.drawable.flag_se);
        sCountryFlagMap.put(sCountryCodeCH, R.drawable.flag_ch);
        sCountryFlagMap.put(sCountryCodeSY, R.drawable.flag_sy);
        sCountryFlagMap.put(sCountryCodeTW, R.drawable.flag_tw);
        sCountryFlagMap.put(sCountryCodeTJ, R.drawable.flag_tj);
        sCountryFlagMap.put(sCountryCodeTZ, R.drawable.flag_tz);
        sCountryFlagMap.put(sCountryCodeTH, R.drawable.flag_th);
        sCountryFlagMap.put(sCountryCodeBS, R.drawable.flag_bs);
        sCountryFlagMap.put(sCountryCodeKM, R.drawable.flag_km);
        sCountryFlagMap.put(sCountryCodePH, R.drawable.flag_ph);
        sCountryFlagMap.put(sCountryCodeTL, R.drawable.flag_tl);
        sCountryFlagMap.put(sCountryCodeTG, R.drawable.flag_tg);
        sCountryFlagMap.put(sCountryCodeTK, R.drawable.flag_tk);
        sCountryFlagMap.put(sCountryCodeTO, R.drawable.flag_to);
        sCountryFlagMap.put(sCountryCodeTT, R.drawable.flag_tt);
        sCountryFlagMap.put(sCountryCodeTN, R.drawable.flag_tn);
        sCountryFlagMap.put(sCountryCodeTR, R.drawable.flag_tr);
        sCountryFlagMap.put(sCountryCodeTM, R.drawable.flag_tm);
        sCountryFlagMap.put(sCountryCodeTC, R.drawable.flag_tc);
        sCountryFlagMap.put(sCountryCodeTV, R.drawable.flag_tv);
        sCountryFlagMap.put(sCountryCodeUG, R.drawable.flag_ug);
        sCountryFlagMap.put(sCountryCodeUA, R.drawable.flag_ua);
        sCountryFlagMap.put(sCountryCodeAE, R.drawable.flag_ae);
        sCountryFlagMap.put(sCountryCodeGB, R.drawable.flag_gb);
        sCountryFlagMap.put(sCountryCodeUS, R.drawable.flag_us);
        sCountryFlagMap.put(sCountryCodeUM, R.drawable.flag_um);
        sCountryFlagMap.put(sCountryCodeVI, R.drawable.flag_vi);
        sCountryFlagMap.put(sCountryCodeUY, R.drawable.flag_uy);
        sCountryFlagMap.put(sCountryCodeUZ, R.drawable.flag_uz);
        sCountryFlagMap.put(sCountryCodeVU, R.drawable.flag_vu);
        sCountryFlagMap.put(sCountryCodeVA, R.drawable.flag_va);
        sCountryFlagMap.put(sCountryCodeVE, R.drawable.flag_ve);
        sCountryFlagMap.put(sCountryCodeVN, R.drawable.flag_vn);
        sCountryFlagMap.put(sCountryCodeWF, R.drawable.flag_wf);
        sCountryFlagMap.put(sCountryCodeEH, R.drawable.flag_eh);
        sCountryFlagMap.put(sCountryCodeYE, R.drawable.flag_ye);
        sCountryFlagMap.put(sCountryCodeZM, R.drawable.flag_zm);
        sCountryFlagMap.put(sCountryCodeZW, R.drawable.flag_zw);
        // These are the six codes that were left out after PY. With them included, every code
        // added to sSupportedCountries has a flag entry. Moving or repeating one of these puts
        // would not create a second entry, because put overwrites the value for an existing key.
        sCountryFlagMap.put(sCountryCodeQA, R.drawable.flag_qa);
        sCountryFlagMap.put(sCountryCodePN, R.drawable.flag_pn);
        sCountryFlagMap.put(sCountryCodePR, R.drawable.flag_pr);
        sCountryFlagMap.put(sCountryCodePE, R.drawable.flag_pe);
        sCountryFlagMap.put(sCountryCodePT, R.drawable.flag_pt);
        sCountryFlagMap.put(sCountryCodePL, R.drawable.flag_pl);
    }

    /**
     * Returns the stored reference directly. It is null if setmFliterList has never been called or
     * was last called with null. Since no copy is made, a caller that changes the returned list
     * changes it for every other caller too.
     */
    public static List<Country> getmFliterList() {

        return mFliterList;
    }

    /**
     * Replaces the shared Country filter list for all callers. Passing null resets it, so later
     * calls to getmFliterList return null.
     */
    public static void setmFliterList(List<Country> mFliterList) {
        // The parameter has the same name as the field and hides it. The CountryUtils. prefix is
        // what makes this assignment write to the static field; without the prefix, the value
        // would only be assigned back to the parameter and the field would keep its old value.
        CountryUtils.mFliterList = mFliterList;
    }

    /**
     * Returns the shared StaticData list exactly as it was last set. It is null before the first
     * call to setmFliterStateList, and changes made through the returned reference are seen by
     * every caller.
     */
    public static List<StaticData> getmFliterStateList() {

        return mFliterStateList;
    }

    /**
     * Stores the caller's list as the shared state filter without copying it, replacing any
     * earlier list. Passing null clears it.
     */
    public static void setmFliterStateList(List<StaticData> mFliterStateList) {
        // As in setmFliterList, the parameter hides the field, so the class-name prefix is needed
        // for this line to update the static field rather than the parameter.
        CountryUtils.mFliterStateList = mFliterStateList;
    }


}
