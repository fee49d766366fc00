/*
 * Shows where and when a payment happened. A map thumbnail sits on the left and a right arrow on
 * the right, with name, formatted date and address on three lines between them. Each data change
 * fills the text and requests a thumbnail whose URL is built from the coordinates and map
 * resources. When coordinates are present, it also starts a reverse address lookup whose reply
 * rewrites the third line. A tap opens a view intent for a map link built from the same
 * coordinates. setLayout must run before any data arrives, because it creates ivMapThumbnail and
 * sets the click listener.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.LocationManager;
import com.belranix.znap.delib.v4.LocationManager_;
import com.belranix.znap.util.IntentUtils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.androidannotations.annotations.res.IntegerRes;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EView
public class PaymentLocationCell extends PowaCell implements View.OnClickListener {

    private static final String TAG = PaymentLocationCell.class.getName();
    /**
     * Passed as the right-box image to remove the arrow when there is no location.
     */
    private static final int NO_IMAGE = -1;

    /**
     * Pattern handed to FormatUtils.getDateTimeFormat to format the second line.
     */
    @StringRes @NotNull protected String date_format_ddmmyyyy_hhmm;
    @IntegerRes(R.integer.map_scale) protected Integer mapScale;
    @IntegerRes(R.integer.map_zoom_level) protected Integer mapZoomLevel;
    @DimensionPixelSizeRes(R.dimen.map_thumbnail_height) protected Integer thumbnailHeight;
    @DimensionPixelSizeRes(R.dimen.map_thumbnail_width) protected Integer thumbnailWidth;

    /**
     * MessageFormat pattern that getMapsThumbnailLink fills with seven arguments.
     */
    @StringRes(R.string.map_thumbnail_url_pattern) @NotNull protected String mapThumbnailUrlPattern;
    @StringRes @NotNull protected String payment_completed_label_no_location;
    @StringRes(R.string.static_api_key) @NotNull protected String staticMapApiKey;

    /**
     * The data currently bound. The lookup handler compares against it to drop replies meant for
     * earlier data.
     */
    private LocationCellData locationCellData;
    private ImageView ivMapThumbnail;

    public PaymentLocationCell(Context context) {
        this(context, null);
    }

    public PaymentLocationCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.layout_cell_middle_three_line,
                R.drawable.list_arrow_right_normal, null);
    }

    @Override
    public void setLayout() {
        super.setLayout();

        // Each call inflates a fresh thumbnail view and puts it in the left box, and
        // ivMapThumbnail points at the one shown.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_location_cell_thumbnail, null);
        ivMapThumbnail = (ImageView) view.findViewById(R.id.mapThumbnail);

        setOnClickListener(this);
        baseCellDelegate.setLeftBoxLayout(view);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        Preconditions.checkArgument(cellData instanceof LocationCellData);
        this.locationCellData = (LocationCellData) cellData;

        TextView cellTextView1 = (TextView) findViewById(R.id.txt_cell_text_1);
        TextView cellTextView2 = (TextView) findViewById(R.id.txt_cell_text_2);
        TextView cellTextView3 = (TextView) findViewById(R.id.txt_cell_text_3);

        // A value of exactly 0 on either axis counts as no location. For example, latitude 51.5
        // with longitude 0.0 gives false.
        boolean hasLocation = (locationCellData.getLatitude() != 0d && locationCellData.getLongitude() != 0d);

        cellTextView1.setText(locationCellData.getName());

        // The date is read as milliseconds since the epoch. The line is hidden when the date is
        // null, so only two lines remain visible.
        if (locationCellData.getTransactionDate() != null) {
            SimpleDateFormat dateFormat = FormatUtils.getDateTimeFormat(getContext(), date_format_ddmmyyyy_hhmm);
            String transactionDate = dateFormat.format(new Date(locationCellData.getTransactionDate()));
            cellTextView2.setText(transactionDate);
        }

        cellTextView2.setVisibility(locationCellData.getTransactionDate() != null ? View.VISIBLE : View.GONE);

        // Without coordinates the no-location label is shown, and no address lookup is started
        // below.
        cellTextView3.setText(hasLocation ? locationCellData.getAddressLine() : payment_completed_label_no_location);

        // The thumbnail is requested whether or not hasLocation holds, using whatever coordinates
        // the data carries.
        final String imageUrl = getMapsThumbnailLink();

        Log.v(TAG, "image url: " + imageUrl);

        BitmapManager bitmapManager = BitmapManager_.getInstance_(getContext());
        bitmapManager.get(imageUrl, new BitmapManager.BitmapReadyListener() {

            @Override
            public void onError() {
            }

            @Override
            public void onBitmapReady(Bitmap bitmap) {
                ivMapThumbnail.setImageDrawable(BitmapManager.getRoundedDrawable(bitmap));
            }
        });

        if (hasLocation) {
            // Captured so that a reply arriving after the cell has been rebound to other data is
            // dropped by the identity check below.
            final LocationCellData requestedCellData = locationCellData;
            // The no-argument Handler binds to the looper of the thread running onCellDataChange,
            // so handleMessage runs on that thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (requestedCellData != locationCellData) {
                        return;
                    }
                    Address address = (Address) msg.getData().getParcelable("GEOLOCATION_ADDRESS");
                    // Shown as-is when the reply carries no address.
                    String addressLine = "Getting address...";
                    if (address != null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        // getMaxAddressLineIndex is inclusive, hence the <=. Lines are joined with
                        // commas, so two lines become "line0, line1", and an index of -1 yields an
                        // empty string.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            if (stringBuffer.length() > 0) {
                                stringBuffer.append(", ");
                            }
                            stringBuffer.append(address.getAddressLine(i));
                        }
                        // The joined text is stored on the data object before being read back for
                        // display.
                        locationCellData.addressLine = stringBuffer.toString();
                        addressLine = locationCellData.getAddressLine();
                    }

                    TextView cell_text_address = (TextView) findViewById(R.id.txt_cell_text_3);
                    cell_text_address.setText(addressLine);
                }
            };

            LocationManager locationManager = LocationManager_.getInstance_(getContext());
            locationManager.reverseAddressLookup(locationCellData.getLatitude(), locationCellData.getLongitude(), handler);

        } else {
            // Removes the right-box arrow for rows without a location; onClick also ignores taps
            // on them.
            baseCellDelegate.setRightBoxImage(NO_IMAGE);
        }
    }

    private String getMapsThumbnailLink() {
        // The argument order fixes the placeholders: {0} latitude and {1} longitude, narrowed to
        // float, then {2} zoom level, {3} scale, {4} width, {5} height and {6} the static map key.
        MessageFormat messageFormat = new MessageFormat(mapThumbnailUrlPattern);
        String imageUrl = messageFormat.format(new Object[]{(float) locationCellData.getLatitude(),
                (float) locationCellData.getLongitude(), mapZoomLevel, mapScale, thumbnailWidth, thumbnailHeight, staticMapApiKey});
        return imageUrl;
    }

    /**
     * Has no effect until setLayout has created ivMapThumbnail.
     */
    public void setWithIcon(boolean withIcon) {
        if (ivMapThumbnail != null) {
            ivMapThumbnail.setVisibility(withIcon ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs once the views are in place and paints the base container white.
     */
    @AfterViews
    public void customize() {
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onClick(View view) {
        // Same zero test as hasLocation, so taps on rows without coordinates do nothing.
        if (locationCellData.getLatitude() != 0d && locationCellData.getLongitude() != 0d) {
            String googleMapsLinkText = MessageFormat.format(getContext().getString(R.string.map_intent_url_pattern2), locationCellData.getLatitude(),
                    locationCellData.getLongitude(), locationCellData.getAddressLine());

            Uri uri = Uri.parse(googleMapsLinkText);
            Log.d(TAG, "map url:" + uri.toString());

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The activity is started only when IntentUtils.canHandle accepts the intent;
            // otherwise the tap has no effect.
            if (IntentUtils.canHandle(getContext(), intent)) {
                getContext().startActivity(intent);
            }
        }
    }
}
