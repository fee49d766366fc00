/*
 * Shows a list of arbitrary data items as cells, lets the user pick one or several, and returns
 * the picked items and their positions to the caller. A caller launches it through one of the
 * startProcessing overloads, which pack the data list, the cell and cell-data classes, the choice
 * mode and the indexable flag into extras. Each item becomes a PowaCellData through a static
 * convert method found by reflection on the cell-data class. The click listener and the adapter
 * share selectedDataList and selectedPosition, which doFinish sends back as the result. In
 * indexable mode the IndexListAdapter groups rows under A–Z or # headers taken from
 * indexableListHelper labels.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belranix.util.Lists;
import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.BasePickChoiceActivity;
import com.belranix.znap.widgets.IndexableListHelper;
import com.belranix.znap.widgets.cell.v2.BaseCell;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;
import com.woozzu.android.util.StringMatcher;
import com.woozzu.android.widget.IndexableListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Pick-list screen that returns its selection in EXTRA_SELECTED_ITEM (the items) and
 * EXTRA_SELECTED_ITEM_POSITION (their positions). The mode comes from EXTRA_BUTTON_TYPE: 0
 * replaces the selection and finishes, 1 toggles one item and finishes, and 2 toggles items until
 * Next, No selection or Back is pressed.
 */
@EActivity(R.layout.activity_base_pick_choice)
public class PowaPickChoiceActivity extends PmaBaseActivity implements BasePickChoiceActivity
{
	public static final String EXTRA_TITLE = "EXTRA_TITLE";
	public static final String EXTRA_CELL_CONTROLLER_CLASS = "EXTRA_CELL_CONTROLLER_CLASS";
	public static final String EXTRA_CELL_DATA_CLASS = "EXTRA_CELL_DATA_CLASS";
	public static final String EXTRA_DATA_LIST = "EXTRA_DATA_LIST";
	public static final String EXTRA_SELECTED_ITEM = "EXTRA_SELECTED_ITEM";
	public static final String EXTRA_SELECTED_ITEM_POSITION = "EXTRA_SELECTED_ITEM_POSITION";
	public static final String EXTRA_BUTTON_TYPE = "EXTRA_BUTTON_TYPE";
	public static final String EXTRA_INITIAL_SELECTED_POSITION = "EXTRA_INITIAL_SELECTED_POSITION";
	public static final String EXTRA_IS_INDEXABLE = "EXTRA_IS_INDEXABLE";
	protected static final String EXTRA_SELECTED_DATA_LIST_POSITIONS = "EXTRA_SELECTED_DATA_LIST_POSITIONS";
	/**
	 * Log tag; it is also used by the adapter's reflection error log.
	 */
	public static String TAG = PowaPickChoiceActivity.class.getSimpleName();

	public static final int ID_LIST_ITEM_GROUP_HEADER = R.id.pick_choice_list_item_group_header;
	/**
	 * Id given to the cell inside a header wrapper so getView can find it again when that wrapper
	 * is recycled.
	 */
	public static final int ID_LIST_ITEM_CELL = R.id.pick_choice_list_item_cell;

	@ViewById
	protected IndexableListView indexListView;

	@ViewById
	protected ListView listView;

	@ViewById
	protected LinearLayout header;

	@ViewById
	protected LinearLayout ll_no_selection;

	@ViewById
	protected Button btn_next;

	@Extra(EXTRA_TITLE)
	protected String mTitle;

	@Extra(EXTRA_CELL_CONTROLLER_CLASS)
	protected Class<? extends PowaCell> cellControllerClass = null;

	@Extra(EXTRA_CELL_DATA_CLASS)
	protected Class<? extends PowaCellData> cellDataClass = null;

	@Extra(EXTRA_DATA_LIST)
	protected List<? extends Object> dataList = null;

	@Extra(EXTRA_BUTTON_TYPE)
	protected Integer choiceMode = 0;

	/**
	 * Positions in dataList to preselect; they are only read in prepareCellDataList.
	 */
	@Extra(EXTRA_SELECTED_DATA_LIST_POSITIONS)
	protected List<Integer> selectedDataListPositions;

	@Extra(EXTRA_INITIAL_SELECTED_POSITION)
	protected Integer initialSelectedItemPosition;

	/**
	 * Backing list for the adapter and the click listener; initList sets it to the same list as
	 * dataList, so click positions are also dataList positions.
	 */
	public List<? extends Object> mFiltered;

	@Extra(EXTRA_IS_INDEXABLE)
	protected Boolean isIndexable;

	@Bean
	protected IndexableListHelper indexableListHelper;

	/**
	 * Holds one converted PowaCellData per dataList item, in the same order.
	 */
	public List<PowaCellData> cellDataList = Lists.newArrayList();

	/**
	 * Selected data objects, kept in step with selectedPosition; doFinish returns both.
	 */
	public ArrayList<Object> selectedDataList = new ArrayList<Object>();

	public ArrayList<Integer> selectedPosition = new ArrayList<Integer>();

	/**
	 * @param cell - Customise cell view if needed
	 */
	protected void initCell(PowaCell cell)
	{

	}

	/**
	 * @param cell - any custom styles/behaviour after PowaCellData has been bound to the cell
	 */
	protected void initCellAfterBind(PowaCell cell)
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Calls the static convert(Object) of the cell-data class by reflection, passing null as the
	 * target because the method is static. If the lookup or the call throws, for example when the
	 * class has no such method, the error is logged and the method returns null.
	 */
	public PowaCellData convert(Object object)
	{
		PowaCellData result = null;
		Class<? extends PowaCellData> dataclass;
		try
		{
			dataclass = getCellDataClass();
			Method method = dataclass.getMethod("convert", Object.class);
			result = ((PowaCellData) method.invoke(null, object));
			Preconditions.checkNotNull(result, "Please implement static method convert(Object obj) in the cell data class.");
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
			Preconditions.checkNotNull(null, "Please implement static method convert(Object obj) in the cell data class.");
			result = null;
		}

		return result;
	}

	/**
	 * Runs after injection and rebuilds cellDataList from dataList. Each preselected position is
	 * added to both selection lists, so pressing Next with no taps returns that initial selection.
	 * Any preselected position outside dataList makes get throw.
	 */
	@AfterInject
	public void prepareCellDataList()
	{
		cellDataList.clear();

		if (getDataList() != null)
		{
			for (Object object : getDataList())
			{
				cellDataList.add(convert(object));
			}
			if (selectedDataListPositions != null)
			{
				for (Integer position : selectedDataListPositions)
				{

					PowaCellData item = cellDataList.get(position);
					initSelectedCellData(item);
					selectedDataList.add(getDataList().get(position));
					selectedPosition.add(position);
				}
			}
		}
	}

	protected void initSelectedCellData(PowaCellData powaCellData)
	{
		//Do Nothing
	}

	/**
	 * Fills withHeaderList with one flag per item in mFiltered, so it must run after mFiltered is
	 * set. getView reads the flag by position. When indexable, the first item always gets a header
	 * and each later item gets one when its section character differs from the previous header's.
	 * Example: labels "Apple", "Avocado", "Banana", "3D" give A, A, B, # and flags true, false,
	 * true, true.
	 */
	protected void updateListAdapter(IndexListAdapter adapter)
	{
		adapter.withHeaderList.clear();
		if (isIndexable())
		{
			if (mFiltered.size() > 0)
			{
				char pregroup = adapter.getSectionChar(adapter.getItem(0));
				adapter.withHeaderList.add(true);
				for (int i = 1; i < mFiltered.size(); i++)
				{
					char curgroup = adapter.getSectionChar(adapter.getItem(i));
					boolean isWithHeader = curgroup != pregroup;
					adapter.withHeaderList.add(isWithHeader);
					if (isWithHeader)
					{
						pregroup = curgroup;
					}
				}
			}
		}
		else
		{
			// Without an index no row gets a header, but the list still needs one flag per item.
			for (int i = 0; i < mFiltered.size(); i++)
			{
				adapter.withHeaderList.add(false);
			}
		}

	}

	/**
	 * Matches by equals against the selected data objects, not by position.
	 */
	public boolean isItemSelected(Object powaCellData)
	{
		return selectedDataList.contains(powaCellData);
	}

	@Click(R.id.ll_no_selection)
	protected void onNoSelectionClick()
	{
		selectedDataList.clear();
		selectedPosition.clear();
		doFinish();
	}

	@Click(R.id.btn_next)
	protected void onNextClick()
	{
		doFinish();
	}

	/**
	 * getHeader returns null here, so the header container is left alone unless it returns a view.
	 * Next and No selection appear only in CHOICE_MODE_MULTIPLE (2), the only mode where a tap
	 * does not finish the screen.
	 */
	protected void initHeader()
	{
		if (getHeader() != null)
		{
			header.removeAllViews();
			header.addView(getHeader(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		if (choiceMode == ListView.CHOICE_MODE_MULTIPLE)
		{
			ll_no_selection.setVisibility(View.VISIBLE);
			btn_next.setVisibility(View.VISIBLE);
		}
		else
		{
			ll_no_selection.setVisibility(View.GONE);
			btn_next.setVisibility(View.GONE);
		}
	}

	protected void initFooter()
	{

	}

	@AfterViews
	protected void initList()
	{
		// This must come before createListAdapter, because the adapter constructor reads mFiltered
		// through updateListAdapter.
		mFiltered = getDataList();
		TextView tv = new TextView(this);
		tv.setText("EMPTY");

		getListView().setEmptyView(tv);
		getListView().setChoiceMode(choiceMode);
		getListView().setFastScrollEnabled(isIndexable());
		// A listener that is already set is kept, so the selection logic below is installed only
		// when none exists.
		if (getListView().getOnItemClickListener() == null)
		{
			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
				{
					Object dataItem = mFiltered.get(i);

					// Mode 0 (CHOICE_MODE_NONE) replaces the selection with the tapped item. Modes
					// 1 and 2 toggle it instead.
					if (choiceMode == ListView.CHOICE_MODE_NONE)
					{
						selectedDataList.clear();
						selectedPosition.clear();
						selectedDataList.add(dataItem);
						selectedPosition.add(i);
					}
					else
					{
						if (isItemSelected(dataItem))
						{
							selectedDataList.remove(dataItem);
							// Integer.valueOf makes this remove(Object), which drops the stored
							// position value. Passing the int directly would call remove(int) and
							// drop whatever entry sat at that index.
							selectedPosition.remove(Integer.valueOf(i));
						}
						else
						{
							selectedDataList.add(dataItem);
							selectedPosition.add(i);
						}
					}

					// Modes 0 and 1 return at once; mode 2 keeps collecting until Next, No
					// selection or Back.
					if (choiceMode != ListView.CHOICE_MODE_MULTIPLE)
					{
						doFinish();
					}
					getListView().invalidate();
				}
			});
		}
		initHeader();
		initFooter();
		getListView().setAdapter(createListAdapter());
	}

	protected IndexListAdapter createListAdapter()
	{
		return new IndexListAdapter();
	}

	/**
	 * Both lists go into the result as Serializable extras, so the data items they hold must be
	 * Serializable too. getSelectedItem and getSelectedPosition read them back.
	 */
	public void doFinish()
	{
		Intent resultIntent = new Intent();
		resultIntent.putExtra(EXTRA_SELECTED_ITEM, selectedDataList);
		resultIntent.putExtra(EXTRA_SELECTED_ITEM_POSITION, selectedPosition);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	public void showProperListView()
	{
		// One of the two list views is shown, and it always matches the one getListView returns.
		indexListView.setVisibility(isIndexable() ? View.VISIBLE : View.GONE);
		listView.setVisibility(isIndexable() ? View.GONE : View.VISIBLE);
	}

	@AfterViews
	protected void initUi()
	{
		setHeadingBar(mTitle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (isIndexable())
		{
			// In indexable mode the first item must have a label; this reads dataList.get(0), so
			// the list must not be empty.
			Preconditions.checkNotNull(indexableListHelper.getLabel(dataList.get(0)));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		switch (item.getItemId())
		{
			case android.R.id.home:
				// Up finishes without calling setResult, so the caller receives the default
				// RESULT_CANCELED.
				finish();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public ListView getListView()
	{
		return isIndexable() ? indexListView : listView;
	}

	@Override
	public boolean isIndexable()
	{
		// An indexable extra that was never set counts as false.
		return isIndexable != null ? isIndexable : false;
	}

	@Override
	public List<? extends Object> getDataList()
	{
		return dataList;
	}

	@Override
	public Class<? extends PowaCell> getCellControllerClass()
	{
		return cellControllerClass;
	}

	@Override
	public Class<? extends PowaCellData> getCellDataClass()
	{
		return cellDataClass;
	}

	@Override
	public View getHeader()
	{
		// No header view by default; initHeader then adds nothing.
		return null;
	}

	public static void startProcessing(Activity activity, int requestCode, String title, Class<? extends BaseCell>
			cellControllerClass, Class<? extends BaseCellData> dataClass, List<? extends Object> dataList)
	{
		// The defaults are CHOICE_MODE_NONE, no index and no preselected positions.
		startProcessing(activity, requestCode, title, cellControllerClass, dataClass, dataList,
				Integer.valueOf(ListView.CHOICE_MODE_NONE));
	}

	public static void startProcessing(Activity activity, int requestCode, String title, Class<? extends BaseCell>
			cellControllerClass, Class<? extends BaseCellData> dataClass, List<? extends Object> dataList, Integer
			choiceMode)
	{
		startProcessing(activity, requestCode, title, cellControllerClass, dataClass, dataList, choiceMode, false);
	}

	public static void startProcessing(Activity activity, int requestCode, String title, Class<? extends BaseCell>
			cellControllerClass, Class<? extends BaseCellData> dataClass, List<? extends Object> dataList, Integer
			choiceMode, Boolean isIndexable)
	{
		startProcessing(activity, requestCode, title, cellControllerClass, dataClass, dataList, null, choiceMode,
				isIndexable);
	}

	public static void startProcessing(Activity activity, int requestCode, String title, Class<? extends BaseCell>
			cellControllerClass, Class<? extends BaseCellData> dataClass, List<? extends Object> dataList, List<Integer>
			selectedDataListPositions, Integer choiceMode, Boolean isIndexable)
	{
		Intent intent = new Intent(activity, PowaPickChoiceActivity_.class);
		intent.putExtra(EXTRA_CELL_CONTROLLER_CLASS, cellControllerClass);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_IS_INDEXABLE, isIndexable);
		intent.putExtra(EXTRA_DATA_LIST, Lists.newArrayList(dataList));
		if (selectedDataListPositions != null)
		{
			intent.putExtra(EXTRA_SELECTED_DATA_LIST_POSITIONS, Lists.newArrayList(selectedDataListPositions));
		}
		intent.putExtra(EXTRA_BUTTON_TYPE, choiceMode);
		intent.putExtra(EXTRA_CELL_DATA_CLASS, dataClass);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Reads back the selected items that doFinish put into the result intent.
	 */
	public static List<? extends Object> getSelectedItem(Intent data)
	{
		return (ArrayList<? extends Object>) data.getSerializableExtra
				(EXTRA_SELECTED_ITEM);
	}

	public static List<Integer> getSelectedPosition(Intent data)
	{
		return (ArrayList<Integer>) data.getSerializableExtra(EXTRA_SELECTED_ITEM_POSITION);
	}

	/**
	 * In mode 2 Back returns the selection as Next does: doFinish sets the result before it
	 * finishes. The other modes finish through super with RESULT_CANCELED, and the result that
	 * doFinish sets after that is not delivered.
	 */
	public void onBackPressed()
	{
		if (choiceMode != ListView.CHOICE_MODE_MULTIPLE)
		{
			super.onBackPressed();
		}
		doFinish();
	}

	/**
	 * Adapter over mFiltered that builds each row's cell on demand. It also serves fast-scroll
	 * sections when the list is indexable.
	 */
	public class IndexListAdapter extends BaseAdapter implements SectionIndexer
	{

		private final String TAG = IndexListAdapter.class.getSimpleName();
		private final String sections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
		//use this to point the header position
		private ArrayList<Boolean> withHeaderList = new ArrayList<Boolean>();

		public IndexListAdapter()
		{
			// Header flags are computed once here, so a later change to mFiltered needs another
			// call to updateListAdapter.
			updateListAdapter(this);
		}

		@Override
		public int getCount()
		{
			return mFiltered.size();
		}

		@Override
		public Object getItem(int i)
		{
			return mFiltered.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Cell data is converted again on every bind rather than taken from cellDataList.
			PowaCellData cellData = convert(getItem(position));

			if ((selectedPosition != null && selectedPosition.contains(position)))
			{
				initSelectedCellData(cellData);
			}

			PowaCell cell;
			View wrapView;

			// Header rows wrap a group header and the cell in a vertical LinearLayout. A
			// convertView is reused only if it is a LinearLayout that is not itself a PowaCell, so
			// a recycled bare cell is never taken for a wrapper.
			if (withHeaderList.get(position))
			{
				if (!(convertView instanceof LinearLayout) ||
						(convertView instanceof PowaCell))
				{
					LinearLayout layout = new LinearLayout(parent.getContext());
					layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
							AbsListView.LayoutParams.WRAP_CONTENT));
                    layout.setOrientation(LinearLayout.VERTICAL);
                    wrapView = layout;
					View header =
							View.inflate(parent.getContext(),
									R.layout.list_item_merchant_group, null);
					layout.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

					cell = PowaCell.createCell(parent.getContext(), getCellControllerClass());

					initCell(cell);

					cell.setId(ID_LIST_ITEM_CELL);
					layout.addView(cell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				else
				{
					wrapView = convertView;

				}

				TextView textView = (TextView) wrapView
						.findViewById(R.id.merchantNameGroup);
				// In indexable mode the header text is the row's section character.
				textView.setText(getSectionChar(getItem(position)).toString());

				cell = (PowaCell) wrapView.findViewById(ID_LIST_ITEM_CELL);



				cell.bind(cellData);
				initCellAfterBind(cell);
				cell.setTopSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
				cell.setBottomLineSeparator();

			}
			else
			{
				// A recycled wrapper from a header row is not a PowaCell, so a plain row builds a
				// new cell instead of reusing it.
				if (!(convertView instanceof PowaCell))
				{
					cell = PowaCell.createCell(parent.getContext(), getCellControllerClass());
					initCell(cell);
				}
				else
				{
					cell = (PowaCell) convertView;

				}

				cell.bind(cellData);
				wrapView = cell;
				initCellAfterBind(cell);
				cell.setTopSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
				cell.setBottomLineSeparator();
			}

			// Rows whose position is in the selection get blue text when the cell layout has
			// txt_cell_text_1.
			if (selectedPosition != null && selectedPosition.contains(position))
			{
				TextView textView = (TextView) wrapView.findViewById(R.id.txt_cell_text_1);
				if (textView != null)
				{
					textView.setTextColor(getResources().getColor(R.color.color_text_blue));
				}
			}

			// Only the position passed in EXTRA_INITIAL_SELECTED_POSITION gets the selected image;
			// later taps do not change it.
			boolean isInitialSelectedItem = initialSelectedItemPosition != null && initialSelectedItemPosition == position;
			if (isInitialSelectedItem)
			{
				ImageView selectedImage = (ImageView) wrapView.findViewById(R.id.img_right_box_logo);
				if (selectedImage != null)
				{
					selectedImage.setImageResource(R.drawable.list_select_selected);
				}
			}

			return wrapView;

		}

		/**
		 * Returns the 27 single-letter labels "A" to "Z" and then "#", in the order of the
		 * sections string.
		 */
		@Override
		public Object[] getSections()
		{
			String[] sec = new String[sections.length()];
			for (int i = 0; i < sections.length(); i++)
			{
				sec[i] = String.valueOf(sections.charAt(i));
			}
			return sec;
		}

		/**
		 * Searches from the requested section index down to 0 and returns the first row whose
		 * section character StringMatcher matches that section's letter. For example, with no "C"
		 * rows and "B" rows starting at row 5, section 2 returns 5. At index 0 it instead looks
		 * for a row matching a digit from 0 to 9. If nothing matches, it returns 0.
		 */
		@Override
		public int getPositionForSection(int section)
		{
			for (int i = section; i >= 0; i--)
			{
				for (int j = 0; j < getCount(); j++)
				{
					//group others [0-9]
					if (i == 0)
					{
						for (int k = 0; k <= 9; k++)
						{
							if (StringMatcher.match(String.valueOf(getSectionChar
									(getItem(j))), String.valueOf(k)))
							{
								return j;
							}
						}
					}
					else
					{
						final String sectionName = String.valueOf(getSectionChar(getItem(j)));

						if (StringMatcher.match(sectionName, String.valueOf(sections.charAt(i))))
						{
							return j;
						}
					}
				}
			}
			return 0;
		}

		@Override
		public int getSectionForPosition(int i)
		{
			return 0;
		}

		private char getGroupChar(String displayName)
		{
			char regrex;
			regrex = Character.toUpperCase(displayName.charAt(0));
			if (regrex < 'A' || regrex > 'Z')
			{
				regrex = '#';
			}
			return regrex;
		}

		/**
		 * Upper-cases the first character of the helper label and maps anything outside A–Z to
		 * '#'. It returns null when the list is not indexable, so callers use it only in indexable
		 * mode.
		 */
		private Character getSectionChar(Object item)
		{
			Character result = null;
			if (isIndexable())
			{
				result = Character.toUpperCase(indexableListHelper.getLabel(item).charAt(0));
				if (result < 'A' || result > 'Z')
				{
					result = '#';
				}
			}
			return result;
		}
	}
}
