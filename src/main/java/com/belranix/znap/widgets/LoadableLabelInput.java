/*
 * Read-only label input that loads a list of choices, opens a picker activity and takes the picked
 * index back through onPowaPickedChoiceListener. The list can come from an RsApiServiceInfo call,
 * a ServiceRequest, or a List given directly. mCache holds the loaded list, and both the display
 * names and the picks index into it. mZnapResponse keeps the last response for reuse until the
 * cache is cleared or disabled. Preload mode skips the picker and selects the item whose key
 * equals mIniKey. hostActivity and requestCode must be set through an Activity-taking start before
 * a picker can open.
 */
package com.belranix.znap.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Country;
import com.belranix.util.Preconditions;
import com.belranix.znap.CountryListActivity;
import com.belranix.znap.CountyStateListActivity;
import com.belranix.znap.PowaPickChoiceActivity;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.ServiceResponseHandler;
import com.belranix.znap.delib.v3.request.ServiceRequest;
import com.belranix.znap.delib.v3.request.ServiceRequestDispatcher;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager;
import com.belranix.znap.delib.v4.RsApiServiceCall;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.entity.StandardRsApiServiceResponseHandler;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;
import com.belranix.znap.widgets.cell.v2.PowaCellData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.DrawableRes;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EView
public class LoadableLabelInput extends PowaLabelInput implements OnPowaPickedChoiceListener {
	/**
	 * Last successful RsApi response; while non-null, an RsApi start rebuilds the list from it
	 * instead of sending a request.
	 */
	private ZnapResponse mZnapResponse;
	private ZnapResponseProcessor<?> mZnapResponseProcessor;
	/**
	 * Key matched during preload; it is set only to a non-empty value and is reset to null once
	 * preload finishes.
	 */
	private String mIniKey;
	private Activity hostActivity;
	private Object request;
	private int requestCode;
	private boolean isIndexable = true;

	/**
	 * These two codes open CountyStateListActivity in createSpinner; every other code opens
	 * PowaPickChoiceActivity.
	 */
	static final int REQUEST_CODE_COUNTY_LIST = 101;
	static final int REQUEST_CODE_STATE_LIST = 102;

	/**
	 * While non-null, a pick is resolved by matching this list's text against the display names
	 * instead of by index; it is reset to null after one such pick.
	 */
	public static List<String> countyStateList;

	@DrawableRes
	protected Drawable progress_layer;

	@Bean
	protected RsApiRequestQueueManager rsApiRequestQueueManager;

	private boolean isCacheEnabled = true;
	/**
	 * True while a preload is pending; every failure path and every finished load reset it so a
	 * later preload call is accepted.
	 */
	private boolean mIsPreload = false;
	/**
	 * The last list loaded by this input; picks index into it.
	 */
	private List<?> mCache;
	/**
	 * Size of the last list handed to a picker or preload, read through getCount.
	 */
	private int mCount;
	private String title;

	private OnItemSelectedListener mOnItemSelectedListener;
	private int mSelectedItemPosition;
	private Object mSelectedItem;

	public LoadableLabelInput(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@AfterViews
	public void initUI() {
		// TYPE_NULL plus a null key listener keeps the keyboard and typing off; text changes
		// only through picks or preload.
		getEditText().setInputType(InputType.TYPE_NULL);
		setExpandable(true);
		getEditText().setKeyListener(null);
	}

	/**
	 * Routes by request type and throws IllegalArgumentException for anything else; hostActivity
	 * and requestCode are left as they were.
	 */
	public void start(final Object request, ZnapResponseProcessor<?> znapResponseProcessor, final String title) {
		this.mZnapResponseProcessor = znapResponseProcessor;
		this.title = title;

		if (request instanceof RsApiServiceInfo) {
			start((RsApiServiceInfo) request);
		} else if (request instanceof ServiceRequest) {
			start((ServiceRequest) request, title);
		} else {
			throw new IllegalArgumentException("Must be ServiceRequest or RsApiServiceInfo");
		}
	}

	/**
	 * A List is used as the choices directly. Item 0 is selected up front, so an empty list throws
	 * IndexOutOfBoundsException. Any other request goes through the typed start with the processor
	 * already stored.
	 */
	public void start(Activity hostActivity, final int requestCode, Object request, final String title) {
		this.hostActivity = hostActivity;
		this.requestCode = requestCode;
		this.title = title;

		if (request instanceof List) {
			mCache = (List<?>) request;

			setSelectedItemPosition(0);
			setSelectedItem(((List<?>) request).get(0));

			if (mIsPreload) {
				preload(mCache);
			} else {
				createSpinner((List<?>) request);
			}
		} else {
			start(request, mZnapResponseProcessor, title);
		}
	}

	/**
	 * The request is cast to RsApiServiceInfo, so any other type fails here with a
	 * ClassCastException.
	 */
	public void startCountryRequest(Object request, ZnapResponseProcessor<?> znapResponseProcessor,
			final List<Country> countryList, final String title) {
		this.mZnapResponseProcessor = znapResponseProcessor;
		this.title = title;

		start((RsApiServiceInfo) request, countryList);
	}

	public void startCountryRequest(Activity hostActivity, final int requestCode, Object request,
			final List<Country> countryList, final String title) {
		this.hostActivity = hostActivity;
		this.requestCode = requestCode;
		// Passes the stored processor, so it must already be set through initCache,
		// setZnapResponseProcessor or an earlier start.
		startCountryRequest(request, mZnapResponseProcessor, countryList, title);
	}

	public void initCache(ZnapResponse znapResponse, ZnapResponseProcessor<?> znapResponseProcessor) {
		this.mZnapResponse = znapResponse;
		this.mZnapResponseProcessor = znapResponseProcessor;
	}

	public void enableCache(boolean isEnabled) {
		this.isCacheEnabled = isEnabled;
	}

	private void start(RsApiServiceInfo request, final List<Country> countryList) {
		// With caching off, every start sends a new request.
		if (!isCacheEnabled) {
			// Reset the cache
			mZnapResponse = null;
		}

		if (mZnapResponse == null) {
			Preconditions.checkNotNull(mZnapResponseProcessor);
			// Shows progress_layer as the left compound drawable and keeps the top, right and
			// bottom ones.
			getEditText().setCompoundDrawablesWithIntrinsicBounds(progress_layer,
					getEditText().getCompoundDrawables()[1], getEditText().getCompoundDrawables()[2],
					getEditText().getCompoundDrawables()[3]);
			// Assumes progress_layer is a LayerDrawable whose second layer is a RotateDrawable;
			// level 10000 is the top of the drawable level range.
			LayerDrawable d = (LayerDrawable) getEditText().getCompoundDrawables()[0];
			RotateDrawable rotateDrawable = (RotateDrawable) d.getDrawable(1);
			rotateDrawable.setLevel(10000);
			rsApiRequestQueueManager.processRequest(new RsApiServiceCall(request,
					new StandardRsApiServiceResponseHandler((Activity) getContext()) {
						@Override
						public void onSuccess(final ZnapResponse znapResponse) {
							mZnapResponse = znapResponse;
							// Each callback first removes the progress drawable from the left
							// slot.
							getEditText().setCompoundDrawablesWithIntrinsicBounds(null,
									getEditText().getCompoundDrawables()[1], getEditText().getCompoundDrawables()[2],
									getEditText().getCompoundDrawables()[3]);
							if (countryList != null) {
								createSpinnerForCountry(mZnapResponse, countryList);
							} else {
								createSpinner(mZnapResponse);
							}
						}

						@Override
						public void onServerException(final ZnapResponse znapResponse) {
							getEditText().setCompoundDrawablesWithIntrinsicBounds(null,
									getEditText().getCompoundDrawables()[1], getEditText().getCompoundDrawables()[2],
									getEditText().getCompoundDrawables()[3]);
							// Ends a pending preload so that a later preload call is not ignored.
							mIsPreload = false;
							super.onServerException(znapResponse);
						}

						@Override
						public void onServerError(HttpServerErrorException httpServerErrorException) {
							getEditText().setCompoundDrawablesWithIntrinsicBounds(null,
									getEditText().getCompoundDrawables()[1], getEditText().getCompoundDrawables()[2],
									getEditText().getCompoundDrawables()[3]);
							mIsPreload = false;
							super.onServerError(httpServerErrorException);
						}

						@Override
						public void onError(Throwable t) {
							getEditText().setCompoundDrawablesWithIntrinsicBounds(null,
									getEditText().getCompoundDrawables()[1], getEditText().getCompoundDrawables()[2],
									getEditText().getCompoundDrawables()[3]);
							mIsPreload = false;
							super.onError(t);
						}

						@Override
						public void onClientError(
								HttpClientErrorException httpClientErrorException) {
							getEditText().setCompoundDrawablesWithIntrinsicBounds(null,
									getEditText().getCompoundDrawables()[1], getEditText().getCompoundDrawables()[2],
									getEditText().getCompoundDrawables()[3]);
							mIsPreload = false;
							super.onClientError(httpClientErrorException);
						}
					}));
		} else {
			// A cached response is reused with no network call.
			if (countryList != null) {
				createSpinnerForCountry(mZnapResponse, countryList);
			} else {
				createSpinner(mZnapResponse);
			}
		}
	}

	private void start(RsApiServiceInfo request) {
		// The cast selects the two-argument overload, which treats a null list as a non-country
		// request.
		start(request, (List<Country>) null);
	}

	private void start(ServiceRequest request, final String title) {
		Preconditions.checkNotNull(mV1ResponseProcessor);

		// On success the raw response string goes to mV1ResponseProcessor. Errors are wrapped in a
		// ZnapException and passed to UiService with the host Activity.
		new ServiceRequestDispatcher(request, new ServiceResponseHandler() {
			@Override
			public void onSuccess(String response) {
				mV1ResponseProcessor.getList(response);
			}

			@Override
			public void onServerException(int errorCode, String errorMessage, Map<String, String> errorDetails) {
				UiService.handleZnapException((Activity) getContext(), new ZnapException(errorCode, errorMessage,
						errorDetails));
			}

			@Override
			public void onError(Throwable t) {
				UiService.handleZnapException((Activity) getContext(), new ZnapException(t));
			}
		});
	}

	private V1ResponseProcessor<?> mV1ResponseProcessor;

	private void start(ServiceRequest request) {
		Preconditions.checkNotNull(mV1ResponseProcessor);

		new ServiceRequestDispatcher(request, new ServiceResponseHandler() {
			@Override
			public void onSuccess(String response) {
				mV1ResponseProcessor.getList(response);
			}

			@Override
			public void onServerException(int errorCode, String errorMessage, Map<String, String> errorDetails) {
				UiService.handleZnapException((Activity) getContext(), new ZnapException(errorCode, errorMessage,
						errorDetails));
			}

			@Override
			public void onError(Throwable t) {
				UiService.handleZnapException((Activity) getContext(), new ZnapException(t));
			}
		});
	}

	public Object getRequest() {
		return request;
	}

	public void setRequest(Object request) {
		// Only ServiceRequest or RsApiServiceInfo pass this check.
		Preconditions.checkArgument(request instanceof ServiceRequest || request instanceof RsApiServiceInfo);
		this.request = request;
	}

	public ZnapResponseProcessor<?> getZnapResponseProcessor() {
		return mZnapResponseProcessor;
	}

	public void setZnapResponseProcessor(ZnapResponseProcessor<?> znapResponseProcessor) {
		this.mZnapResponseProcessor = znapResponseProcessor;
	}

	public OnItemSelectedListener getOnItemSelectedListener() {
		return mOnItemSelectedListener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.mOnItemSelectedListener = onItemSelectedListener;
	}

	/**
	 * A null or empty key does nothing, and a call made while a preload is pending is ignored.
	 * Title is null because no picker opens in preload mode.
	 */
	public void preload(Activity hostActivity, int requestCode, Object request, String iniKey) {
		if (!TextUtils.isEmpty(iniKey)) {
			if (!mIsPreload) {
				mIsPreload = true;
				mIniKey = iniKey;
				start(hostActivity, requestCode, request, null);
			}
		}
	}

	/**
	 * Finds the first item whose key, from the processor or from toString, equals mIniKey. For
	 * keys A, B, C and mIniKey B, it selects position 1 and shows display name 1. If nothing
	 * matches, the earlier selection stays. Either way preload mode ends.
	 */
	private void preload(List objs) {
		List<String> displayNames = generateDisplayName();
		setCount(objs.size());

		int selected = -1;

		Object selectedObj;
		String key;
		for (int i = 0; i < objs.size(); i++) {
			if (mZnapResponseProcessor != null) {
				key = mZnapResponseProcessor.getKey(objs.get(i));
			} else {
				key = objs.get(i).toString();
			}

			if (mIniKey.equals(key)) {
				selected = i;
				break;
			}
		}

		if (selected != -1) {
			setSelectedItemPosition(selected);
			selectedObj = objs.get(selected);
			setSelectedItem(selectedObj);
			getEditText().setText(displayNames.get(selected));
		}

		mIsPreload = false;
		mIniKey = null;
	}

	private void createSpinner(ZnapResponse znapResponse) {
		// The processor must be non-null here; the uncached path checks this before sending the
		// request.
		mCache = mZnapResponseProcessor.getList(znapResponse);

		// A null or empty list opens no picker and leaves the count; it only ends a pending preload.
		if (mCache != null && mCache.size() > 0) {
			if (mIsPreload) {
				preload(mCache);
			} else {
				createSpinner(mCache);
			}
		} else {
			mIsPreload = false;
		}
	}

	private void createSpinnerForCountry(ZnapResponse znapResponse, List<Country> countryList) {
		mCache = mZnapResponseProcessor.getList(znapResponse);

		if (mCache != null && mCache.size() > 0) {
			if (mIsPreload) {
				preload(mCache);
			} else {
				createSpinnerForCountry(countryList);
			}
		} else {
			mIsPreload = false;
		}
	}

	/**
	 * Builds the names from mCache rather than from an argument, in the same order, so a name's
	 * index is also its item's index in mCache.
	 */
	private List<String> generateDisplayName() {

		List<String> displayNames = new ArrayList<String>();

		for (Object obj : mCache) {
			if (this.mZnapResponseProcessor != null) {
				displayNames.add(mZnapResponseProcessor.getDisplayText(obj));
			} else {
				displayNames.add(obj.toString());
			}
		}

		return displayNames;
	}

	private void createSpinnerForCountry(List<Country> countryList) {
		CountryListActivity.startProcessing(hostActivity, requestCode, title, countryList);
		// The count comes from countryList, not from mCache.
		setCount(countryList.size());
	}

	/**
	 * Both county and state codes open the same list activity with plain names. Other codes open
	 * PowaPickChoiceActivity with AttributeCell rows starting at index 0, using the isIndexable
	 * flag.
	 */
	private void createSpinner(List objs) {
		List<String> displayNames = generateDisplayName();

		switch (requestCode) {
		case REQUEST_CODE_COUNTY_LIST:
			CountyStateListActivity.startProcessing(hostActivity, requestCode, title, displayNames);

			break;
		case REQUEST_CODE_STATE_LIST:
			CountyStateListActivity.startProcessing(hostActivity, requestCode, title, displayNames);
			break;
		default:
			PowaPickChoiceActivity.startProcessing(hostActivity, requestCode, title, AttributeCell_.class,
					AttributeCellData.class, displayNames, 0, isIndexable);
			break;
		}

		setCount(objs.size());
	}

	/**
	 * Wraps each label in an AttributeCellData in the same order.
	 */
	public ArrayList<? extends PowaCellData> convert(List<String> displayName) {
		ArrayList<AttributeCellData> cellList = new ArrayList<AttributeCellData>();
		AttributeCellData cellData;
		for (String str : displayName) {
			cellData = new AttributeCellData();
			cellData.setLabel(str);
			cellList.add(cellData);
		}

		return cellList;
	}

	/**
	 * The next RsApi start sends a new request.
	 */
	public void clearCache() {
		mZnapResponse = null;
	}

	/**
	 * After a pick, focus moves to the next view below, if there is one.
	 */
	private void goToNextFocus() {
		View nextView = focusSearch(View.FOCUS_DOWN);
		if (nextView != null) {
			nextView.requestFocus();
		}
	}

	public List<?> getList() {
		// With a response present, the list is rebuilt through the processor; otherwise the last
		// loaded list is returned.
		return mZnapResponse != null ? mZnapResponseProcessor.getList(mZnapResponse) : mCache;
	}

	public int getSelectedItemPosition() {
		return mSelectedItemPosition;
	}

	private void setSelectedItemPosition(int selectedItemPosition) {
		this.mSelectedItemPosition = selectedItemPosition;
	}

	public int getCount() {
		return mCount;
	}

	private void setCount(int count) {
		this.mCount = count;
	}

	public Object getSelectedItem() {
		return mSelectedItem;
	}

	private void setSelectedItem(Object selectedItem) {
		this.mSelectedItem = selectedItem;
	}

	public interface ZnapResponseProcessor<T> {
		List<T> getList(ZnapResponse znapResponse);

		String getDisplayText(Object t);

		String getKey(Object t);
	}

	public interface V1ResponseProcessor<T> {
		List getList(String response);

		String getDisplayText(Object t);
	}

	@Override
	public void onPowaPickedChoiceListener(final PowaCellData selectedCellData, final int which) {
		if (countyStateList != null) {
			Object selectedObj;
			List<String> displayName = generateDisplayName();
			getEditText().setText(countyStateList.get(which));
			for (int i = 0; i < displayName.size(); i++) {
				if (displayName.get(i).equalsIgnoreCase(countyStateList.get(which))) {
					setSelectedItemPosition(i);
					selectedObj = mCache.get(i);
					setSelectedItem(selectedObj);
				}
			}
			countyStateList = null;
			goToNextFocus();
		} else {
			List<String> displayNames = generateDisplayName();
			Object selectedObj = mCache.get(which);
			if (getOnItemSelectedListener() != null) {
				getOnItemSelectedListener().onSelected(selectedObj, which);
			}
			setSelectedItemPosition(which);
			setSelectedItem(selectedObj);
			getEditText().setText(displayNames.get(which));
			goToNextFocus();
		}
	}

	/**
	 * @see android.view.View#setOnClickListener(android.view.View.OnClickListener
	 *      )
	 */
	@Override
	public void setOnClickListener(final OnClickListener l) {
		super.setOnClickListener(l);
		// Also sets the listener on the inner EditText so that taps on the text field reach the
		// same listener.
		getEditText().setOnClickListener(l);
	}

	/**
	 * @see android.view.View#setOnFocusChangeListener(android.view.View.OnFocusChangeListener
	 *      )
	 */
	@Override
	public void setOnFocusChangeListener(final OnFocusChangeListener l) {
		super.setOnFocusChangeListener(l);
		// Mirrors the listener onto the inner EditText because that field is the part that takes
		// focus.
		getEditText().setOnFocusChangeListener(l);
	}

	public void setIndexable(boolean isIndexable) {
		this.isIndexable = isIndexable;
	}

	public void setHint(String hint) {
		mEditText.setHint(hint);
	}
}
