/*
 * Shows the user's catalogues in a grid with each one's cart quantity, and drives browsing and
 * cart deletion through request/result round trips. refresh starts a processing activity that
 * lists catalogues. Its result returns to onActivityResult, which fills catalogueList and
 * shoppingCartList, builds cartQuantityList and the adapter, then applies pending quantity
 * adjustments. Tapping a cell fetches that catalogue and opens the product list, and long-pressing
 * asks to delete the cart at that position. The code treats the three lists as aligned by index,
 * so removeShoppingCart takes the same index from all of them.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ShoppingCartRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.ecommerce.DeleteShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.ListCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.ListCatalogueResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueResponse;
import com.belranix.mobile.rs.component.Catalogue;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.ProductUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.manager.BasketManager;
import com.belranix.znap.manager.BasketManager_;
import com.belranix.znap.service.UiService;
import com.belranix.znap.util.ShoppingCartManager;
import com.sellatia.api.mobile.model.basket.ConsumerBasketCountResponse;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.fragment_catalogue_grid)
public class CatalogueGridFragment extends PmaBaseFragment {
    private static final String TAG = CatalogueGridFragment.class.getSimpleName();

    @Bean
    protected PmaMasterHelperImpl pmaMasterHelper;

    @Bean
    protected BasketManager basketManager;

    /**
     * Filled from the list-catalogue response; the code treats entry i as belonging with entry i
     * of shoppingCartList and cartQuantityList.
     */
    private List<Catalogue> catalogueList;
    private List<ShoppingCart> shoppingCartList;
    /**
     * Holds the displayed quantity per cart. It is rebuilt from the response counts in
     * initCartAdjustment and then corrected by updateCartQuantity; the adapter reads it, so
     * changes only show after notifyDataSetChanged.
     */
    private List<Integer> cartQuantityList;

    /**
     * Injected by AndroidAnnotations from the string resource of the same name; this and the next
     * two supply the delete confirmation dialog texts.
     */
    @StringRes
    @NotNull
    protected String shopping_cart_delete_question;

    @StringRes
    @NotNull
    protected String shopping_cart_delete_btn_yes;

    @StringRes
    @NotNull
    protected String shopping_cart_delete_btn_cancel;

    @ViewById
    protected GridView mCatalogueGrid;

    @ViewById
    protected View empty;

    @ViewById
    ImageView imageViewNoCatalogueList;

    @ViewById
    TextView textViewNoCatalogueList;

    @Bean
    protected ShoppingCartManager shoppingCartManager;

    /**
     * Created in initUi over catalogueList and cartQuantityList, so it stays null until the first
     * catalogue response has been processed.
     */
    private BaseAdapter mCatalogueGridAdapter;


    // Request codes that this fragment receives back from the activity for processing
    private static final int REQUEST_REFRESH_CATALOGUE = 0;
    private static final int REQUEST_BROWSE_CATALOGUE = 1;
    private static final int REQUEST_CATEGORY = 2;
    /**
     * The delete response itself is ignored; pendingDeleteShoppingCartIndex tells which entry to
     * drop when this result returns.
     */
    private static final int REQUEST_DELETE_SHOPPING_CART = 3;

    // This keeps track of which shopping cart (entry in shoppingCartList) is
    // to be removed from the UI once the server confirms or reports it gone.
    private int pendingDeleteShoppingCartIndex = -1;


    /**
     * Reconfigures the host's action bar on every resume; the cast requires the host to be a
     * MasterActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MasterActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((MasterActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
        ((MasterActivity) getActivity()).setHeadingBar(getString(R.string.shopping_cart_header));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_catalogue_grid, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.shopping_cart_header);
    }

    /**
     * Runs after views are injected, and again whenever a result reports a checkout or quantity
     * change. It only starts the list-catalogue request; the UI is rebuilt when
     * REQUEST_REFRESH_CATALOGUE comes back with RESULT_OK.
     */
    @SuppressWarnings("unchecked")
    @AfterViews
    protected void refresh() {

        // Retrieve Catalogue List
        ArrayList<RsApiServiceInfo> v3Infos = new ArrayList<RsApiServiceInfo>();
        v3Infos.add(ShoppingCartRESTServiceInfoFactory.listCataloguesInfo(new ListCatalogueRequest()));
        RsApiServiceTask rast = new RsApiServiceTask(v3Infos);
        pmaMasterHelper.startProcessingActivity(rast, "mApiResponses", REQUEST_REFRESH_CATALOGUE);
    }

    /**
     * Expects the first entry of the mApiResponses list to be the ListCatalogueResponse, matching
     * the single service info queued in refresh. A missing extra or another type fails the
     * precondition checks before any field changes.
     */
    protected void initResponseData(Intent data) {

        Preconditions.checkNotNull(data.getSerializableExtra("mApiResponses"));
        Preconditions.checkArgument(data.getSerializableExtra("mApiResponses") instanceof List);

        List<ZnapResponse> responses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");

        Preconditions.checkArgument(responses.get(0) instanceof ListCatalogueResponse);
        catalogueList = ((ListCatalogueResponse) responses.get(0)).getCatalogues();
        shoppingCartList = ((ListCatalogueResponse) responses.get(0)).getShoppingCarts();
    }

    /**
     * Must run after initResponseData, because initCartAdjustment iterates shoppingCartList and
     * the adapter is built on the new catalogueList; each call replaces the adapter and both
     * listeners.
     */
    protected void initUi() {
        initCartAdjustment();

        mCatalogueGrid.setEmptyView(empty);
        mCatalogueGridAdapter = new CatalogueGridAdapter(getActivity(), catalogueList, cartQuantityList);

        mCatalogueGrid.setAdapter(mCatalogueGridAdapter);

        mCatalogueGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                proceedCatalogScreen((Catalogue) parent.getAdapter().getItem(position));
            }

        });

        mCatalogueGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The grid position is used directly as the shoppingCartList index, which holds
                // only while the lists stay aligned.
                promptDeleteShoppingCart(position);
                return true;
            }
        });
    }

    /**
     * Registers each response cart with shoppingCartManager so updateCartQuantity can look it up
     * by id later, and records the server's count as the starting displayed value. An empty cart
     * list yields an empty quantity list.
     */
    private void initCartAdjustment() {
        cartQuantityList = new ArrayList<Integer>();
        for (ShoppingCart shoppingCart : shoppingCartList) {
            shoppingCartManager.setShoppingCart(shoppingCart);
            cartQuantityList.add(shoppingCart.getQuantityCount());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.w(TAG, "onActivityResult {" + requestCode + ", " + resultCode + ", " + data + "}");

        // Exceptions carried in the result take priority; when handleZnapException consumes one,
        // no request-specific handling runs and super.onActivityResult is skipped.
        ZnapException zxa = getZnapException(data);
        if (handleZnapException(zxa)) {
            return;
        }

        // A checkout or quantity update reported by any returning screen triggers a full reload
        // regardless of request or result code, and the rest of the handling, including super, is
        // skipped.
        if (data != null && (data.getBooleanExtra("shoppingCartCheckout", false)
                || data.getBooleanExtra("shoppingCartQuantityUpdated", false))) {
            refresh();
            return;
        }

        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Order matters: response data first, then lists and adapter, then adjustments on
                // top of the fresh counts. The final notify redraws even when no adjustment
                // changed a value.
                case REQUEST_REFRESH_CATALOGUE:
                    initResponseData(data);
                    initUi();
                    updateCartQuantity();
                    ((BaseAdapter) mCatalogueGrid.getAdapter()).notifyDataSetChanged();
                    break;
                case REQUEST_BROWSE_CATALOGUE:
                    @SuppressWarnings("unchecked")
                    ArrayList<ZnapResponse> responseList = (ArrayList<ZnapResponse>) data.getSerializableExtra("mApiResponses");
                    // Only the first response is read; it is the GetCatalogueResponse requested by
                    // proceedCatalogScreen, and it is passed with its label to
                    // ProductListActivity.
                    GetCatalogueResponse getCatalogueResponseCatalogue = (GetCatalogueResponse) responseList.get(0);

                    ProductListActivity.startProcessing((PmaBaseActivity) getActivity(), REQUEST_CATEGORY, getCatalogueResponseCatalogue.getLabel(), getCatalogueResponseCatalogue);
                    break;
                case REQUEST_DELETE_SHOPPING_CART:
                    // pendingDeleteShoppingCartIndex was set by proceedDeleteShoppingCart before
                    // the delete request started.
                    removeShoppingCart();
                    break;
                case BasketManager.REQUEST_GET_BASKET_COUNT:
                    if (resultCode == Activity.RESULT_OK) {
                        @SuppressWarnings("unchecked")
                        List<ConsumerBasketCountResponse> cs = (List<ConsumerBasketCountResponse>)data.getSerializableExtra("mApiResponses");
                        // A missing response list leaves the basket icon unchanged.
                        if (cs != null) {
                            basketManager.setBasketIcon(cs);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles two kinds of catalogue error locally and passes everything else, including null, to
     * the base class. A featured-catalogue delete error only shows a dismissable dialog and counts
     * as handled.
     */
    @Override
    public boolean handleZnapException(ZnapException zxa) {
        if (zxa != null) {
            if (zxa.getType().equals(ZnapException.TYPE.shopping_cart_delete_featured_catalogue)) {
                showZnapExceptionDialog(zxa, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        return;
                    }
                });
                return true;
            }
            if (zxa.getType().equals(ZnapException.TYPE.error_catalogue_not_active) ||
                    zxa.getType().equals(ZnapException.TYPE.error_catalogue_not_found)) {
                showZnapExceptionToast(zxa);

                // remove non-active catalogue
                try {
                    // The error carries the catalogue id as a string value. If it does not parse
                    // or matches no loaded catalogue, only a warning is logged, and the base
                    // handler also gets the exception after the toast.
                    String strCatalogueIdVarName = "catalogueid";
                    Long catalogueId = Long.parseLong(zxa.getValue(strCatalogueIdVarName));

                    pendingDeleteShoppingCartIndex = -1;
                    // There is no break, so if an id repeats, the last matching index is removed;
                    // for example ids [7, 9, 7] with catalogueid 7 give index 2.
                    for (int index = 0; index < catalogueList.size(); index++) {
                        if (catalogueList.get(index).getCatalogueID().equals(catalogueId)) {
                            pendingDeleteShoppingCartIndex = index;
                        }
                    }

                    // The catalogue index is reused as the cart index in removeShoppingCart,
                    // relying on the lists being aligned.
                    if (pendingDeleteShoppingCartIndex != -1) {
                        removeShoppingCart();
                        return true;
                    } else {
                        Log.w(TAG, "failed to get non-exist catalogue's id.");
                    }
                } catch (NumberFormatException nfe) {
                    Log.w(TAG, "failed to get non-exist catalogue's id.");
                }
            }
        }
        return super.handleZnapException(zxa);
    }

    /**
     * Asks the v4 service for the catalogue with account information, coupon products and the
     * default pagination. The response comes back as REQUEST_BROWSE_CATALOGUE and is forwarded to
     * the product list.
     */
    protected void proceedCatalogScreen(Catalogue catalogue) {
        GetCatalogueRequest req = new GetCatalogueRequest();
        req.setCatalogueID(catalogue.getCatalogueID());
        req.setWithAccountInformation(Boolean.TRUE);
        req.setPagination(ProductUtils.createDefaultPagination());
        req.setWithProductsWithCoupon(Boolean.TRUE);

        RsApiServiceTask rast = new RsApiServiceTask(com.belranix.mobile.rs.api.v4.ShoppingCartRESTServiceInfoFactory.getCatalogueInfo(req));
        UiService.startProcessingActivity(getActivity(), rast, "mApiResponses", REQUEST_BROWSE_CATALOGUE);
        Log.feature1129Start("getCatalogue");
    }

    /**
     * The index picks the cart id sent to the server and is recorded before the request starts, so
     * the REQUEST_DELETE_SHOPPING_CART result can remove that entry.
     */
    protected void proceedDeleteShoppingCart(int shoppingCartIndex) {
        Preconditions.checkArgument(shoppingCartList.size() >= shoppingCartIndex);
        DeleteShoppingCartRequest req = new DeleteShoppingCartRequest();

        req.setShoppingCartID(shoppingCartList.get(shoppingCartIndex).getShoppingCartId());
        RsApiServiceInfo rasi = ShoppingCartRESTServiceInfoFactory.deleteShoppingCartInfo(req);
        RsApiServiceTask rast = new RsApiServiceTask(rasi);
        pendingDeleteShoppingCartIndex = shoppingCartIndex;

        // No result key, the response is not used
        UiService.startProcessingActivity(getActivity(), rast, "", REQUEST_DELETE_SHOPPING_CART);
    }

    /**
     * Nothing is sent unless the positive button is pressed; the position captured at long-press
     * time is the one deleted.
     */
    protected void promptDeleteShoppingCart(final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage(shopping_cart_delete_question)
                .setPositiveButton(shopping_cart_delete_btn_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        proceedDeleteShoppingCart(position);
                    }
                })
                .setNegativeButton(shopping_cart_delete_btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * For each cart, the displayed quantity becomes the stored cart's count plus its pending
     * adjustment from ShoppingCartManager. For example, a stored count of 3 with adjustment 2
     * gives 5, and if the list already holds 5 nothing changes. The lookup relies on
     * initCartAdjustment having stored every cart in shoppingCartList.
     */
    private void updateCartQuantity() {

        boolean updated = false;
        int i = 0;
        for (ShoppingCart shoppingCartItem : shoppingCartList) {
            ShoppingCart shoppingCart = shoppingCartManager.getShoppingCart(shoppingCartItem.getShoppingCartId());

            int cartAdjustment = ShoppingCartManager.getShoppingCartQuantityAdjustment(shoppingCartItem);
            int newCartQuantity = shoppingCart.getQuantityCount() + cartAdjustment;

            // update the cart quantity only if the new value would be different from the old value
            if (cartQuantityList.get(i).compareTo(newCartQuantity) != 0) {
                updated = true;
                cartQuantityList.set(i, newCartQuantity);
            }
            i++;
        }
        // redraw the view only if basket quantity(s) have been updated
        if (updated) {
            mCatalogueGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the entry at pendingDeleteShoppingCartIndex from all three lists, then clears the
     * cart's stored data and asks for a fresh basket count.
     */
    private void removeShoppingCart() {
        // Remove the deleted from UI and data structure
        catalogueList.remove(pendingDeleteShoppingCartIndex);

        // The id must be read before the removal below, which shifts later entries down.
        long shoppingCartId = shoppingCartList.get(pendingDeleteShoppingCartIndex).getShoppingCartId();

        shoppingCartList.remove(pendingDeleteShoppingCartIndex);
        cartQuantityList.remove(pendingDeleteShoppingCartIndex);

        mCatalogueGridAdapter.notifyDataSetChanged();
        shoppingCartManager.clearShoppingCartAll(shoppingCartId);
        BasketManager_.getInstance_(getActivity()).updateBasketCount();
    }

    /**
     * Ends the PAYMENT_CATALOG timed analytics event when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        FlurryManager.getInstance().endTimedEvent(getActivity(), FlurryEvent.PAYMENT_CATALOG);
    }
}
