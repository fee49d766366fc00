/*
 * Offers newly available coupons for collection in a dialog and sends the chosen ones to the
 * server. checkCouponAvailable schedules showCouponPopup on the main thread; showCouponPopup
 * builds the dialog once and keeps it in couponDialog. The Collect button runs doAddCoupons. Its
 * task callback passes the response to handleAddCouponResponse together with the coupon list
 * stored when the dialog was built, then dismisses the dialog. The registered listener is told of
 * every dismissal and of each successful add.
 */
package com.belranix.znap.service.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belranix.mobile.rs.api.PrivilegeRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.privilege.AddCouponRequest;
import com.belranix.mobile.rs.api.privilege.AddCouponResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.widget.ZnapPopup;
import com.belranix.znap.core.widget.service.CouponDisplayService;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Default)
public class CouponAvailableServiceImpl implements CouponAvailableService {

    private static final String TAG = CouponAvailableServiceImpl.class.getSimpleName();

    @RootContext
    Activity activity;

    ZnapPopup zpCouponAvailable;
    private SelectCouponAdapter<Coupon> couponAdapter;
    private Dialog couponDialog;
    OnCouponAvailableAddedListener listener;
    /**
     * Coupon list the dialog was built with; the callback in doAddCoupons uses it to turn failed
     * IDs back into names.
     */
    List<Coupon> coupons;

    @Override
    public void setOnCouponAvailableAddedListener(OnCouponAvailableAddedListener listener) {
        this.listener = listener;
    }

    /**
     * Process the AddCouponResponse result. If some coupons failed to be added,
     * a toast lists their names; otherwise a success toast is shown
     * @param response Response returned by the server
     * @param coupons List of coupons requested to be added
     */
    @Override
    public void handleAddCouponResponse(AddCouponResponse response, List<Coupon> coupons) {
        // Identify coupons that are not successfully added
        ArrayList<Long> addCouponFailedList = new ArrayList<Long>();
        // Each map entry pairs a requested coupon ID with whether adding it succeeded; the IDs
        // that failed are collected in the map's iteration order.
        Map<Long, Boolean> couponMap = response.getCouponIDMap();
        for ( Map.Entry<Long, Boolean> entry : couponMap.entrySet()) {
            Boolean success = entry.getValue();
            Long couponId = entry.getKey();

            if (!success) {
                addCouponFailedList.add(couponId);
            }
        }

        // Get all names of the coupons that are not successfully added
        if (!addCouponFailedList.isEmpty()) {
            ArrayList<String> addCouponFailedNameList = new ArrayList<String>();
            for (Long id: addCouponFailedList) {
                // For each failed ID, the first coupon with an equal ID supplies its name; an ID
                // that matches no coupon adds no name. Example: the map {5=true, 7=false}, with
                // coupon 5 named A and coupon 7 named B, gives failed [7] and names [B].
                for (Coupon c: coupons) {
                    if (c.getId().equals(id)) {
                        addCouponFailedNameList.add(c.getName());
                        break;
                    }
                }
            }
            // The failed names are expanded into the partial-failure template. The toast is posted
            // to the main looper so that this method can be called from any thread.
            final String content = FormatUtils.expandCopytableVariables(
                    activity.getString(R.string.toast_coupon_added_unable_some), addCouponFailedNameList);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(activity, content, Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(activity, activity.getString(R.string.toast_coupon_added), Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    @Override
    public void showCouponPopup(List<Coupon> coupons) {
        // The dialog is built only on the first call; later calls reshow that same dialog, so the
        // list passed on those calls is not used.
        if (couponDialog == null) {
            couponDialog = createCouponPopup(coupons);
        }
        couponDialog.show();
    }

    /**
     * Check if there are any coupons are available for any coupons to be added
     *
     * @param coupons All of coupons chosen for collection
     */
    @Override
    public void checkCouponAvailable(final List<Coupon> coupons) throws AssertionError {
        // Show the popup shortly afterwards on the main thread
        if (coupons != null && !coupons.isEmpty()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCouponPopup(coupons);
                }
            }, 80);
        }
    }

    /**
     * Build the popup listing the coupons available for collection, all of them selected initially.
     * @param coupons The list of coupons to show
     * @return dialog View
     */
    private Dialog createCouponPopup(final List<Coupon> coupons) {
        this.coupons = coupons;
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_new_coupons);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Runs on every dismissal, whether from an outside tap, a container tap or the end of a
        // collect request, so the listener gets onCouponPopupDismissed in each case.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) listener.onCouponPopupDismissed();
            }
        });

        // The button to perform "Collect"
        final Button button = (Button) dialog.findViewById(R.id.btn_bottom);
        button.setText(R.string.panel_new_coupon_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled on tap so that one request is started per press; later
                // item clicks can enable it again.
                v.setEnabled(false);
                doAddCoupons();
            }
        });

        // Close the dialog when user tap anywhere
        View rlContainer = dialog.findViewById(R.id.rlContainer);
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the couponDialog field, which showCouponPopup assigns once
                // createCouponPopup returns.
                couponDialog.dismiss();
            }
        });

        CouponDisplayService cds = new CouponDisplayService(activity, null, null, Boolean.TRUE);
        final SelectCouponAdapter<Coupon> adapter = couponAdapter = new SelectCouponAdapter<Coupon>(activity, coupons, cds);
        couponAdapter.setListItemMaxLines(2);

        // All coupons start selected, so pressing Collect straight away requests every one of
        // them.
        for (int i = 0; i < coupons.size(); i++) {
            adapter.setIsSelected(i, true);
        }

        // Setup the list to show coupons with checkboxes
        ListView lvCoupons = (ListView) dialog.findViewById(R.id.lvCoupons);
        lvCoupons.setAdapter(adapter);
        lvCoupons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter's own click handling toggles the row first. The button is then
                // enabled only while at least one coupon is selected.
                adapter.getDefaultOnItemclickListener().onItemClick(adapterView, view, position, id);
                button.setEnabled(adapter.getSelectedCount() > 0);
            }
        });

        return dialog;
    }

    private void doAddCoupons() {
        ArrayList<Coupon> selectedCoupons = couponAdapter.getSelectedItems();
        // With nothing selected, the dialog is just closed and no request is sent.
        if (selectedCoupons.size() > 0) {
            List<Long> couponIDList = new ArrayList<Long>();
            for (Coupon selectedCoupon : selectedCoupons) {
                couponIDList.add(selectedCoupon.getId());
            }
            AddCouponRequest request = new AddCouponRequest();
            request.setCouponIDList(couponIDList);

            RsApiServiceInfo info = PrivilegeRESTServiceInfoFactory.addCouponInfo(request);
            RsApiServiceTask task = new RsApiServiceTask(info);

            task.start(activity, new NonCriticalTask.TaskNotifier() {
                @Override
                public void onTaskComplete(Serializable result) {
                    // The task result is a list whose first element is the AddCouponResponse.
                    AddCouponResponse response = (AddCouponResponse) ((List<?>) result).get(0);
                    // The failed names are looked up in the list stored when the dialog was
                    // created, not in the current selection.
                    handleAddCouponResponse(response, coupons);
                    couponDialog.dismiss();
                    if (listener != null) listener.onCouponAdded();
                }

                @Override
                public void onTaskFail(final ZnapException exception) {
                    // On failure, the exception's message is toasted on the main thread and the
                    // dialog is closed; onCouponAdded is not called.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.makeText(activity, exception.getMessage(activity), Toast.LENGTH_SHORT).show();
                        }
                    });
                    couponDialog.dismiss();
                }
            });
        } else {
            couponDialog.dismiss();
        }
    }

}
