package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ralvatec.barcode.frag.libv2.IScanResultHandler;
import com.ralvatec.barcode.frag.libv2.ScanResult;
import com.belranix.missinginfo.MissingInfoListener;
import com.belranix.missinginfo.MissingInfoManager;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ZnapInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartResponse;
import com.belranix.mobile.rs.api.payment.ZnapAbortRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.api.user.UserSettingsRequest;
import com.belranix.mobile.rs.api.v4.ShoppingCartRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.component.StaticData;
import com.belranix.znap.application.PowaApplication;
import com.belranix.znap.core.GlobalAnimationHelper;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapErrorCode;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ProductUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.Utils;
import com.belranix.znap.core.util.ZnapCurrencyManager;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.craftAR.StartableZnapInfoInterface;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.demo.App2AppHelper;
import com.belranix.znap.demo.App2AppUtils;
import com.belranix.znap.entity.App2AppData;
import com.belranix.znap.entity.PaymentState;
import com.belranix.znap.entity.StandardRsApiServiceResponseHandler;
import com.belranix.znap.fragment.CouponListFragment;
import com.belranix.znap.fragment.CouponListFragment_;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.fragment.SellaTiaScanFragment;
import com.belranix.znap.fragment.SellaTiaScanFragment_;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.ibeacon.IBeaconService_;
import com.belranix.znap.manager.BasketManager;
import com.belranix.znap.manager.SensitiveInfoWizardManager;
import com.belranix.znap.manager.SensitiveInfoWizardManager_;
import com.belranix.znap.payment.PaymentActivity;
import com.belranix.znap.payment.helper.StockCheckHelper;
import com.belranix.znap.payment.service.AirportTerminalHelper;
import com.belranix.znap.payment.service.VirtualShoppingPaymentStrategy_;
import com.belranix.znap.scan.PowaQrHandler;
import com.belranix.znap.service.UiService;
import com.belranix.znap.service.coupon.CouponAvailableService;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl;
import com.belranix.znap.transactionhistory.TransactionHistoryFragment;
import com.belranix.znap.transactionhistory.TransactionHistoryFragment_;
import com.belranix.znap.util.ShoppingCartManager;
import com.belranix.znap.util.StaticDataUtils;
import com.belranix.znap.util.UpgradeUtils;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;
import com.sellatia.android.apps.sellatia.audio.IAudioTagResultHandler;
import com.sellatia.api.mobile.model.basket.ConsumerBasketCountResponse;
import com.sellatia.api.mobile.model.basket.datatype.Basket;
import com.sellatia.api.mobile.model.basket.datatype.BasketType;
import com.sellatia.api.mobile.model.info.ConsumerMissingInfoResponse;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.activity_master)
public class MasterActivity extends PmaBaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, NavigationDrawerFragment.OnDrawerSlideListener,
		IScanResultHandler, IAudioTagResultHandler, MissingInfoListener, BasketDrawerFragment.BasketDrawerCallback, NonCriticalTask.TaskNotifier, PmaMasterHelperImpl.MasterExceptionDialogListener, StartableZnapInfoInterface {
	
	private static final String TAG = MasterActivity.class.getSimpleName();
	public static final String INTENT_UPDATE_LOCALE = "updateLocale";
	public static final String INTENT_SHOW_WELCOME_MSG = "isShowWelcomeMessage";
	public static final String INTENT_SHOW_CAMERA_HINTS = "isShowCameraHints";
	public static final String INTENT_GOTO_SCAN = "goToScanScreen";
	/**
	 * Public request codes that other classes also use to start work whose result returns here.
	 * Codes 12, 13, 15 and 16 step through the shopping cart and catalogue chain in the result
	 * switch, and 17 is passed on when the product list finally opens.
	 */
	public static final int REQUEST_ADD_MORE = 14;
	public static final int REQUEST_ADD_MORE_REQUEST_SHOPPING_CART = 15;
	public static final int REQUEST_ADD_MORE_REQUEST_GET_CATALOGUE = 16;
	public static final int REQUEST_ADD_MORE_REQUEST_OPEN_CATALOGUE = 17;
	public static final int REQUEST_SHOPPING_CART = 13;	
	public static final int REQUEST_GET_SHOPPING_CART = 12;
	
	/**
	 * Private request codes for results this activity starts itself; each is matched by a case in
	 * the result switch or by handleLanguageChanged.
	 */
	private static final int REQUEST_ZNAP_INFO_AUDIO_TAG = 2;
	private static final int REQUEST_ZNAP_INFO = 1;
	private static final int REQUEST_PAY = 0;	
	private static final int REQUEST_LANGUAGE_CHANGED = 3;
	private static final int REQUEST_LANGUAGE_CHANGED_ON_SERVER = 4;
	private static final int REQUEST_SETTINGS = 5;
	private static final int REQUEST_ADDRESS = 6;
	private static final int REQUEST_PAYMENT_ACCOUNT = 7;
	private static final int REQUEST_CHOOSE_CURRENCY = 8;
	/**
	 * Used when the new default currency is sent; its result matches no case in the switch and
	 * goes on to handleLanguageChanged and then the superclass.
	 */
	private static final int PROCESS_CHANGE_DEFAULT_CURRENCY = 9;
    private static final int REQUEST_ADD_SENSITIVE_DATA = 10;
	private static final int REQUEST_GET_PASSCODE = 11;
	private static final String TAG_BASE_FRAGMENT = "tagBaseFragment";
	
	
	/**
	 * When set, initView calls changeLanguage to push the current locale to the server.
	 */
	@Extra(INTENT_UPDATE_LOCALE)
	boolean isUpdateLocale;	
	
	/**
	 * When set, initView shows the welcome dialog once the views are ready.
	 */
	@Extra(INTENT_SHOW_WELCOME_MSG)
	boolean isShownWelcomeMsg;
	
	/**
	 * Consumed by the first scan fragment built in onNavigationDrawerItemSelected, which gets a
	 * SHOW_HINTS argument; the flag is then cleared, so later scan fragments open without hints.
	 */
	@Extra(INTENT_SHOW_CAMERA_HINTS)
	boolean isShowCameraHints;
	
	/**
	 * Forces the scan screen in onCreate even when restoring saved state, and makes checkApp2App
	 * leave any app-to-app QR label unprocessed.
	 */
	@Extra(INTENT_GOTO_SCAN)
	boolean isGoToCamera;

	/**
	 * The two drawer fragments; handleDrawerStates tells them apart by comparing view IDs, and
	 * getVisibleFragment skips both when looking for the content fragment.
	 */
	@FragmentById
	protected NavigationDrawerFragment navigation_drawer;	
	
	@FragmentById
	protected BasketDrawerFragment basket_drawer;
	
	@ViewById
	protected DrawerLayout drawer_layout;
	
	@StringRes
	@NotNull
	protected String app_name;
	
	@StringRes
	@NotNull
	protected String account_list_header;
	
	@StringRes
	@NotNull
	protected String tx_list_header;
	
	@StringRes
	@NotNull
	protected String coupons_header;

	@StringRes
	@NotNull
	protected String setting_header;

	@StringRes
	@NotNull
	protected String setting_address_header;	
	
	/**
	 * Handles any exception that handleZnapException does not deal with itself; once initView
	 * registers this activity, its dialog dismissals come back through onDialogDismiss.
	 */
	@Bean
	protected PmaMasterHelperImpl pmaMasterHelper;

	@Bean
	protected AirportTerminalHelper atHelper;
	
	@Bean
	protected BasketManager basketManager;
	
	@Bean
	protected PowaQrHandler qrHandler;
	
	/**
	 * Holds the app-to-app launch data. It is read at injection, when scanning resumes and when a
	 * payment returns, and reset clears it.
	 */
	@Bean
	protected App2AppHelper a2aHelper = null;
	
	@Bean(CouponAvailableServiceImpl.class)
	protected CouponAvailableService mCouponAvailableService;	
	
	@Bean
	protected ShoppingCartManager mShoppingCartCacheManager;
	
	/**
	 * Used to show currency list
	 */
	private String[] currencyCodeArray;
	/**
	 * Filled in parallel by chooseCurrency from the sorted currency list. changeCurrency maps the
	 * picked row index back to a code through currencyCodeArray, so chooseCurrency must have run
	 * first in this instance.
	 */
	private String[] currencyNameArray;

	/**
	 * Label of the last cart fetched under REQUEST_GET_SHOPPING_CART; it is passed on to the
	 * shopping cart processing.
	 */
	private String catalogueLabel;
	private int currentFragmentIndex;

	/**
	 * Drawer index of the shown fragment: 0 scan, 1 history, 2 catalogue, 3 coupons, 4 account, 5
	 * settings.
	 */
	private int currentPosition = 0; 
	/**
	 * Index that onCreate opens on a fresh start. It stays 0 unless checkApp2App sets it to 3 for
	 * an app-to-app call with function l and action v.
	 */
	private int startPosition = 0;
	private int previousPosition;
	/**
	 * Both flags change only when a drawer is fully open or fully closed; onDrawerSlide reads them
	 * to decide whether scanning should sample images.
	 */
	private boolean isNavigationDrawerOpened = false;
	private boolean isBasketDrawerOpened = false;
	
	@Bean
	protected StockCheckHelper stockCheckHelper;
	
	// true while scan results are ignored
	private boolean pauseScanning;
	
	/**
	 * Partial wake lock taken in initIBeacon and released in onDestroy.
	 */
	private PowerManager.WakeLock wakeLock;	

	/**
	 * Title saved in initView so restoreActionBar can put it back.
	 */
	private CharSequence mTitle;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		SellaTiaScanFragment_.builder().build();
		
		// Shows the scan screen, or the screen checkApp2App asked for, on a fresh start, and the
		// scan screen when the intent asks for the camera.
		if (savedInstanceState == null || Boolean.TRUE.equals(isGoToCamera)) {
			onNavigationDrawerItemSelected(Boolean.TRUE.equals(isGoToCamera) ? 0 : startPosition);
		}	

		// Acquires the wake lock and starts the beacon service on every creation, including
		// recreation after a restore.
		initIBeacon();
		
		// Starts the basket count request that feeds the bag icon.
		basketManager.getBasketCount(this);
		// The upgrade prompt appears only when the intent flags upgradeable and also carries a
		// non-empty version and a non-empty download URL.
		if(getIntent().getBooleanExtra("upgradeable",false))
		{
			String latestVersion = getIntent().getStringExtra("latestVersion");
			String appDownloadUrl = getIntent().getStringExtra("appDownloadUrl");
			if(!TextUtils.isEmpty(latestVersion) && !TextUtils.isEmpty(appDownloadUrl))
			{
				UpgradeUtils.promptUpgrade(this, latestVersion, appDownloadUrl);
			}			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Broadcasts the app.start action; onPause sends the matching app.close action.
		setBeaconToForeground();

		
		MissingInfoManager missingInfoManager = MissingInfoManager.getInstance(this);
		// Registered here and unregistered in onPause, so this activity hears missing-info changes
		// only while it is resumed.
		missingInfoManager.registerListener(this);
		updateHomeIcon();
		// Data is fetched again only when the manager marks it stale; onTaskComplete then stores
		// the new response.
		if (missingInfoManager.isNeedsUpdate()) {
			refreshMissingInfoData();
		}
		
		// Refreshes the bag icon, since basket contents may have changed while another activity
		// was in front.
		basketManager.refreshBasketIcon(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		setBeaconToBackground();
		MissingInfoManager.getInstance(this).unregisterListener(this);
	}	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key is consumed, so it never opens the options menu from this screen.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	

	/**
	 * Sends a typed string down the same label processing path as a camera scan. A ZnapException
	 * shows an error dialog whose button finishes the activity, and the input dialog is cancelled
	 * in either case.
	 */
	private void showQaQrDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		LayoutInflater li = getLayoutInflater();
		final View layout = li.inflate(R.layout.screen_qa_qr_string_injection, null);

		alertDialogBuilder.setView(layout).setCancelable(true)
				.setTitle("QR Code String Injection")
				.setPositiveButton(getString(R.string.btn_ok_cap), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						EditText editQaQr = (EditText) layout.findViewById(R.id.qa_qr_edit);
						String qrStr = editQaQr.getText().toString();
						try {
							qrHandler.processScannedLabel(REQUEST_ZNAP_INFO, qrStr);
						} catch (final ZnapException e) {
							showZnapExceptionDialog(e, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									// End this activity on error
									finish();
								}
							});
						}
						dialog.cancel();
						
					}
				}).show();

	}

	/**
	 * Called once the views are injected. Sets up the drawers and the action bar.
	 */
	@AfterViews
	protected void initView() {
		
		// Registers for the helper's dialog-dismiss callback, which resumes scanning through
		// onDialogDismiss.
		pmaMasterHelper.setMasterExceptionDialogListener(this);
		mTitle = getTitle();
		// Set up the drawer.
		navigation_drawer.setOnDrawerSlideListener(this);
		// The navigation drawer reports its slides to onDrawerSlide, which uses them to track
		// drawer state and clip the scan view.
		navigation_drawer.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		basket_drawer.setUp(R.id.basket_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		// Shows the home button as an up affordance; updateHomeIcon later replaces its icon with a
		// badged version when data is missing.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		if (isShownWelcomeMsg) {
			showWelcomeDialog();
		}
		if (isUpdateLocale) {
			changeLanguage();
		}
		
		// Refresh missing info data here after all is instantiated
		refreshMissingInfoData();
	}

	/**
	 * Draws the count of missing DATA items as a badge on the menu icon. The badge sits at x =
	 * icon width minus badge width, y = 0, which is the top-right corner: a 96 px icon with a 32
	 * px badge gives left = 64. With no missing data, the plain icon is put back.
	 */
	private void updateHomeIcon() {
		MissingInfoManager manager = MissingInfoManager.getInstance(this);
		int missingCount = manager.getMissingInfoCount(ConsumerMissingInfoType.DATA);
		if (missingCount > 0) {
			Bitmap myHome = BitmapFactory.decodeResource(getResources(),
					R.drawable.control_menu_normal);
			Bitmap myTag = BitmapManager.writeOnCircleDrawable(this, String.valueOf(missingCount)).getBitmap();
			float left = myHome.getWidth() - myTag.getWidth();
			Bitmap combined =  BitmapManager.overlayBitmaps(myHome, myTag , left, 0f);
			getSupportActionBar().setIcon(new BitmapDrawable(getResources(), combined));
		} else {
			getSupportActionBar().setIcon(R.drawable.control_menu_normal);
		}
	}

	@Override
	public void onBackPressed() {
		// Instead of quitting, bring back to the home screen
		final android.support.v4.app.Fragment fragment;
		// Index 0 is the scan screen. The bag icon is refreshed after the switch because its
		// visibility depends on which fragment is shown. On the scan screen, processBackButton
		// returning true swallows the event.
		if (navigation_drawer.getCurrentSelectedPosition() != 0) {
			navigation_drawer.selectItem(0);
			currentPosition = 0;
			updateBasketDrawerIconVisibility();
		} else if ((fragment = getVisibleFragment()) instanceof SellaTiaScanFragment) {
			if (((SellaTiaScanFragment)fragment).processBackButton()) {
				return;
			}
			else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Runs at injection time. For function z or payment.xhtml with a non-empty QR label and no
	 * camera request, the label is processed as if it had been scanned, and an error dialog then
	 * finishes the activity. For function l with action v, startPosition becomes 3, so onCreate
	 * opens the coupon list.
	 */
	@AfterInject
	protected void checkApp2App() {
		if (a2aHelper.fromApp2App()) {
			App2AppData appData = a2aHelper.load();
			String function = appData.getFunction();
			if ("z".equals(function) || "payment.xhtml".equals(function)) {
				
				// When the camera was requested, the label is left alone and onCreate shows the
				// scan screen instead.
				if (isGoToCamera) {
				}
				else if (!TextUtils.isEmpty(appData.getQrlabel())) {
					try {
						qrHandler.processScannedLabel(REQUEST_ZNAP_INFO, appData.getQrlabel());
					} catch (final ZnapException e) {
						Log.w(TAG, e);
						showZnapExceptionDialog(e, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// End this activity on error
								finish();
							}
						});
					}
				}
			} else if ("l".equals(function)) {
				if (appData.getAction().charValue() == 'v') {
					startPosition = 3;
				}
			}
		}
	}	
	
	/**
	 * Builds a scan fragment only to move currentPosition to 0 through updateCurrentPosition, then
	 * asks the drawer to select that index.
	 */
	public void forceRefreshScanFragment() {
		GlobalAnimationHelper.getInstance().setIsShowAnimation(false);
		FlurryManager.getInstance().logEvent(this, FlurryEvent.VIEW_CAMERA);
		android.support.v4.app.Fragment newFragment = SellaTiaScanFragment_.builder().build();
		updateCurrentPosition(newFragment);
		navigation_drawer.selectItem(currentPosition); 	
	}
	
	/**
	 * Position 0 always goes through; any other position goes through only when it differs from
	 * the current one, so choosing 2 while 2 is shown does nothing. Choosing 0 on the scan screen
	 * still reaches replaceWithFragment, which keeps the existing scan fragment unless the swap is
	 * forced.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		previousPosition = currentPosition;
		currentPosition = position;
		if(position == 0 || position != previousPosition){
			android.support.v4.app.Fragment newFragment = null;
			GlobalAnimationHelper.getInstance().setIsShowAnimation(false);
			switch(position){
				case 0:
					FlurryManager.getInstance().logEvent(this, FlurryEvent.VIEW_CAMERA);
					newFragment = SellaTiaScanFragment_.builder()
							.build();
					// Hints are attached only to the first scan fragment built while the extra is
					// set.
					if (isShowCameraHints) {
						Bundle arg = new Bundle();
						arg.putBoolean("SHOW_HINTS", true);
						((SellaTiaScanFragment) newFragment).setArguments(arg);
						isShowCameraHints = false;
					}
					break;
				case 1:
					FlurryManager.getInstance().logEvent(this, FlurryEvent.TAG_LIST);
					newFragment = TransactionHistoryFragment_.builder().build();
					break;
				case 2:
					FlurryManager.getInstance().logEvent(this, FlurryEvent.PAYMENT_CATALOG);
					newFragment = CatalogueGridFragment_.builder()
							.build(); 
					break;
				case 3:
					newFragment = CouponListFragment_.builder().build(); 
					break;
				case 4:
					// The item is highlighted here because the account fragment may appear only
					// later, from the passcode result handled in aExceptionOnActivityResult.
					navigation_drawer.highlightItem(position);
					doMyAccount();
					return; // my account replaces the fragment itself
				case 5:
					newFragment = SettingFragment_.builder().build();
					break;
					
			}
			replaceWithFragment(newFragment,false);
		}
	}
	
	/**
	 * When the manager reports that a passcode exists, PasscodeActivity starts and the account
	 * screen opens from its REQUEST_GET_PASSCODE result with the hashed passcode. With no passcode
	 * set, the account fragment opens at once.
	 */
	private void doMyAccount() {
		MissingInfoManager manager = MissingInfoManager.getInstance(this);
		boolean isMissingPasscode = manager.isPasscodeMissing();
		boolean isPasscodeRequired = !isMissingPasscode;
		if (isPasscodeRequired) {
			PasscodeActivity.startProcessing(this, REQUEST_GET_PASSCODE, true);
		}
		else {
			Fragment newFragment = MyAccountFragment_.builder().build();
			updateCurrentPosition(newFragment);
			replaceWithFragment(newFragment, false);
		}
	}
	
	/**
	 * Maps the fragment type to its drawer index. A null or unlisted fragment keeps the current
	 * index, yet previousPosition still takes the old value. Any index other than 4 clears
	 * PowaApplication.wasInProtectedArea, which the passcode result sets after the account
	 * fragment opens.
	 */
	private void updateCurrentPosition(Fragment fragment) {
		previousPosition = currentPosition;
		if (fragment instanceof SellaTiaScanFragment) {
			currentPosition = 0;
		} else if (fragment instanceof TransactionHistoryFragment) {
			currentPosition = 1;
		} else if (fragment instanceof CatalogueGridFragment) {
			currentPosition = 2;
		} else if (fragment instanceof CouponListFragment) {
			currentPosition = 3;
		} else if (fragment instanceof MyAccountFragment) {
			currentPosition = 4;
		} else if (fragment instanceof SettingFragment) {
			currentPosition = 5;
		}
		if (currentPosition != 4) {
			PowaApplication.wasInProtectedArea = false;
		}
	}	
	
	/**
	 *
	 * @param forceReplace Whether to replace even when the current and new fragments are both SellaTiaScanFragment
	 */
	private void replaceWithFragment(android.support.v4.app.Fragment newFragment, boolean forceReplace) {

		// The swap is skipped only when both the visible and the new fragment are scan fragments
		// and the swap is not forced, so the running scan fragment is kept.
		// commitAllowingStateLoss lets this run from onActivityResult or after the state is saved
		// without throwing.
		android.support.v4.app.Fragment fragment = getVisibleFragment();
		if (forceReplace || (fragment == null)
				|| !(fragment instanceof SellaTiaScanFragment)
				|| !(newFragment instanceof SellaTiaScanFragment)
		) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			ft.replace(R.id.container, newFragment);
			ft.commitAllowingStateLoss();
			updateCurrentPosition(newFragment);

			// The bag item's visibility depends on the new fragment, so the menu is rebuilt.
			updateBasketDrawerIconVisibility();
		}

	}	
	
	/**
	 * slideOff 0 means fully closed and 1 means fully open. Values in between leave the flags
	 * unchanged, so a drawer that is moving keeps its last settled state.
	 */
	private void handleDrawerStates(View view, float slideOff) {
		if (view.getId() == basket_drawer.getId()) {
			if (Float.compare(slideOff, 0f) == 0) {
				isBasketDrawerOpened = false;
			} else if (Float.compare(slideOff, 1f) == 0) {
				isBasketDrawerOpened = true;
			}
		} else if (view.getId() == navigation_drawer.getId()) {
			if (Float.compare(slideOff, 0f) == 0) {
				isNavigationDrawerOpened = false;
			} else if (Float.compare(slideOff, 1f) == 0) {
				isNavigationDrawerOpened = true;
			}	
		}
	}
	
	@Override
	public void onDrawerSlide(View view, float slideOff) {
		handleDrawerStates(view, slideOff);
		// Checked only when a slide settles: sampling pauses while either drawer is fully open and
		// resumes once both are closed.
		if (Float.compare(slideOff, 0f) == 0 || Float.compare(slideOff, 1f) == 0) {
			if (isNavigationDrawerOpened || isBasketDrawerOpened) {
				pauseScreenProcess();
			} else {
				resumeScreenProcess();
			}
		}
		// Clips the scan view by the drawer's visible width, rounded to the nearest pixel: a 600
		// px drawer at slideOff 0.5 gives (int)(300 + 0.5) = 300.
		android.support.v4.app.Fragment fragment = getVisibleFragment();
		if (fragment instanceof SellaTiaScanFragment) {
			((SellaTiaScanFragment) fragment).setClipWidth(
					(int) (view.getWidth() * slideOff + 0.5));
		}
	}

	/**
	 * Results are dropped while pauseScanning is set. A processing error shows a dialog whose
	 * button resumes the scan fragment and clears the flag.
	 */
	@Override
	public void scanResult(ScanResult rawResult) {
		if (!pauseScanning) {
			final String label = rawResult.getRawResult().getText();

			try {
				qrHandler.processScannedLabel(REQUEST_ZNAP_INFO, label);
			} catch (final ZnapException e) {
				Log.w(TAG, e);
				showZnapExceptionDialog(e, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						resumeBarcodeProcessing();
						pauseScanning = false;
						dialogInterface.dismiss();
					}
				});
			}
		}
	}

	/**
	 * Non-empty audio tags go to processAudioTrigger under the audio request code. The resolved
	 * label comes back in the REQUEST_ZNAP_INFO_AUDIO_TAG result and is then processed like a
	 * scan.
	 */
	@Override
	public void handleResult(String tag) {
		if (!pauseScanning) {
			if (!TextUtils.isEmpty(tag)) {
				qrHandler.processAudioTrigger(REQUEST_ZNAP_INFO_AUDIO_TAG, tag);
			}
		}
	}


	/**
	 * Returns true when the exception was dealt with and false for null, and it pauses scanning
	 * first. An expired label with a learn-more URL in its debug message opens showExpiredDialog;
	 * without a URL it falls through to the helper. An unpaired device or an app reset goes to
	 * FirstTimeActivity_ with the error text as a toast extra and finishes this activity. Any
	 * other exception goes to pmaMasterHelper.
	 */
	@Override
	public boolean handleZnapException(ZnapException e) {
		if (e != null) {
			pauseScanning = true;
			switch (e.getType()) {
			case error_expired_label:
				String learnMore = e.getDebugMessage();
				if (!TextUtils.isEmpty(learnMore)) {
					showExpiredDialog(e.getDebugMessage());
					return true;
				}
				break;
			case error_device_not_paired:
			case APP_RESET:
				// This path leaves the activity without a dialog to dismiss, so scanning is
				// unpaused here.
				pauseScanning = false;
				Intent intent = new Intent(this, FirstTimeActivity_.class);
				intent.putExtra("toast_message", e.getMessage(MasterActivity.this));
				startActivity(intent);
				finish();
				return true;
			default:
				break;
			}
			return pmaMasterHelper.handleZnapException(e);
		}
		return false;
	}
	
	/**
	 * Both buttons resume scanning and clear pauseScanning. The learn-more button also opens the
	 * URL taken from the debug message with an ACTION_VIEW intent.
	 */
	private void showExpiredDialog(final String learnMore) {
		pauseScanning = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.error_expired_label)
			.setPositiveButton(R.string.bill_payment_expired_qr_btn_learn_more,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							resumeBarcodeProcessing();
							pauseScanning = false;
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(learnMore));
							startActivity(browserIntent);
						}
					})
			.setNegativeButton(R.string.common_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							resumeBarcodeProcessing();
							pauseScanning = false;
							dialog.dismiss();
						}
					});
		builder.show();
	}
	
	/**
	 * Does nothing unless the scan fragment is visible. After an app-to-app refresh, the visible
	 * fragment is looked up again before its processing resumes.
	 */
	private void resumeBarcodeProcessing() {
		if (getVisibleFragment() instanceof SellaTiaScanFragment) {
			// refresh the scan fragment and reset the app to app data
			if (a2aHelper.fromApp2App()) {
				forceRefreshScanFragment();
				a2aHelper.reset();
			}
			SellaTiaScanFragment newFragment = (SellaTiaScanFragment)getVisibleFragment();
			newFragment.resumeBarcodeProcessing();
		}
	}

	/**
	 * Every result passes through aExceptionOnActivityResult; the method is final, so subclasses
	 * cannot route results around that chain.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		aExceptionOnActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handles a result through a chain where the first match wins: an exception in the data, a
	 * payment state, a passcode for the account screen, forwarding to the visible list or account
	 * fragment, and last a switch on request code. Before the chain runs, currentPosition, the
	 * drawer highlight and the bag icon are synced to the fragment that is visible now.
	 */
	private void aExceptionOnActivityResult(int requestCode, int resultCode, 
			Intent data) {
		ZnapException e = getZnapException(data);
		android.support.v4.app.Fragment fragment = getVisibleFragment();
		updateCurrentPosition(fragment);
		navigation_drawer.highlightItem(currentPosition);
		updateBasketDrawerIconVisibility();
		// When the failure came from a label lookup, the payment for the label that qrHandler
		// holds is also aborted on the server.
		if (handleZnapException(e)) {
			// fragment handle Znap Exception
			notifyPmaBaseFragmentIfExistThatExceptionIsHandled(fragment);
			switch (requestCode) {
			case REQUEST_ZNAP_INFO:
				String label = qrHandler.getPaymentLabel();
				abortPayment(label);
				break;
			}			
		}
		else if (handlePaymentState(data)) {
			// payment state fully handled
		}
		else if (resultCode == RESULT_OK && requestCode == REQUEST_GET_PASSCODE && data != null) {
			String hashedPasscode = handlePasscode(data);
			Fragment newFragment = MyAccountFragment_.builder().mHashedPasscode(hashedPasscode).build();
			updateCurrentPosition(newFragment);
			navigation_drawer.highlightItem(currentPosition);
			replaceWithFragment(newFragment, false);
			PowaApplication.wasInProtectedArea = true;
		}
		else if (fragment != null && (fragment instanceof CouponListFragment ||
				fragment instanceof CatalogueGridFragment || 
				fragment instanceof TransactionHistoryFragment ||
				fragment instanceof MyAccountFragment
		)) {
			// Forward the result to the visible fragment
			fragment.onActivityResult(requestCode, resultCode, data);
			// Reselect here because the fragment does not set anything
			navigation_drawer.highlightItem(currentPosition);
		}
		else {
			try {
				switch (requestCode) {
				case REQUEST_ZNAP_INFO:
					switch (resultCode) {
					case RESULT_OK:
						if (data != null) {
							// The lookup responses come back in the result under
							// intentPaymentZnapInfo and are handed to processLabelType.
							ArrayList<ZnapResponse> znapInfoExact2Responses = (ArrayList<ZnapResponse>) data.getSerializableExtra("intentPaymentZnapInfo");
							qrHandler.processLabelType(0, znapInfoExact2Responses);
						}
						break;
					}
					break;
				case REQUEST_PAY:
					// When a payment returns, the app that asked for it is opened at its return URL
					// with the outcome, and app-to-app data is reset. The basket count is
					// refreshed if requested, and the bag-deleted dialog is shown if a basket was
					// deleted.
					if (a2aHelper.fromApp2App()) {
						App2AppData appData = a2aHelper.load();
						if (a2aHelper.hasReturnParams(appData)) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App2AppUtils.createReturnURL(appData.getReturnURL(), resultCode == RESULT_OK))));
						}
						a2aHelper.reset();
					}
					handleBasketCountRefresh(data);
					handleDeletedBasket(data);
					break;
				case REQUEST_LANGUAGE_CHANGED_ON_SERVER:
					FormatUtils.init(this);
					break;
				// Settings, address and payment account results need no work here, but they still
				// reach handleLanguageChanged and the superclass after the switch.
				case REQUEST_SETTINGS:
					break;
				case REQUEST_ADDRESS:
					break;
				case REQUEST_PAYMENT_ACCOUNT:
					break;
				case REQUEST_CHOOSE_CURRENCY:
					if (resultCode == RESULT_OK) {
						changeCurrency(data);
					}
					break;
				case REQUEST_ADD_SENSITIVE_DATA:
					refreshMissingInfoData();
					break;
				// 9101 is the code onBasketDrawerItemSelected uses for basket checkout. Like a
				// basket refresh, it reloads the basket list and may offer to delete a basket.
				case 9101:
				case BasketManager.REQUEST_REFRESH_BASKET:
					basketManager.getBasketList(this);
					handleDeletedBasket(data);
					break;
				case BasketManager.REQUEST_GET_BASKET_COUNT:
					// The count responses arrive under mApiResponses and update the bag icon; a
					// missing list leaves the icon as it is.
					if (resultCode == RESULT_OK && data != null) {
						List<ConsumerBasketCountResponse> list = (List<ConsumerBasketCountResponse>) data.getSerializableExtra("mApiResponses");
						if (list != null) {
							basketManager.setBasketIcon(list);
						}
					}
					break;
				// First step of the shopping cart chain. A non-empty cart goes to the virtual
				// shopping payment strategy, whose result returns as REQUEST_SHOPPING_CART; a cart
				// with a quantity count of 0 stops here.
				case REQUEST_GET_SHOPPING_CART:
					if (RESULT_OK == resultCode && data != null) {
						List<ZnapResponse> znapResponses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");
						final GetShoppingCartResponse getShoppingCartResponse = (GetShoppingCartResponse) znapResponses.get(0);
						ShoppingCart shoppingCart = getShoppingCartResponse.getShoppingCart();
						catalogueLabel = getShoppingCartResponse.getShoppingCart().getLabel();
						boolean isShoppingCartEmpty = shoppingCart.getQuantityCount().intValue() == 0? true: false;
						if (!isShoppingCartEmpty) {
							VirtualShoppingPaymentStrategy_.getInstance_(this).startShoppingCartProcessing(this, MasterActivity.REQUEST_SHOPPING_CART, catalogueLabel, shoppingCart);
						}
					}
					break;
				case REQUEST_SHOPPING_CART:
					
					if (RESULT_OK == resultCode && data != null) {
						// An ID of -1, the default when the extra is missing, ends the chain. Any
						// other ID fetches the cart again, and the return skips the language and
						// superclass handling below.
						Long shoppingCartID = data.getLongExtra("SHOPPING_CART_ID", -1l);
						
						// Call view shopping cart
						if (shoppingCartID.longValue() != -1l) {
							startProcessingShoppingCart(this, MasterActivity.REQUEST_ADD_MORE_REQUEST_SHOPPING_CART, shoppingCartID);
							return;
						}
						
					}
					break;
				// The fetched cart supplies the catalogue ID for proceedCatalogScreen, whose
				// result comes back as REQUEST_ADD_MORE_REQUEST_GET_CATALOGUE.
				case REQUEST_ADD_MORE_REQUEST_SHOPPING_CART:
					if (RESULT_OK == resultCode && data != null) {
						List<ZnapResponse> znapResponses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");
						final GetShoppingCartResponse getShoppingCartResponse = (GetShoppingCartResponse) znapResponses.get(0);
						proceedCatalogScreen(getShoppingCartResponse.getCatalogueID());
						
					}
					break;
				// Last step: the fetched catalogue opens in ProductListActivity under
				// REQUEST_ADD_MORE_REQUEST_OPEN_CATALOGUE, using the catalogue's own label.
				case REQUEST_ADD_MORE_REQUEST_GET_CATALOGUE:
					if (RESULT_OK == resultCode && data != null) {
						final ArrayList<ZnapResponse> znapResponses = (ArrayList<ZnapResponse>) data.getSerializableExtra("mApiResponses");
						GetCatalogueResponse getCatalogueResponse = (GetCatalogueResponse) znapResponses.get(0);
						ProductListActivity.startProcessing(this, REQUEST_ADD_MORE_REQUEST_OPEN_CATALOGUE, getCatalogueResponse.getLabel(), getCatalogueResponse);
					}
					break;
				case REQUEST_ZNAP_INFO_AUDIO_TAG:
					// A blank response list or an empty label ends quietly; otherwise the resolved
					// label is processed like a camera scan.
					if (RESULT_OK == resultCode && data != null) {
						List<ZnapResponse> znapResponses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");
						if (!Utils.isCollectionBlank(znapResponses)) {
							ZnapInfoResponse znapInfoResponse = (ZnapInfoResponse)znapResponses.get(0);
							String label = znapInfoResponse.getLabel();
							if (!TextUtils.isEmpty(label)) {
								qrHandler.processScannedLabel(REQUEST_ZNAP_INFO, label);
							}
						}
					}
					break;
				// A successful language choice calls changeLanguage and returns, skipping the
				// handling after the switch.
				case SettingFragment.REQUEST_CHANGE_LANGUAGE:
					if (resultCode == RESULT_OK) {
						changeLanguage();
						return;
					}
					break;
				// A successful currency list fetch opens the currency picker, whose result returns
				// as REQUEST_CHOOSE_CURRENCY.
				case SettingFragment.REQUEST_GET_CURRENCIES:
					if (resultCode == RESULT_OK) {
						chooseCurrency(data);
					}
					break;
				}
			}
			catch (final ZnapException e1) {
				Log.w(TAG, e1);
				showException(e1);
				notifyPmaBaseFragmentIfExistThatExceptionIsHandled(fragment);
				return;
			}
			// Only REQUEST_LANGUAGE_CHANGED with RESULT_OK is taken here; any other result goes to
			// the superclass.
			if (!handleLanguageChanged(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	/**
	 * Fetches one cart through the processing screen. The caller gets the response list under
	 * mApiResponses with the given request code.
	 */
	public static void startProcessingShoppingCart(Activity context, int requestCode, Long shoppingCartID) {
		GetShoppingCartRequest request = new GetShoppingCartRequest();
		request.setShoppingCartID(shoppingCartID);
		GeneralApiTask task = new GeneralApiTask(ShoppingCartRESTServiceInfoFactory.getShoppingCartInfo(request));
		UiService.startProcessingActivity(context, task, "mApiResponses", requestCode);
	}	
	
	/**
	 * When the result flags a deleted basket, shows the stock helper's dialog, and its button
	 * deletes the basket with the returned tag ID as type BASKET. Missing data or a missing flag
	 * does nothing.
	 */
	private void handleDeletedBasket(Intent data) {
		if (data != null) {
			boolean deleteBag = data.getBooleanExtra("extraBasketDeletedFlag", false);
			if (deleteBag) {
				final String basketTagId = data.getStringExtra("extraBasketTagId");
				stockCheckHelper.displayBagDeletedDialog(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						deleteBag(basketTagId, BasketType.BASKET);
					}
				});
			}
		}
	}	
	
	private void deleteBag(String basketTagId, BasketType basketType) {
		basketManager.deleteBasket(this, basketTagId, basketType);
	}	
	
	/**
	 * When the result asks for it, the red-dot animation is turned on before the count is fetched
	 * again, so the refreshed icon animates.
	 */
	private void handleBasketCountRefresh(Intent data) {
		if (data != null) {
			boolean refreshBagsIcon = data.getBooleanExtra("EXTRA_REFRESH_BASKET_COUNT", false);
			if (refreshBagsIcon) {
				basketManager.setIsShowRedDotAnimation(true);
				basketManager.getBasketCount(this);
			}		
		}
	}	
	
	/**
	 * Null fragments and fragments that are not PmaBaseFragment are ignored.
	 */
	private void notifyPmaBaseFragmentIfExistThatExceptionIsHandled(Fragment fragment) {
		if (fragment != null && fragment instanceof PmaBaseFragment) {
			((PmaBaseFragment) fragment).notifyAboutHandledException();
		}
	}

	/**
	 * Returns null when there is no data or no PASSCODE_HASH extra.
	 */
	private String handlePasscode(Intent data) {
		String hashedPasscode = null;
		if (data != null){
			hashedPasscode = data.getStringExtra("PASSCODE_HASH");
		}
		return hashedPasscode;
	}

	/**
	 * Shows the home toast message of the payment state, if any.
	 * Subclasses may return true when the payment state has been fully handled.
	 * @param data
	 */
	protected boolean handlePaymentState(Intent data) {
		if (data != null) {
			PaymentState paymentState = (PaymentState) data.getSerializableExtra("intentPaymentState");
			if (paymentState != null && paymentState.homeToastMessage != null) {
				ToastUtils.makeText(this, paymentState.homeToastMessage, Toast.LENGTH_LONG).show();
			}
		}
		return false;
	}

	/**
	 * Lets callers run the language refresh directly, as if REQUEST_LANGUAGE_CHANGED had returned
	 * OK.
	 */
	public void handleLanguageChanged() {
		handleLanguageChanged(REQUEST_LANGUAGE_CHANGED, RESULT_OK, null);
	}

	/**
	 * Posts the refresh so it runs after the current call returns: it reapplies the configuration,
	 * sets the settings heading and refreshes the drawer labels. Returns true only for
	 * REQUEST_LANGUAGE_CHANGED with RESULT_OK.
	 */
	private boolean handleLanguageChanged(int requestCode, int resultCode, Intent data) {
		boolean isHandled = false;
		if (requestCode == REQUEST_LANGUAGE_CHANGED && resultCode == RESULT_OK) {
			isHandled = true;
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					onConfigurationChanged(getBaseContext().getResources().getConfiguration());
					setHeadingBar(getBaseContext().getResources().getString(R.string.setting_header));
					navigation_drawer.refresh();
				}
			});
		}
		return isHandled;
	}

	/**
	 * Sends the locale to the server through pmaMasterHelper. Success needs nothing more. An
	 * invalid phone number error is logged and dropped, and any other server error or failure
	 * becomes a ZnapException for handleZnapException.
	 */
	private void changeLanguage() {
		StandardRsApiServiceResponseHandler responseHandler = new StandardRsApiServiceResponseHandler(this) {

			@Override
			public void onSuccess(ZnapResponse response) {

			}

			@Override
			public void onServerException(ZnapResponse response) {
                if(response.getErrorCode() != null && ZnapErrorCode.error_invalid_phone_number.equals(ZnapErrorCode.parseInt(response.getErrorCode()))) {
                    Log.w(MasterActivity.TAG, "Server throws InvalidPhoneNumberException. Ignored.");
                }
                else {
                    Log.w(MasterActivity.TAG, TextUtils.isEmpty(response.getErrorMessage()) ? "" : response.getErrorMessage());
                    final ZnapException e = new ZnapException(response);
                    MasterActivity.this.handleZnapException(e);
				}
			}

			@Override
			public void onError(Throwable error) {
				Log.w(MasterActivity.TAG, error);
				ZnapException exception = new ZnapException(error);
				MasterActivity.this.handleZnapException(exception);
			}
		};

		pmaMasterHelper.updateLocale(this, responseHandler);
	}

	/**
	 * Builds the currency picker from the first data list of the first static data response,
	 * sorted with StaticDataUtils.sdComparator. Each row reads code - name, and the row matching
	 * the saved default currency is preselected: sorted codes EUR, GBP and USD with a default of
	 * GBP give currentValue 1. If no code matches, currentValue stays -1 and the picker opens with
	 * nothing preselected.
	 */
	private void chooseCurrency(Intent data) {
		ZnapCurrencyManager manager = ZnapCurrencyManager.getInstance(this);
		String defaultCurrencyCode = manager.getCurrency();
		
		ArrayList<StaticDataResponse> reqStaticDataResponses = (ArrayList<StaticDataResponse>) data.getSerializableExtra("getCurrencyListResults");
		StaticDataResponse reqStaticDataResponse = reqStaticDataResponses.get(0);
		List<StaticData> currencyArrayList = reqStaticDataResponse.getDataList().get(0);
		List<String> fullCurrencyNameList = new ArrayList<String>();
		
		Collections.sort(currencyArrayList, StaticDataUtils.sdComparator);
		
		currencyCodeArray = new String[currencyArrayList.size()];
		currencyNameArray = new String[currencyArrayList.size()];
		Integer currentValue = -1;
		for (int i = 0; i < currencyArrayList.size(); i++) {
			currencyCodeArray[i] = currencyArrayList.get(i).getSymbol();
			currencyNameArray[i] = currencyArrayList.get(i).getValue();
			if (defaultCurrencyCode.equals(currencyCodeArray[i]))
				currentValue = new Integer(i);

			fullCurrencyNameList.add(currencyCodeArray[i] + " - " + currencyNameArray[i]);
		}
		
		
		if (currentValue > -1)
		{
			PowaPickChoiceActivity.startProcessing(this, REQUEST_CHOOSE_CURRENCY, 
				getString(R.string.setting_currency_header), AttributeCell_.class,
				AttributeCellData.class, fullCurrencyNameList,
				Arrays.asList(currentValue), ListView.CHOICE_MODE_NONE, false);
		}
		else
		{
			PowaPickChoiceActivity.startProcessing(this, REQUEST_CHOOSE_CURRENCY, 
				getString(R.string.setting_currency_header), AttributeCell_.class,
				AttributeCellData.class, fullCurrencyNameList);
		}
	}
	
	/**
	 * Takes the first selected row, maps it to a code through currencyCodeArray, and sends that
	 * code as the new default currency; the result arrives as PROCESS_CHANGE_DEFAULT_CURRENCY.
	 */
	private void changeCurrency(Intent data) 
	{
		int seletedPosition = PowaPickChoiceActivity.getSelectedPosition(data).get(0);
		final String currencyId = currencyCodeArray[seletedPosition];
		
		UserSettingsRequest userSettingsReq = new UserSettingsRequest();
		userSettingsReq.setDefaultCurrencyCode(currencyId);
		
		GeneralApiTask task = new GeneralApiTask(UserRESTServiceInfoFactory.updateUserDefaultCurrencyInfo(userSettingsReq));
		startProcessingActivity(task, null, PROCESS_CHANGE_DEFAULT_CURRENCY);
		
	}	

	/**
	 * Puts back standard navigation and the title saved in initView.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The bag item uses a custom action view, so its image gets its own click listener, which
		// toggles the basket drawer.
		getMenuInflater().inflate(R.menu.menu_bag_icon, menu);
		basketManager.setActionBarBasketMenu(menu);
		
		basketManager.refreshBasketIcon(this);
		MenuItem item = menu.findItem(R.id.action_bag);
		ImageView img_bag = (ImageView) item.getActionView().findViewById(R.id.img_bag);
		img_bag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBasketDrawer();
			}
		});
		return true;
	}
	
    /**
     * The bag item is shown when the visible fragment is the scan fragment and hidden otherwise,
     * since getVisibleFragment skips drawer fragments.
     */
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
		boolean menuVisibleFlag = false;
		menuVisibleFlag = getVisibleFragment() instanceof SellaTiaScanFragment ||
				getVisibleFragment() instanceof BasketDrawerFragment;
		menu.findItem(R.id.action_bag).setVisible(menuVisibleFlag);
        return super.onPrepareOptionsPanel(view, menu);
    }

	private void updateBasketDrawerIconVisibility() {
		/** Use of delay because if we use it during transition, the icon is not created yet 
		 * and will fail in the method invalidate
		 */
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Rebuilding the menu runs onPrepareOptionsPanel again, which shows or hides the
				// bag.
				invalidateOptionsMenu();
			}
		}, 1000);
	}
	
	/**
	 * Toggles the basket drawer. Opening shows a loading state, closes the navigation drawer so
	 * only one drawer is open, and fetches the basket list to fill it.
	 */
	private void openBasketDrawer() {
		boolean openFlag = basket_drawer.isDrawerOpen();
		if (!openFlag) {
			basket_drawer.showProcessing();
			drawer_layout.openDrawer(basket_drawer.getView());
			drawer_layout.closeDrawer(navigation_drawer.getView());
			basketManager.getBasketList(this);
		} else {
			drawer_layout.closeDrawer(basket_drawer.getView());
		}
	}
	private void closeBasketDrawer() {
		boolean openFlag = basket_drawer.isDrawerOpen();
		if (openFlag) {
			drawer_layout.closeDrawer(basket_drawer.getView());
		}
	}
	
	/**
	 * Any action bar item closes the basket drawer before the default handling runs.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		closeBasketDrawer();
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Returns the first visible fragment that is not one of the two drawers, or null. Null entries
	 * in the manager's list are skipped.
	 */
	public android.support.v4.app.Fragment getVisibleFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		List<android.support.v4.app.Fragment> fragments = fragmentManager.getFragments();
		if (fragments != null) {
			for (android.support.v4.app.Fragment fragment : fragments) {
				if (fragment instanceof NavigationDrawerFragment ||
						fragment instanceof BasketDrawerFragment) {
					continue;
				}
				if (fragment != null && fragment.isVisible()) {
					return fragment;
				}
			}
		}
		return null;
	}

	/**
	 * Plain error dialog titled with the app name, with a single close button.
	 */
	protected void showException(ZnapException e) {
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.app_name))
		.setMessage(e.getMessage(this))
		.setNegativeButton(R.string.panel_catalogue_home_coupon_btn_close,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Sends the abort for the label in the background. Success and failure are only logged, so
	 * nothing on screen waits for the outcome.
	 */
	private void abortPayment(String paymentToken) {
		ZnapAbortRequest mZnapAbortRequest = new ZnapAbortRequest();
		mZnapAbortRequest.setLabel(paymentToken);
		
		GeneralApiTask task = new GeneralApiTask(ZnapInfoRESTServiceInfoFactory.znapAbortInfo(mZnapAbortRequest));
	
		task.start(this, new NonCriticalTask.TaskNotifier() {

			@Override
			public void onTaskComplete(Serializable results) {
				Log.d(TAG, "Znap bort completed.");
				
			}

			@Override
			public void onTaskFail(ZnapException e) {
				Log.d(TAG, "Znap abort exception: " + e.getMessage());
				
			}
			
		});
		
	}
	
	/**
	 * Untitled dialog on a transparent background with its own animation. Its link closes the
	 * dialog and starts the sensitive info wizard for the default missing-info keys; that result,
	 * REQUEST_ADD_SENSITIVE_DATA, fetches missing info again. Touching outside the dialog does not
	 * dismiss it.
	 */
	protected void showWelcomeDialog() {
		
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.WelcomeDialogAnimation;
		dialog.setContentView(R.layout.dialog_welcome);

		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);

		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
        RegularTextView addAddrNCardTextView = (RegularTextView) dialog.findViewById(R.id.add_address_account_tv);
        addAddrNCardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show form directly
                dialog.dismiss();
                SensitiveInfoWizardManager_.getInstance_(MasterActivity.this).startWizardActivityForResult(MasterActivity.this, REQUEST_ADD_SENSITIVE_DATA, SensitiveInfoWizardManager.getDefaultMissingInfoKeyList());

            }
        });

        dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Callback from the exception dialog
	 */
	@Override
	public void onDialogDismiss() {
		// Scanning is unpaused before the scan fragment resumes, so its first new result is not
		// dropped.
		pauseScanning = false;
		resumeBarcodeProcessing();		
	}

	/**
	 * Holds a partial wake lock until onDestroy releases it and starts the beacon service;
	 * onResume and onPause then broadcast the app.start and app.close actions.
	 */
	private void initIBeacon() {

		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "POWA WAKE LOCK");
		wakeLock.acquire();
		
		Intent intent = new Intent(this, IBeaconService_.class);
		startService(intent);
	}
	

	private void setBeaconToBackground() {
		Intent scanActivityIntent = new Intent();
		scanActivityIntent.setAction("com.belranix.znap.app.close");
		sendBroadcast(scanActivityIntent);
	}
	
	private void setBeaconToForeground() {
		Intent scanActivityIntent = new Intent();
		scanActivityIntent.setAction("com.belranix.znap.app.start");
		sendBroadcast(scanActivityIntent);
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	/**
	 * A BASKET-type entry goes to basket checkout under code 9101, whose result reloads the basket
	 * list. Any other type opens the shopping cart by cart ID under REQUEST_GET_SHOPPING_CART,
	 * which starts the cart chain.
	 */
	@Override
	public void onBasketDrawerItemSelected(Basket basket) {
		if (BasketType.BASKET.equals(basket.getBasketType())) {
			PaymentActivity.startProcessingBasketCheckout(this, 9101, "", basket.getTagId(), basket.getMerchantName());
		}
		else {
			Long shoopingCartId = basket.getCartId();
			ProductListActivity.startProcessingShoppingCart(this, REQUEST_GET_SHOPPING_CART, shoopingCartId);
		}
	}
	
	@Override
	public void onFailedFetchingBasketList(ZnapException exception) {
		// Basket list failures use the same exception handling as scan errors, which pauses
		// scanning until the dialog is dismissed.
		handleZnapException(exception);
	}

	@Override
	public void onMissingInfoChange() {
		// update the home icon on UI thread
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				updateHomeIcon();
			}
		});
	}

	/**
	 * Starts the missing-info request with this activity as notifier; onTaskComplete or onTaskFail
	 * receives the outcome.
	 */
	protected void refreshMissingInfoData() {
		GeneralApiTask task = new GeneralApiTask(ConsumerResourceInfoFactory.getConsumerMissingInfoInfo());
		task.start(this, this);
	}
	
	@Override
	public void onTaskComplete(Serializable results) {
		// Takes the first response as the missing-info result and stores it in the manager, whose
		// listeners include this activity while it is resumed.
		ArrayList<ZnapResponse> znapResponses = (ArrayList<ZnapResponse>) results;
		ConsumerMissingInfoResponse response = (ConsumerMissingInfoResponse) znapResponses.get(0);
		MissingInfoManager.getInstance(this).updateMissingInfo(response);		
		
	}

	@Override
	public void onTaskFail(ZnapException e) {
		// Failures go through handleZnapException like any other error.
		handleZnapException(e);
	}

	/**
	 * Requests the catalogue with account information, the default page size and products that
	 * carry coupons; the result returns as REQUEST_ADD_MORE_REQUEST_GET_CATALOGUE.
	 */
	protected void proceedCatalogScreen(Long catalogueId) {
		GetCatalogueRequest getCatalogueRequest = new GetCatalogueRequest(); 
		getCatalogueRequest.setCatalogueID(catalogueId);
		getCatalogueRequest.setWithAccountInformation(Boolean.TRUE);
		getCatalogueRequest.setPagination(ProductUtils.createDefaultPagination());
		getCatalogueRequest.setWithProductsWithCoupon(Boolean.TRUE);	
		
		RsApiServiceTask rast = new RsApiServiceTask(ShoppingCartRESTServiceInfoFactory.getCatalogueInfo(getCatalogueRequest));
		UiService.startProcessingActivity(this, rast, "mApiResponses", REQUEST_ADD_MORE_REQUEST_GET_CATALOGUE);
		Log.feature1129Start("getCatalogue");
	}
	
	@Override
	public void onZnapInfoRequest(String label) {
		// Follows the same path as scanResult for a label handed over directly, and is ignored
		// while scanning is paused.
		if (!pauseScanning) {
			try {
				qrHandler.processScannedLabel(REQUEST_ZNAP_INFO, label);
			} catch (final ZnapException e) {
				Log.w(TAG, e);
				showZnapExceptionDialog(e, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						resumeBarcodeProcessing();
						pauseScanning = false;
						dialogInterface.dismiss();
					}
				});
			}
		}
	}

	private void pauseScreenProcess() {
		// Only the scan fragment samples images, so with any other fragment visible this does
		// nothing; resumeScreenProcess below follows the same rule.
		if (getVisibleFragment() instanceof SellaTiaScanFragment) {
			SellaTiaScanFragment newFragment = (SellaTiaScanFragment)getVisibleFragment();
			newFragment.pauseScannedImageSampling();
		} 
	}
	
	private void resumeScreenProcess() {
		if (getVisibleFragment() instanceof SellaTiaScanFragment) {
			SellaTiaScanFragment newFragment = (SellaTiaScanFragment)getVisibleFragment();
			newFragment.resumeScannedImageSampling();
		} 
	}	
	
	
}
