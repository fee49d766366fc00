/*
 * Fills the catalogue receipt screen by overriding the product-area and additional-info hooks of
 * ProductPaymentReceiptActivity. On the ZnapInfoResponse path it builds one basket cell per
 * BasketItemCellData from the intent extra and shows the coupon cell only when a coupon exists. On
 * the TransactionDetail path it builds one product cell per transaction item and hides the coupon
 * and cell_whn views. It also shows and binds five boarding-pass cells when the delivery carries a
 * boarding pass, and hides all five otherwise.
 */
package com.belranix.znap.receipt;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.BoardingPass;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.BasketItemCell;
import com.belranix.znap.widgets.cell.v2.BasketItemCellData;
import com.belranix.znap.widgets.cell.v2.BasketItemCell_;
import com.belranix.znap.widgets.cell.v2.BoardingPassCell;
import com.belranix.znap.widgets.cell.v2.BoardingPassCellData;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.CouponCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.screen_receipt_catalogue)
public class CataloguePaymentReceiptActivity extends ProductPaymentReceiptActivity {

    /**
     * Key of the extra that fills basketItemCellDataList. The list must be supplied for the
     * ZnapInfoResponse path, which reads its size directly.
     */
    public static final String EXTRA_BASKET_ITEM_CELL_DATA_LIST = "EXTRA_BASKET_ITEM_CELL_DATA_LIST";
    @ViewById
    protected BoardingPassCell cellFlightDestination;
    @ViewById
    protected BoardingPassCell cellFlightIsFinalDestination;
    @ViewById
    protected BoardingPassCell cellFlightNumber;
    @ViewById
    protected BoardingPassCell cellFlightPassengerName;
    @ViewById
    protected BoardingPassCell cellFlightSeatNumber;
    @Extra(EXTRA_BASKET_ITEM_CELL_DATA_LIST)
    protected List<BasketItemCellData> basketItemCellDataList;

    @Override
    protected void updateProductInfoDisplay(ViewGroup productInfoArea, ZnapInfoResponse znapInfoResponse) {
        // Each cell is inserted at index i, so the basket cells keep list order and stay ahead of
        // any views already in productInfoArea.
        for (int i = 0; i < basketItemCellDataList.size(); i++) {
            BasketItemCell scic = BasketItemCell_.build(this);
            productInfoArea.addView(scic, i);

            // Every item except the last gets a plain line, and the last gets the line with an
            // arrow. With three items, indices 0 and 1 get LINE_SEPARATOR and index 2 gets
            // LINE_WITH_ARROW_SEPARATOR; a single item gets only the arrow.
            if (i < basketItemCellDataList.size() - 1) {
                scic.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
            }

            scic.bind(basketItemCellDataList.get(i));

            // The listener returns false, so it never consumes a touch and the event continues to
            // the cell's normal handling.
            scic.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            scic.useAlternativeQuantityLayout();

            if (i == basketItemCellDataList.size() - 1) {
                scic.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
            }
        }

        CouponCell cellCoupon = (CouponCell) findViewById(R.id.cellCoupon);

        // coupon is inherited from the parent activity, and its presence alone decides whether the
        // coupon cell is shown.
        if (coupon != null) {

            cellCoupon.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

            // The coupon data takes the calculation plus its currency code and original amount,
            // and is switched to RECEIPT mode before binding.
            CouponCellData couponCellData = new CouponCellData(coupon, znapInfoResponse.getCalculation());
            couponCellData.setOriginalPrice(znapInfoResponse.getCalculation().getCurrencyCode(),
                    znapInfoResponse.getCalculation().getOriginalAmount());
            couponCellData.setMode(CouponCellData.DisplayMode.RECEIPT);
            cellCoupon.bind(couponCellData);
            cellCoupon.setVisibility(View.VISIBLE);
            cellCoupon.setBackgroundColor(getResources().getColor(R.color.color_box_white));
        } else {
            cellCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateProductInfoDisplay(ViewGroup productInfoArea, TransactionDetail transactionDetail) {

        if (transactionDetail.getItems() != null) {

            // Inserts at index i in item order, so each cell appears before any views already in
            // the area; each cell is a line-separated row except the last.
            for (int i = 0; i < transactionDetail.getItems().size(); i++) {
                ProductCell cellProduct = ProductCell_.build(this);
                productInfoArea.addView(cellProduct, i);

                if (i < transactionDetail.getItems().size() - 1) {
                    cellProduct.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
                }

                // The whole transaction is passed together with index i, so each cell picks out
                // its own item.
                cellProduct.bind(new ProductCell.ProductCellData(transactionDetail, i));
                cellProduct.customize();
            }
        }
        
        
        // The transaction path never shows a coupon, so the coupon cell is hidden unconditionally
        // here, along with cell_whn.
        CouponCell cellCoupon = (CouponCell) findViewById(R.id.cellCoupon);
        cellCoupon.setVisibility(View.GONE);
        findViewById(R.id.cell_whn).setVisibility(View.GONE);
    }

    @Override
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea, ZnapInfoResponse znapInfoResponse) {
        super.updateAdditionalInfoDisplay(additionalInfoArea, znapInfoResponse);
    }

    @Override
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea, TransactionDetail transactionDetail) {

        super.updateAdditionalInfoDisplay(additionalInfoArea, transactionDetail);

        // Assumes the transaction has a delivery; only the boarding pass inside it may be null.
        BoardingPass bp = transactionDetail.getDelivery().getBoardingPass();
        
        // All five flight cells are hidden together, so a receipt without a boarding pass shows no
        // partial flight section.
        if (bp == null) {
          cellFlightPassengerName.setVisibility(View.GONE);
          cellFlightDestination.setVisibility(View.GONE);
          cellFlightIsFinalDestination.setVisibility(View.GONE);
          cellFlightNumber.setVisibility(View.GONE);
          cellFlightSeatNumber.setVisibility(View.GONE);
        } else {
          
          cellFlightPassengerName.setVisibility(View.VISIBLE);
          cellFlightDestination.setVisibility(View.VISIBLE);
          cellFlightIsFinalDestination.setVisibility(View.VISIBLE);
          cellFlightNumber.setVisibility(View.VISIBLE);
          cellFlightSeatNumber.setVisibility(View.VISIBLE);
  
          // The white background is applied before binding to match the other white receipt cells.
          cellFlightPassengerName.withWhiteBackground();
          cellFlightDestination.withWhiteBackground();
          cellFlightIsFinalDestination.withWhiteBackground();
          cellFlightNumber.withWhiteBackground();
          cellFlightSeatNumber.withWhiteBackground();
  
          BoardingPassCellData boardingPassCellData;
  
          boardingPassCellData = new BoardingPassCellData(payment_label_passenger, bp.getPassengerName(),
                  R.drawable.label_pui_normal);
          cellFlightPassengerName.bind(boardingPassCellData);
  
          boardingPassCellData = new BoardingPassCellData(payment_label_destination,
                  bp.getToCityAirportCode(), R.drawable.label_address);
          cellFlightDestination.bind(boardingPassCellData);
  
          // The final-destination row needs a yes/no choice rather than a direct field, so it is
          // bound through the helper.
          setFinalDestination(bp);
  
          boardingPassCellData = new BoardingPassCellData(payment_label_flight_number, bp.getFlightNumber(),
                  R.drawable.label_flight_number);
          cellFlightNumber.bind(boardingPassCellData);
  
          boardingPassCellData = new BoardingPassCellData(payment_label_seat_number, bp.getSeatNumber(),
                  R.drawable.label_flight_seat);
          cellFlightSeatNumber.bind(boardingPassCellData);
        }
    }

    private void setFinalDestination(BoardingPass bp) {

        BoardingPassCellData boardingPassCellData;

        // Only the exact string "Y" selects the yes text; any other value, including "y" or "N",
        // selects the no text.
        if (bp.getFinalDestinationDeclaration().equals("Y")) {
            boardingPassCellData = new BoardingPassCellData(payment_label_final_destination,
                    boardingpass_checkout_final_destination_yes, R.drawable.label_address);
        } else {
            boardingPassCellData = new BoardingPassCellData(payment_label_final_destination,
                    boardingpass_checkout_final_destination_no, R.drawable.label_address);
        }

        cellFlightIsFinalDestination.bind(boardingPassCellData);
    }
}
