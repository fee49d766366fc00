/*
 * Supplies a fixed list of airports, rebuilt on every lookup. From it, callers get the whole list,
 * "CODE Name" labels, a code cut back out of such a label, or the city for a code. The helper also
 * appends a boarding pass to a caller's name/value list as one nested entry, stores a boolean flag
 * through SecuredPreferences over the default SharedPreferences, and shows a simple reminder
 * alert. The airport list field is the only shared state; each public method that reads it calls
 * initAirportList first, so it is never read before being built.
 */
package com.belranix.znap.payment.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belranix.util.SecuredPreferences;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.BoardingPass;
import com.belranix.znap.entity.Airport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * this is helper class to control airport list
 */
@EBean
public class AirportTerminalHelper {

    /**
     * Injected by AndroidAnnotations and used only for preference access; showReminderMessage
     * takes its own Activity instead.
     */
    @RootContext
    protected Context context;

    /**
     * boarding pass key
     */
    private static final String NEED_BOARDING_PASS = "needBoardingPass";

    /**
     * Stays null until an airport method first runs, and is replaced by initAirportList before
     * each read.
     */
    private List<Airport> airportList = null;

    /**
     * @param activity        activity the dialog is shown in
     * @param reminderMessage reminderMessage
     */
    public void showReminderMessage(final Activity activity, final String reminderMessage) {
        // Shown at once with a fixed title and a single neutral OK button whose handler only
        // dismisses the dialog; nothing is reported back to the caller.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.vsc_catalogue_home_ishoppes_alert_header))
                .setMessage(reminderMessage)
                .setNeutralButton(activity.getString(R.string.btn_ok_cap), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * put boarding name pass value pair
     *
     * @param bp        BoardingPass
     * @param nvpsList List<Map<String,Object>
     * @return nvpsList
     */
    public List<Map<String, Object>> putBoardingPass(final BoardingPass bp, final List<Map<String, Object>> nvpsList) {
        // Each boarding-pass field becomes a map with a "name" key holding a short code and a
        // "value" key holding the field, added in a fixed order: pn, fn, tcac, sn, fcac, ps, cc,
        // dof, fdd.
        List<Map<String, Object>> bpNvpsList = new ArrayList<Map<String, Object>>();

        Map<String, Object> pnMap = new HashMap<String, Object>();
        pnMap.put("name", "pn");
        pnMap.put("value", bp.getFullName());
        bpNvpsList.add(pnMap);

        Map<String, Object> fnMap = new HashMap<String, Object>();
        fnMap.put("name", "fn");
        fnMap.put("value", bp.getFlightNumber());
        bpNvpsList.add(fnMap);

        Map<String, Object> tcacMap = new HashMap<String, Object>();
        tcacMap.put("name", "tcac");
        tcacMap.put("value", bp.getFlightDestination());
        bpNvpsList.add(tcacMap);

        Map<String, Object> snMap = new HashMap<String, Object>();
        snMap.put("name", "sn");
        snMap.put("value", bp.getSeatNumber());
        bpNvpsList.add(snMap);

        Map<String, Object> fcacMap = new HashMap<String, Object>();
        fcacMap.put("name", "fcac");
        fcacMap.put("value", bp.getFlightFrom());
        bpNvpsList.add(fcacMap);

        Map<String, Object> psMap = new HashMap<String, Object>();
        psMap.put("name", "ps");
        psMap.put("value", bp.getPassengerStatus());
        bpNvpsList.add(psMap);

        Map<String, Object> ccMap = new HashMap<String, Object>();
        ccMap.put("name", "cc");
        ccMap.put("value", bp.getCompartmentCode());
        bpNvpsList.add(ccMap);

        Map<String, Object> dofMap = new HashMap<String, Object>();
        dofMap.put("name", "dof");
        dofMap.put("value", bp.getDateOfFlight());
        bpNvpsList.add(dofMap);

        Map<String, Object> fddMap = new HashMap<String, Object>();
        fddMap.put("name", "fdd");
        // This boolean is sent as the text "Y" or "N", while the other values are passed exactly
        // as BoardingPass returns them.
        fddMap.put("value", bp.getIsFinalDestination() ? "Y" : "N");
        bpNvpsList.add(fddMap);

        // The nine pairs are nested as the value of one entry named "bp", so nvpsList grows by
        // exactly one element per call.
        Map<String, Object> bpMap = new HashMap<String, Object>();
        bpMap.put("name", "bp");
        bpMap.put("value", bpNvpsList);

        // Changes the caller's list and returns that same list, so nvpsList must be non-null and
        // modifiable; calling twice adds two "bp" entries.
        nvpsList.add(bpMap);

        return nvpsList;
    }


    /**
     * Writes under NEED_BOARDING_PASS through SecuredPreferences.wrap over the default
     * SharedPreferences. getNeedBoardingPass reads through the same wrapper and key, so the two
     * must change together.
     */
    public void setNeedBoardingPass(final boolean needBoardingPass) {
        final SharedPreferences unsecuredSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SecuredPreferences.wrap(context, unsecuredSharedPref).edit().putBoolean(NEED_BOARDING_PASS, needBoardingPass).commit();
    }

    public boolean getNeedBoardingPass() {
        final SharedPreferences unsecuredSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns false when nothing has been stored under the key yet.
        return SecuredPreferences.wrap(context, unsecuredSharedPref).getBoolean(NEED_BOARDING_PASS, false);
    }

    /**
     * Builds the fixed list of supported airports.
     */
    private void initAirportList() {
        // A new list replaces the old one on every call, so a list handed out earlier is no longer
        // the field, and changes made to it are not seen by later lookups.
        airportList = new ArrayList<Airport>();

        // Insertion order sets the order of getAirportList and of the labels. Every code is
        // exactly three letters, which getSelectedAirportCode depends on.
        Airport airport_aua = new Airport();
        airport_aua.setAirportCode("AUA");
        airport_aua.setAirportName("Queen Beatrix International Airport");
        airport_aua.setCityName("Oranjestad");
        airport_aua.setCountryName("Aruba");
        airportList.add(airport_aua);

        Airport airport_bda = new Airport();
        airport_bda.setAirportCode("BDA");
        airport_bda.setAirportName("L.F. Wade International Airport");
        airport_bda.setCityName("St. George's Parish");
        airport_bda.setCountryName("Bermuda");
        airportList.add(airport_bda);

        Airport airport_bgi = new Airport();
        airport_bgi.setAirportCode("BGI");
        airport_bgi.setAirportName("Grantley Adams International Airport");
        airport_bgi.setCityName("Christ Church");
        airport_bgi.setCountryName("Barbados");
        airportList.add(airport_bgi);

        Airport airport_bhx = new Airport();
        airport_bhx.setAirportCode("BHX");
        airport_bhx.setAirportName("Birmingham Airport");
        airport_bhx.setCityName("Birmingham");
        airport_bhx.setCountryName("United Kingdom");
        airportList.add(airport_bhx);

        Airport airport_bog = new Airport();
        airport_bog.setAirportCode("BOG");
        airport_bog.setAirportName("El Dorado International Airport");
        airport_bog.setCityName("Bogotá");
        airport_bog.setCountryName("Colombia");
        airportList.add(airport_bog);

        Airport airport_bqn = new Airport();
        airport_bqn.setAirportCode("BQN");
        airport_bqn.setAirportName("Rafael Hernández Airport");
        airport_bqn.setCityName("Aguadilla");
        airport_bqn.setCountryName("Puerto Rico");
        airportList.add(airport_bqn);

        Airport airport_ctg = new Airport();
        airport_ctg.setAirportCode("CTG");
        airport_ctg.setAirportName("Rafael Núñez International Airport");
        airport_ctg.setCityName("Cartagena");
        airport_ctg.setCountryName("Colombia");
        airportList.add(airport_ctg);

        Airport airport_cun = new Airport();
        airport_cun.setAirportCode("CUN");
        airport_cun.setAirportName("Cancún International Airport");
        airport_cun.setCityName("Cancún");
        airport_cun.setCountryName("Mexico");
        airportList.add(airport_cun);

        Airport airport_dub = new Airport();
        airport_dub.setAirportCode("DUB");
        airport_dub.setAirportName("Dublin Airport");
        airport_dub.setCityName("Dublin");
        airport_dub.setCountryName("Ireland");
        airportList.add(airport_dub);

        Airport airport_gcm = new Airport();
        airport_gcm.setAirportCode("GCM");
        airport_gcm.setAirportName("Owen Roberts International Airport");
        airport_gcm.setCityName("George Town");
        airport_gcm.setCountryName("Cayman Islands");
        airportList.add(airport_gcm);

        Airport airport_kin = new Airport();
        airport_kin.setAirportCode("KIN");
        airport_kin.setAirportName("Norman Manley International Airport");
        airport_kin.setCityName("Kingston");
        airport_kin.setCountryName("Jamaica");
        airportList.add(airport_kin);

        Airport airport_lir = new Airport();
        airport_lir.setAirportCode("LIR");
        airport_lir.setAirportName("Daniel Oduber Quirós International Airport");
        airport_lir.setCityName("Liberia");
        airport_lir.setCountryName("Costa Rica");
        airportList.add(airport_lir);

        Airport airport_lrm = new Airport();
        airport_lrm.setAirportCode("LRM");
        airport_lrm.setAirportName("La Romana International Airport");
        airport_lrm.setCityName("La Romana");
        airport_lrm.setCountryName("Dominican Republic");
        airportList.add(airport_lrm);

        Airport airport_mbj = new Airport();
        airport_mbj.setAirportCode("MBJ");
        airport_mbj.setAirportName("Sangster International Airport");
        airport_mbj.setCityName("Montego Bay");
        airport_mbj.setCountryName("Jamaica");
        airportList.add(airport_mbj);

        Airport airport_nas = new Airport();
        airport_nas.setAirportCode("NAS");
        airport_nas.setAirportName("Lynden Pindling International Airport");
        airport_nas.setCityName("Nassau");
        airport_nas.setCountryName("The Bahamas");
        airportList.add(airport_nas);

        Airport airport_pap = new Airport();
        airport_pap.setAirportCode("PAP");
        airport_pap.setAirportName("Toussaint Louverture International Airport");
        airport_pap.setCityName("Port-au-Prince");
        airport_pap.setCountryName("Haiti");
        airportList.add(airport_pap);

        Airport airport_pls = new Airport();
        airport_pls.setAirportCode("PLS");
        airport_pls.setAirportName("Providenciales International Airport");
        airport_pls.setCityName("Providenciales");
        airport_pls.setCountryName("Turks and Caicos Islands");
        airportList.add(airport_pls);

        Airport airport_pop = new Airport();
        airport_pop.setAirportCode("POP");
        airport_pop.setAirportName("Gregorio Luperón International Airport");
        airport_pop.setCityName("Puerto Plata");
        airport_pop.setCountryName("Dominican Republic");
        airportList.add(airport_pop);

        Airport airport_pos = new Airport();
        airport_pos.setAirportCode("POS");
        airport_pos.setAirportName("Piarco International Airport");
        airport_pos.setCityName("Piarco");
        airport_pos.setCountryName("Trinidad and Tobago");
        airportList.add(airport_pos);

        Airport airport_pse = new Airport();
        airport_pse.setAirportCode("PSE");
        airport_pse.setAirportName("Mercedita Airport");
        airport_pse.setCityName("Ponce");
        airport_pse.setCountryName("Puerto Rico");
        airportList.add(airport_pse);

        Airport airport_puj = new Airport();
        airport_puj.setAirportCode("PUJ");
        airport_puj.setAirportName("Punta Cana International Airport");
        airport_puj.setCityName("Punta Cana");
        airport_puj.setCountryName("Dominican Republic");
        airportList.add(airport_puj);

        Airport airport_sdq = new Airport();
        airport_sdq.setAirportCode("SDQ");
        airport_sdq.setAirportName("Las Américas International Airport");
        airport_sdq.setCityName("Boca Chica");
        airport_sdq.setCountryName("Dominican Republic");
        airportList.add(airport_sdq);

        Airport airport_sju = new Airport();
        airport_sju.setAirportCode("SJU");
        airport_sju.setAirportName("Luis Muñoz Marín International Airport");
        airport_sju.setCityName("San Juan");
        airport_sju.setCountryName("Puerto Rico");
        airportList.add(airport_sju);

        Airport airport_sxm = new Airport();
        airport_sxm.setAirportCode("SXM");
        airport_sxm.setAirportName("Princess Juliana International Airport");
        airport_sxm.setCityName("Sint Maarten");
        airport_sxm.setCountryName("Netherlands Antilles");
        airportList.add(airport_sxm);

        Airport airport_uvf = new Airport();
        airport_uvf.setAirportCode("UVF");
        airport_uvf.setAirportName("Hewanorra International Airport");
        airport_uvf.setCityName("Vieux Fort Quarter");
        airport_uvf.setCountryName("Saint Lucia");
        airportList.add(airport_uvf);

        // The list is not kept alphabetical: SNN, STI and JFK come after UVF, so no position can
        // be inferred from a code.
        Airport airport_snn = new Airport();
        airport_snn.setAirportCode("SNN");
        airport_snn.setAirportName("Shannon Airport");
        airport_snn.setCityName("Shannon");
        airport_snn.setCountryName("Ireland");
        airportList.add(airport_snn);

        Airport airport_sti = new Airport();
        airport_sti.setAirportCode("STI");
        airport_sti.setAirportName("Cibao International Airport");
        airport_sti.setCityName("Santiago");
        airport_sti.setCountryName("Dominican Republic");
        airportList.add(airport_sti);

        // Last of 28 entries. Any new airport needs a three-letter code for label parsing in
        // getSelectedAirportCode to keep working.
        Airport airport_jfk = new Airport();
        airport_jfk.setAirportCode("JFK");
        airport_jfk.setAirportName("John F. Kennedy International Airport");
        airport_jfk.setCityName("New York");
        airport_jfk.setCountryName("United States");
        airportList.add(airport_jfk);

    }

    public List<Airport> getAirportList() {
        // Each call builds a fresh list and returns the field itself, not a copy.
        initAirportList();
        return airportList;
    }

    /**
     * @return airportCodeandNameList
     */
    public List<String> getAirportCodeandNameList() {
        // Rebuilds the list first, because filterNameandCode reads the field directly and would
        // otherwise see null on first use.
        initAirportList();
        return filterNameandCode();
    }

    /**
     * @return airportName
     */
    private List<String> filterNameandCode() {
        // Builds one label per airport as the code, a space, then the name, for example "JFK John
        // F. Kennedy International Airport"; the caller must build airportList beforehand.
        List<String> airportName = new ArrayList<String>();
        for (int i = 0; i < airportList.size(); i++) {
            airportName.add(airportList.get(i).getAirportCode() + " " + airportList.get(i).getAirportName());
        }
        return airportName;
    }

    /**
     * @param selectedAirport selectedAirport
     * @return selectedAirportCode
     */
    public String getSelectedAirportCode(final String selectedAirport) {
        // Takes the first three characters of a label from getAirportCodeandNameList, so "BDA L.F.
        // Wade International Airport" gives "BDA". Input shorter than three characters throws
        // StringIndexOutOfBoundsException, and null throws NullPointerException.
        String selectedAirportCode = selectedAirport.substring(0, 3);
        return selectedAirportCode;
    }

    /**
     * @param airportCode airportCode
     * @return cityName
     */
    public String getCityName(final String airportCode) {
        // Exact, case-sensitive match on the code that returns the first matching airport's city;
        // "MBJ" gives "Montego Bay", while an unknown or lower-case code such as "mbj" returns the
        // empty string.
        String cityName = "";
        initAirportList();
        for (Airport airport : airportList) {
            if (airport.getAirportCode().equals(airportCode)) {
                cityName = airport.getCityName();
                break;
            }
        }
        return cityName;
    }
}
