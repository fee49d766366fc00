package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.belranix.znap.core.entity.BoardingPass;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.payment.service.AirportTerminalHelper;
import com.ralvatec.barcode.frag.libv2.BarcodeFragment;
import com.ralvatec.barcode.frag.libv2.IScanResultHandler;
import com.ralvatec.barcode.frag.libv2.ScanResult;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * Scans the barcode of a boarding pass (IATA bar coded boarding pass, its mandatory fields) with
 * the camera and returns the pass read from it under the "boardingPass" extra. A code that is not
 * a boarding pass, or whose destination is not an eligible airport, is reported and scanning goes
 * on.
 */
@EActivity(R.layout.screen_boarding_pass_scan)
public class BoardingPassScanActivity extends PmaBaseActivity implements IScanResultHandler {

    private static final String EXTRA_BOARDING_PASS = "boardingPass";

    /**
     * Field offsets and lengths of the first leg in a bar coded boarding pass.
     */
    private static final int MANDATORY_LENGTH = 58;
    private static final int NAME_START = 2, NAME_END = 22;
    private static final int FROM_START = 30, TO_START = 33, CARRIER_START = 36, FLIGHT_START = 39;
    private static final int DATE_START = 44, COMPARTMENT_START = 47, SEAT_START = 48, STATUS_START = 57;

    @Bean
    protected AirportTerminalHelper atHelper;

    @StringRes @NotNull
    protected String boardingpass_checkout_header;
    @StringRes @NotNull
    protected String boardingpass_alert_txt_ineligiblie_airport_code;
    @StringRes @NotNull
    protected String boardingpass_scan_invalid_code;

    private BarcodeFragment scanner;

    @AfterViews
    protected void initScanner() {
        setHeadingBar(boardingpass_checkout_header);
        scanner = new BarcodeFragment();
        scanner.setScanResultHandler(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.boarding_pass_scanner, scanner).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().executePendingTransactions();
        scanner.startBarcodeProcessing();
    }

    @Override
    protected void onPause() {
        scanner.stopBarcodeProcessing();
        super.onPause();
    }

    @Override
    public void scanResult(ScanResult result) {
        BoardingPass scanned = parseBoardingPass(result.getRawResult().getText());
        if (scanned == null) {
            rejectScan(boardingpass_scan_invalid_code);
        } else if (TextUtils.isEmpty(atHelper.getCityName(scanned.getFlightDestination()))) {
            rejectScan(boardingpass_alert_txt_ineligiblie_airport_code);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_BOARDING_PASS, scanned);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void rejectScan(String message) {
        ToastUtils.makeText(this, message, Toast.LENGTH_LONG).show();
        scanner.resumeBarcodeProcessing();
    }

    /**
     * Reads the first leg of a bar coded boarding pass ("M" format); null for any other text. The
     * name "DOE/JOHN" becomes "JOHN DOE", carrier "BA " and flight "0123 " become "BA123", seat
     * "012A" becomes "12A".
     */
    static BoardingPass parseBoardingPass(String code) {
        if (code == null || code.length() < MANDATORY_LENGTH || code.charAt(0) != 'M') {
            return null;
        }
        String[] name = code.substring(NAME_START, NAME_END).trim().split("/", 2);
        String fullName = name.length == 2 ? (name[1].trim() + " " + name[0].trim()).trim() : name[0];
        String flightNumber = code.substring(CARRIER_START, FLIGHT_START).trim()
                + stripLeadingZeros(code.substring(FLIGHT_START, DATE_START).trim());
        return new BoardingPass(fullName,
                code.substring(TO_START, CARRIER_START).trim(),
                flightNumber,
                stripLeadingZeros(code.substring(SEAT_START, SEAT_START + 4).trim()),
                code.substring(FROM_START, TO_START).trim(),
                code.substring(STATUS_START, STATUS_START + 1),
                code.substring(COMPARTMENT_START, SEAT_START),
                code.substring(DATE_START, COMPARTMENT_START));
    }

    private static String stripLeadingZeros(String s) {
        int i = 0;
        while (i < s.length() - 1 && s.charAt(i) == '0') {
            i++;
        }
        return s.substring(i);
    }

    /**
     * The pass in hand is not needed to read a new one; leaving without a scan keeps it.
     */
    public static void startProcessing(Activity activity, int requestCode, BoardingPass boardingPass) {
        activity.startActivityForResult(new Intent(activity, BoardingPassScanActivity_.class), requestCode);
    }
}
