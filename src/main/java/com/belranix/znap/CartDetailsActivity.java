/*
 * Shows the details of one transaction. startProcessing builds a transaction-detail request for a
 * reference and hands it, with an intent for this activity, to the caller's
 * startProcessingActivity under apiResponseKey. onCreate then reads the first element of the list
 * stored under that key, keeps its TransactionDetail, sets a title whose button toggles help, and
 * builds the page. buildPage fills the merchant cell, then collects cell data in a fixed order
 * (items, discounts, delivery, shipping, enquiry or boarding pass fields, note, table seat) and
 * appends the resulting cells to the main list; whether the delivery has a boarding pass decides
 * which of two sets of rows appear.
 */
package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.api.PaymentRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.payment.GetTransactionDetailRequest;
import com.belranix.mobile.rs.api.payment.GetTransactionDetailResponse;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.mobile.rs.component.TransactionDetailItem;
import com.belranix.mobile.rs.type.DeliveryMode;
import com.belranix.util.Maps;
import com.belranix.znap.core.BaseActivity;
import com.belranix.znap.core.HelpBaseHelper;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.core.widget.cell.DiscountCellData;
import com.belranix.znap.core.widget.cell.MerchantCell;
import com.belranix.znap.core.widget.cell.MerchantCellData;
import com.belranix.znap.core.widget.cell.ShoppingCartItemCellData;
import com.belranix.znap.core.widget.cell.ZnapListCell;
import com.belranix.znap.core.widget.cell.tx.AttributeCellData;
import com.belranix.znap.core.widget.cell.tx.NoteCellData;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.payment.service.AirportTerminalHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import junit.framework.Assert;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity
public class CartDetailsActivity extends NeoZnapHelpBaseActivity {

    @SuppressWarnings("unused")
    private static final String TAG = CartDetailsActivity.class.getSimpleName();

    /**
     * Key shared by startProcessing, which passes it along with the request, and initResponseData,
     * which reads the serialized list stored under it from the intent.
     */
    private static final String apiResponseKey = "apiResponseKey";

    /**
     * Set by initResponseData and read throughout buildPage; onCreate calls them in that order, so
     * buildPage cannot run before the response is read.
     */
    private TransactionDetail transactionDetail;

    @ViewById
    protected MerchantCell  cartDetailsMerchantCell;

    @ViewById
    protected ViewGroup     main_list;
    //////////////////////////CELL STRINGS//////////////////////////////////////////
    @NotNull
    @StringRes
    protected String        tx_detail_label_note_to_merchant;
    @NotNull
    @StringRes
    protected String        tx_detail_vieworder_label_delivery;
    @NotNull
    @StringRes
    protected String        tx_detail_vieworder_label_location;
    @NotNull
    @StringRes
    protected String        tx_detail_vieworder_label_recipient;
    @NotNull
    @StringRes
    protected String        tx_detail_vieworder_label_sub_total;
    @NotNull
    @StringRes
    protected String        tx_detail_vieworder_label_shippingmethod;
    @NotNull
    @StringRes
    protected String        tx_detail_subtitle_prefix;
    @NotNull
    @StringRes
    protected String        payment_breakdown_discount;
    @NotNull
    @StringRes
    protected String        tx_detail_vieworder_label_enquiry;
    @NotNull
    @StringRes
    protected String        payment_label_passenger;
    @NotNull
    @StringRes
    protected String        payment_label_destination;
    @NotNull
    @StringRes
    protected String        payment_label_flight_number;
    @NotNull
    @StringRes
    protected String        payment_label_seat_number;
    @NotNull
    @StringRes
    protected String        payment_label_final_destination;
    @NotNull
    @StringRes
    protected String        tx_detail_vieworder_label_tableseat;
    @NotNull
    @StringRes
    protected String        boardingpass_checkout_final_destination_yes;
    @NotNull
    @StringRes
    protected String        boardingpass_checkout_final_destination_no;


    /**
     * Turns the boarding pass destination airport code into the city name shown in the destination
     * row.
     */
    @Bean
    protected AirportTerminalHelper atHelper;

    public CartDetailsActivity()
    {
        super(R.layout.screen_cart_details, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR.FAQ_SETTING );
        // Must come before buildPage, which dereferences transactionDetail without a null check.
        initResponseData();

        initTitle(
                getString(R.string.tx_detail_vieworder_header), 0, R.drawable.btn_help,
                null, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        toggleHelp();
                    }
                }
             );

        buildPage();
    }




    protected void initResponseData()
    {
        // Only index 0 of the list is read; an empty list throws IndexOutOfBoundsException here.
        ArrayList<Object> responseList = (ArrayList<Object>) getIntent().getSerializableExtra(apiResponseKey);
        Object znapObject = responseList.get(0);
        if (znapObject instanceof  GetTransactionDetailResponse)
        {
            transactionDetail =((GetTransactionDetailResponse)znapObject).getTxDetail();
        }
        else
        {
            // Any other response type fails this assertion with an AssertionFailedError, so
            // transactionDetail stays null.
            Assert.assertTrue("Wrong call to CartDetailsActivity!", false);
        }
    }


    /**
     * Row order on screen follows the order of the adds below; each optional row is skipped when
     * its value is null or empty.
     */
    protected final void buildPage() {
        ArrayList<ZnapListCell.ZnapListCellData> dataList = new ArrayList<>();

        // if the delivery carries a boarding pass, the passenger info is shown
        // instead of the delivery, shipping and enquiry details
        boolean isDeliveryBoardingPass = false;
        boolean isHomeDelivery = false;
        // A delivery with a boarding pass suppresses the discount, delivery, shipping, enquiry and
        // table seat rows and adds passenger rows instead.
        if (transactionDetail.getDelivery()!= null && transactionDetail.getDelivery().getBoardingPass()!= null )
            isDeliveryBoardingPass = true;
        // True whenever the delivery has a non-null table seat, whatever its delivery mode.
        if (transactionDetail.getDelivery()!= null && transactionDetail.getDelivery().getTableSeat()!= null )
            isHomeDelivery = true;

        cartDetailsMerchantCell.setData(new MerchantCellData(
                transactionDetail.getMerchantName(),
                transactionDetail.getName()
        ));
        cartDetailsMerchantCell.updateUI();

        String currencyCode = transactionDetail.getCurrencyCode();

        // One cart-item row per item in the order getItems returns them, all formatted with the
        // transaction's single currency code.
        for (TransactionDetailItem item : transactionDetail.getItems())
        {
            dataList.add(new ShoppingCartItemCellData(item, currencyCode));
        }



        if (transactionDetail.getCalculation().getItemDiscounts() !=null &&
                transactionDetail.getCalculation().getItemDiscounts().size() >0 &&
                !isDeliveryBoardingPass)
        {

            Map<String, BigDecimal> discounts = Maps.newHashMap();
            for (CalculationDetail cd : transactionDetail.getCalculation().getItemDiscounts())
            {
                // Only details whose symbol is "td" are kept, keyed by description, so two entries
                // "Promo" 5 and "Promo" 3 leave one entry, Promo 3.
                if (cd.getSymbol().equals("td"))
                {
                    discounts.put(cd.getDescription(), cd.getAmount());
                }
            }
            // A non-empty discount list with no "td" entries still adds no discount row.
            if (!discounts.isEmpty())
            {
                dataList.add(new DiscountCellData(payment_breakdown_discount, currencyCode, discounts));
            }
        }

        if (transactionDetail.getDelivery()!= null && !isDeliveryBoardingPass)
        {
            if (transactionDetail.getDelivery().getAddress()!= null &&
                    transactionDetail.getDelivery().getAddress().getAlias() != null)
            {
                // Mode DELIVERY labels the alias as a delivery address; every other mode labels it
                // as a location.
                AttributeCellData data = new AttributeCellData(transactionDetail.getDelivery().getDeliveryMode().equals(DeliveryMode.DELIVERY)
                        ? tx_detail_vieworder_label_delivery
                        : tx_detail_vieworder_label_location
                        , transactionDetail.getDelivery().getAddress().getAlias());

                dataList.add(data);
            }

            if (transactionDetail.getDelivery().getRecipientAlias() !=  null)
            {
                AttributeCellData data = new AttributeCellData(tx_detail_vieworder_label_recipient, transactionDetail.getDelivery().getRecipientAlias());
                dataList.add(data);
            }
        }

        // TextUtils.isEmpty treats both null and "" as empty, so no separate null check is needed
        // here.
        if (!TextUtils.isEmpty(transactionDetail.getShippingTierName()) && !isDeliveryBoardingPass)
        {
            dataList.add(new AttributeCellData(tx_detail_vieworder_label_shippingmethod,
                    transactionDetail.getShippingTierName()));
        }

        //Enquiry
        if(!isDeliveryBoardingPass)
        dataList.add(new AttributeCellData(tx_detail_vieworder_label_enquiry,
                transactionDetail.getFeedback().getEnquiryDetail()));




        // let's add the boarding pass info
        if(isDeliveryBoardingPass) {
            // step 1: check whether each boarding pass field is null
            // step2: check whether the field is not empty and not null
            boolean isPassengerName = false;
            boolean isDestinationCode = false;
            boolean isFlightNumber = false;
            boolean isSeatNumber = false;
            boolean isFinalDestination = false;
            // These flags only record non-null fields; each row below also requires a non-empty
            // value before it is added.
            if (transactionDetail.getDelivery().getBoardingPass().getPassengerName() != null)
                isPassengerName = true;
            if (transactionDetail.getDelivery().getBoardingPass().getToCityAirportCode() != null)
                isDestinationCode = true;
            if (transactionDetail.getDelivery().getBoardingPass().getFlightNumber() != null)
                isFlightNumber = true;
            if (transactionDetail.getDelivery().getBoardingPass().getSeatNumber() != null)
                isSeatNumber = true;
            if (transactionDetail.getDelivery().getBoardingPass().getFinalDestinationDeclaration() != null)
                isFinalDestination = true;

            if (isPassengerName && !TextUtils.isEmpty(transactionDetail.getDelivery().getBoardingPass().getPassengerName()))
                dataList.add(new AttributeCellData(payment_label_passenger, transactionDetail.getDelivery().getBoardingPass().getPassengerName()));
            if (isDestinationCode && !TextUtils.isEmpty(transactionDetail.getDelivery().getBoardingPass().getToCityAirportCode())) {
                // The city name from atHelper is shown in place of the raw airport code.
                String cityName = atHelper.getCityName(transactionDetail.getDelivery().getBoardingPass().getToCityAirportCode());
                dataList.add(new AttributeCellData(payment_label_destination, cityName));
            }
            if (isFinalDestination) {
                // "Y" in any case selects the yes text; every other value selects the no text, but
                // the row is added only when the declaration is non-empty.
                String isFDN = transactionDetail.getDelivery().getBoardingPass().getFinalDestinationDeclaration().equalsIgnoreCase("Y") ?
                        boardingpass_checkout_final_destination_yes : boardingpass_checkout_final_destination_no;
                if (!TextUtils.isEmpty(transactionDetail.getDelivery().getBoardingPass().getFinalDestinationDeclaration()))
                    dataList.add(new AttributeCellData(payment_label_final_destination, isFDN));
            }
            if (isFlightNumber && !TextUtils.isEmpty(transactionDetail.getDelivery().getBoardingPass().getFlightNumber()))
                dataList.add(new AttributeCellData(payment_label_flight_number, transactionDetail.getDelivery().getBoardingPass().getFlightNumber()));
            if (isSeatNumber && !TextUtils.isEmpty(transactionDetail.getDelivery().getBoardingPass().getSeatNumber()))
                dataList.add(new AttributeCellData(payment_label_seat_number, transactionDetail.getDelivery().getBoardingPass().getSeatNumber()));
        }

        // The note goes into a NoteCellData rather than an attribute row.
        if (transactionDetail.getTxNote() != null && !TextUtils.isEmpty(transactionDetail.getTxNote()))
        {
            dataList.add(new NoteCellData(
                    tx_detail_label_note_to_merchant, transactionDetail.getTxNote()
            ));
        }

        // The table seat row needs a non-empty seat and no boarding pass, so a boarding pass
        // delivery never shows it.
        if (isHomeDelivery && !isDeliveryBoardingPass && !TextUtils.isEmpty(transactionDetail.getDelivery().getTableSeat()) )
            dataList.add(new AttributeCellData(tx_detail_vieworder_label_tableseat, transactionDetail.getDelivery().getTableSeat()));



        // Cells are created in the same order as dataList and appended after any existing children
        // of the container.
        ArrayList<ZnapListCell> cellList = ZnapListCell.createCellList(this, dataList);
        // Looks the container up by id and casts it, so the main_list layout element must be a
        // LinearLayout.
        LinearLayout mainListContainer = (LinearLayout) findViewById(R.id.main_list);
        for (ZnapListCell cell: cellList) {
            mainListContainer.addView(cell);
        }
    }



    /**
     * Starts loading the detail for txReference; the result comes back to the caller under
     * requestCode.
     */
    public static void startProcessing(BaseActivity activity, String txReference,
                                       int requestCode)
    {
        // Targets CartDetailsActivity_, the class used to launch an @EActivity, so the @ViewById,
        // @StringRes and @Bean fields get injected.
        Intent intent = new Intent(activity, CartDetailsActivity_.class);
        GetTransactionDetailRequest request = new GetTransactionDetailRequest();
        request.setTxReference(txReference);
        RsApiServiceInfo info
                = PaymentRESTServiceInfoFactory.getTransactionDetailInfo(request);
        RsApiServiceTask task = new RsApiServiceTask(info);
        // Passes apiResponseKey, the same key initResponseData reads the response list from.
        activity.startProcessingActivity(intent, task, CartDetailsActivity.apiResponseKey,
                requestCode);

    }

}
