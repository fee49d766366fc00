/*
 * Lets the user name an address, either by picking home, work or custom in an accordion cell or by
 * typing a free nickname, depending on the current mode. Two fields hold the state:
 * currentAliasType follows the accordion choice and currentMode picks which input is live. In ADD
 * mode the chooser is shown, and the custom label input appears only for CUSTOM. In EDIT mode only
 * the nickname input is shown. setupAccordionCell must run after the child views exist. setMode
 * re-runs the validator binding, and the Validable methods always act on the input for the current
 * mode.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.OnValidateListener;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.validate.Validable;
import com.belranix.znap.core.validate.ValidationService;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AddressAliasAccordionCell;
import com.belranix.znap.widgets.cell.v2.AddressAliasAccordionCellData;
import com.belranix.znap.widgets.service.AddressViewHolderService;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup( R.layout.widget_address_alias )
public class AddressAccordionWidget extends LinearLayout
        implements AccordionCellListAdapter.AccordionListSelectionListener, Validable {

    private static String TAG = AddressAccordionWidget.class.getSimpleName();

    /**
     * Starts at HOME, so the first setupAccordionCell selects the home label, which sits at index
     * 0 of aliasList.
     */
    private ALIAS_TYPE currentAliasType = ALIAS_TYPE.HOME;
    /**
     * Starts at ADD, so the validator bound during setupAccordionCell goes to the custom label
     * input until setMode changes the mode.
     */
    private AddressViewHolderService.MODE  currentMode = AddressViewHolderService.MODE.ADD;




    /**
     * The typeIndex values 0, 1 and 2 match the positions at which setupAccordionCell adds the
     * home, work and custom labels to aliasList.
     */
    public enum ALIAS_TYPE {
        HOME(0) ,
        WORK(1),
        CUSTOM(2);

        private int typeIndex;

        ALIAS_TYPE(int typeIndex) {
           this.typeIndex = typeIndex;
        }


        /**
         * Scans values() in a loop; for example, getState(1) returns WORK, and any value other
         * than 0 to 2 throws IllegalArgumentException.
         */
        public static ALIAS_TYPE getState(final int value) {
            for (final ALIAS_TYPE state : ALIAS_TYPE.values()) {
                if (state.typeIndex == value) {
                    return state;
                }
            }
            throw new IllegalArgumentException("State not found.");
        }
    }

    private Context context;

    @ViewById( R.id.nickname_input)
    @NotNull
    RegularLabelInput nicknameInput;

    @ViewById( R.id.custom_alias_input )
    @NotNull
    RegularLabelInput customLabelInput;

    @ViewById( R.id.alias_accordion_cell )
    AddressAliasAccordionCell aliasAccordionCell;

    @ViewById( R.id.nickname_group )
    @NotNull
    LinearLayout nicknameInputGroup;

    @ViewById( R.id.custom_alias_group )
    @NotNull
    LinearLayout customLabelInputGroup;

    @ViewById( R.id.choose_alias_type_group)
    @NotNull
    LinearLayout chooseAliasTypeGroup;

    @StringRes( R.string.tag27_address_nickname_option_home )
    @NotNull
    String homeAlias;

    @StringRes( R.string.tag27_address_nickname_option_work )
    @NotNull
    String workAlias;

    @StringRes( R.string.tag27_address_nickname_option_custom )
    @NotNull
    String customAlias;

    @StringRes
    @NotNull
    protected String register_profile_error_input_empty;

    @StringRes
    @NotNull
    protected String register_profile_error_password_invalid;


    public AddressAccordionWidget(Context context) {
        this(context, null);
    }

    public AddressAccordionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Label strings in accordion order; a label's position here is the index used for the
     * accordion selection.
     */
    List<String> aliasList = new ArrayList<>();

    @AfterViews
    public void setupAccordionCell() {



        // This order (home, work, custom) fixes the item indices that the accordion cell and
        // setSelectedAlias rely on.
        aliasList.add(homeAlias);
        aliasList.add(workAlias);
        aliasList.add(customAlias);

        // The initial selection is the position of the current type's label; with the default HOME
        // that position is 0.
        AddressAliasAccordionCellData aliasCellData =
                new AddressAliasAccordionCellData(
                        aliasList,
                        aliasList.indexOf(getSelectedAliasTypeName()));

        aliasAccordionCell.bind(aliasCellData);
        // Routes accordion taps to onItemSelected.
        aliasAccordionCell.setListSelectionListener(this);

        // Binds the empty-input validator to whichever input the current mode uses.
        setupValidationService();



    }



    /**
     * Maps the tapped label back to a type by string comparison, then shows and focuses the custom
     * input only for CUSTOM.
     */
    @Override
    public void onItemSelected(Object item, int index) {

        Log.d(TAG, "onItemSelected");

        // The cast holds because the cell is bound with aliasList, which contains only Strings.
        String selectedAlias = (String) item;
        switchToAliasType(selectedAlias);

        if( currentAliasType == ALIAS_TYPE.CUSTOM) {
            showCustomLabel();
        }else {
            hideCustomLabel();
        }

    }

    @Override
    public void onListHeaderClicked() {

    }

    @Override
    public void onListFooterClicked() {

    }

    private void hideCustomLabel(){
        customLabelInputGroup.setVisibility(GONE);
    }

    private void showCustomLabel(){
        customLabelInputGroup.setVisibility(VISIBLE);
        customLabelInput.requestFocus();
    }


    /**
     * Returns a new EditText that is not attached to this widget and holds a snapshot of
     * getSelectedAlias; editing it does not change the widget's inputs.
     */
    public EditText getEditText(){

        EditText editText = new EditText(context);
        editText.setText(getSelectedAlias());

        return editText;
    }



    public ALIAS_TYPE getSelectedaliasType(){

        return currentAliasType;
    }

    /**
     * Maps the type to its display label; any type that is neither CUSTOM nor WORK yields
     * homeAlias.
     */
    public String getSelectedAliasTypeName(){

        return  currentAliasType == ALIAS_TYPE.CUSTOM ?
                customAlias : currentAliasType == ALIAS_TYPE.WORK ?
                workAlias: homeAlias;
    }

    /**
     * In ADD mode, HOME and WORK give their fixed labels and CUSTOM gives the typed custom text.
     * EDIT, and any other mode, returns the nickname input text whatever the type is.
     */
    public String getSelectedAlias(){

        String selectedAlias;

        switch (currentMode){
            case ADD:
                selectedAlias =  currentAliasType == ALIAS_TYPE.HOME ?
                        homeAlias :
                        currentAliasType == ALIAS_TYPE.WORK ? workAlias :
                                customLabelInput.getEditText().getText().toString();
                break;

            case EDIT:
            default:
                selectedAlias = nicknameInput.getEditText().getText().toString();
                break;
        }

        return selectedAlias;
    }

    /**
     * Sets the type, moves the adapter selection to the label's index (WORK gives 1) and refreshes
     * the header. It needs setupAccordionCell to have filled aliasList first; before that, indexOf
     * returns -1.
     */
    public void setSelectedAlias(ALIAS_TYPE aliasType){

        this.currentAliasType  = aliasType;
        aliasAccordionCell.getAdapter().setSelectedIndex(aliasList.indexOf(getSelectedAliasTypeName()));
        aliasAccordionCell.refreshHeader(getSelectedAliasTypeName(), false);

        if( currentAliasType == ALIAS_TYPE.CUSTOM) {
            showCustomLabel();
        }else {
            hideCustomLabel();
        }

    }


    /**
     * Writes only while the type is CUSTOM, so call setSelectedAlias(CUSTOM) first; otherwise the
     * call does nothing.
     */
    public void setCustomAlias(String aliasCustom) {

        if (currentAliasType == ALIAS_TYPE.CUSTOM) {

            customLabelInput.setEditText(aliasCustom);
        }

    }


    /**
     * Uses exact, case-sensitive equals; any string that matches neither the home nor the work
     * label, including a typed nickname, becomes CUSTOM.
     */
    private void switchToAliasType(String selectedAlias) {

        if(homeAlias.equals(selectedAlias)){

            currentAliasType = ALIAS_TYPE.HOME;
        }else if( workAlias.equals(selectedAlias)){
            currentAliasType = ALIAS_TYPE.WORK;
        }else{
            currentAliasType = ALIAS_TYPE.CUSTOM;
        }



    }


    /**
     * Gets the empty-input validator through getInstance_, gives it the empty-input error text as
     * its failure reason, and binds it with a new listener to the mode's input. It runs from both
     * setupAccordionCell and setMode.
     */
    private void setupValidationService() {

        EmptyInputValidationService emptyService =
                EmptyInputValidationService_.getInstance_(context);

        emptyService.setFailedReason(register_profile_error_input_empty);


        switch (currentMode){

            case ADD:

                customLabelInput.bind(emptyService);
                customLabelInput.setOnValidateListener(new PowaLabelInputValidateListener());

                break;
            case EDIT:

                nicknameInput.bind(emptyService);
                nicknameInput.setOnValidateListener(new PowaLabelInputValidateListener());
                break;
                default:
                    break;
        }


    }

    /**
     * The nickname must not be null, because equals is called on it. It always fills the nickname
     * input, and fills the custom input only when it is not the home or work label. Only
     * currentAliasType is then changed; the accordion selection and the custom group visibility
     * stay as they were.
     */
    public void setText(String nickname){

        if( !nickname.equals(homeAlias)  && !nickname.equals(workAlias) ) {

            customLabelInput.setEditText(nickname);
        }

        nicknameInput.setEditText(nickname);

        switchToAliasType(nickname);
    }

    /**
     * The custom input is checked only while its group is visible, which happens when CUSTOM is
     * selected; HOME and WORK always pass. On failure the field shows its error.
     */
    private boolean isAliasValidateAdd() {

        boolean isValid = true;

        if( (customLabelInputGroup.getVisibility() == VISIBLE)
                && !customLabelInput.isValid() ){

            isValid = false;
            customLabelInput.displayValidationStatus();
        }

        return isValid;
    }

    /**
     * The nickname input must pass whatever validator is bound to it; on failure it shows its own
     * error.
     */
    private boolean isAliasValidateEdit() {

        boolean isValid = true;

        if( !nicknameInput.isValid() ){

            isValid = false;
            nicknameInput.displayValidationStatus();
        }

        return isValid;
    }


    public  void hideNicknameInput(){

        nicknameInputGroup.setVisibility(GONE);
    }


    public  void showNicknameInput(){
        nicknameInputGroup.setVisibility(VISIBLE);
    }



    public void hideChooseAliasTypeInput() {

        chooseAliasTypeGroup.setVisibility(GONE);
    }

    public void showChooseAliasTypeInput() {

        chooseAliasTypeGroup.setVisibility(VISIBLE);
    }




    /**
     * ADD shows the alias chooser and hides the nickname input, and EDIT does the reverse. The
     * mode is stored before setupValidationService so that the validator goes to the new mode's
     * input.
     */
    public void setMode( AddressViewHolderService.MODE mode) {


        switch (mode){

            case ADD:

                hideNicknameInput();
                showChooseAliasTypeInput();
                break;

            case EDIT:
                hideChooseAliasTypeInput();
                showNicknameInput();
                break;
        }


        this.currentMode = mode;

        setupValidationService();
    }

    /**
     * Binds only the current mode's input, so a later setMode call leaves this service on the
     * previous input.
     */
    @Override
    public void bind(ValidationService service) {

        switch (currentMode){

            case ADD:

                customLabelInput.bind(service);
                break;

            case EDIT:

                nicknameInput.bind(service);
                break;
        }
    }

    @Override
    public void setOnValidateListener(OnValidateListener listener) {

        switch (currentMode){

            case ADD:

                customLabelInput.setOnValidateListener(listener);
                break;

            case EDIT:

                nicknameInput.setOnValidateListener(listener);
                break;
        }
    }

    @Override
    public String getFailedReason() {
        return null;
    }

    /**
     * Returns false for any mode other than ADD or EDIT.
     */
    @Override
    public boolean isValid() {

        boolean isValid = false;

        switch (currentMode){

            case ADD:

                isValid = isAliasValidateAdd();
                break;

            case EDIT:

                isValid = isAliasValidateEdit();
                break;
        }

        return isValid;
    }

    @Override
    public void displayValidationStatus() {

    }


}
