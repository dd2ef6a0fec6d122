/*
 * Shows an editable form for personal and travel-document details held in an ApisData object
 * reached through ApisDataPresenter. Each onResume loads the data on the shared executor, and a
 * weakly held callback fills the form on the UI thread. Text watchers and the selection,
 * date-picker and switcher handlers then write each change into the ApisData returned by
 * getApisData. When a field loses focus it is validated, and a picked value that fails is removed
 * from the data. Saving copies the switcher choices in, then saves on the executor if the
 * presenter allows it and the box is ticked, or otherwise marks every invalid field.
 */
package com.bravaren.v1.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.ScrollView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.bravaren.v1.ui.customview.EwCustomCheckBox;
import com.bravaren.v1.ui.customview.EwCustomSwitcher;
import com.bravaren.v1.ui.customview.EwCustomTextField;
import com.bravaren.v1.ui.fragment.SelectFragment;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.models.CountryModel;

import app.modules.core.select.model.SelectModel;
import app.network3.AnalyticsTracker;
import app.shared.base.ui.toolbar.ToolbarConfig;
import app.state.Services;
import app.ui.dialog.DialogHelper;
import shared.base.core.presentation.ApisDataPresenter;
import shared.base.core.presentation.model.ApisData;
import shared.base.core.presentation.model.CountrySelectItem;
import shared.base.core.presentation.model.DocumentTypeOption;
import shared.base.core.presentation.model.DocumentTypeSelectItem;
import shared.base.core.tracking.PageTrackingHelper;
import shared.base.ui.common.widget.text.watcher.TextChangeListener;
import ui.keyboard.KeyboardHelper;
import util.TextInputHelperKt;

import java.lang.ref.WeakReference;

/**
 * Receives choices from the SelectFragment instances it places in fl_main_fragment_container. The
 * id that each onSelect... method puts on its select item tells onItemSelected which field the
 * chosen model belongs to.
 */
public class ApisDataActivity extends LegacyToolbarActivity implements SelectFragment.ItemSelectionListener<SelectModel, Object>
{
	/**
	 * Created in onCreate after binding. Handlers read and write form data only through
	 * getApisData, one field at a time.
	 */
	private ApisDataPresenter apisDataPresenter;

	/**
	 * Sized to its intrinsic bounds by initErrorIcon during onCreate.
	 */
	@BindDrawable(R.drawable.ic_validation_error)
	Drawable errorIcon;

	/**
	 * Target of scrollToView, and the view KeyboardHelper uses to hide the keyboard.
	 */
	@BindView(R.id.sv_apis_data)
	ScrollView scrollView;

	@BindView(R.id.first_name)
	EwCustomTextField firstName;
	@BindView(R.id.last_name)
	EwCustomTextField lastName;
	@BindView(R.id.document_id)
	EwCustomTextField documentId;
	@BindView(R.id.birth_date)
	EwCustomTextField birthDate;
	/**
	 * Bound to R.id.country, the same id onSelectBirthplace puts on its select item, so
	 * onItemSelected maps that id back to this field.
	 */
	@BindView(R.id.country)
	EwCustomTextField birthPlace;
	@BindView(R.id.nationality)
	EwCustomTextField nationality;
	@BindView(R.id.document_type)
	EwCustomTextField documentType;
	@BindView(R.id.document_issuer)
	EwCustomTextField documentIssuer;
	@BindView(R.id.document_valid_date)
	EwCustomTextField validDate;

	/**
	 * In selectedSalutation, position 0 maps to MR and 1 to MRS; any other position yields null.
	 */
	@BindView(R.id.salutation)
	EwCustomSwitcher salutation;
	/**
	 * In selectedGender, position 0 maps to MALE and 1 to FEMALE; any other position yields null.
	 */
	@BindView(R.id.gender)
	EwCustomSwitcher gender;
	/**
	 * onSave only saves while this is checked. Its click listener is attached in onCreate rather
	 * than through an annotation.
	 */
	@BindView(R.id.confirmation)
	EwCustomCheckBox confirmation;

	/**
	 * Returned by ButterKnife.bind in onCreate and released in onDestroy.
	 */
	private Unbinder unbinder;

	private final PageTrackingHelper pageTrackingHelper = new PageTrackingHelper(ApisDataActivity.class);
	/**
	 * Fetched from Services when the activity object is constructed, before onCreate runs.
	 */
	private final AnalyticsTracker analyticsTracker = Services.getAnalyticsTracker();

	/**
	 * Sends the APIS_DATA event with parameters built by the page helper. It is called only when
	 * onSave actually starts a save; showing the screen is tracked separately by trackScreen in
	 * onCreate.
	 */
	private void trackPageView()
	{
		analyticsTracker.trackEvent(PageTrackingHelper.PageTrackingEvent.PageTrackingEvents.APIS_DATA.getName(), pageTrackingHelper.buildParams(PageTrackingHelper.PageTrackingEvent.PageTrackingEvents.APIS_DATA));
	}

	/**
	 * Mirrors every text change in the three typed fields into ApisData, so the model is current
	 * before focus ever leaves a field.
	 */
	private void bindTextListeners()
	{
		firstName.addTextWatcher(new TextChangeListener(s -> setFirstName(s)));
		lastName.addTextWatcher(new TextChangeListener(s -> setLastName(s)));
		documentId.addTextWatcher(new TextChangeListener(s -> setDocumentId(s)));
	}

	/**
	 * Takes focus off the typed fields and hides the keyboard before a dialog or select list
	 * covers the form.
	 */
	private void clearAllFocus()
	{
		firstName.clearFocus();
		lastName.clearFocus();
		documentId.clearFocus();
		hideKeyboard();
	}

	private void closeScreen()
	{
		finish();
	}

	/**
	 * Runs load off the UI thread, and ApisDataLoadCallback hands the result back. Because
	 * onResume calls this every time, returning to the screen reloads and repopulates the form.
	 */
	private void loadApisData()
	{
		Renrilor.getSharedExecutor().execute(() -> apisDataPresenter.load(new ApisDataLoadCallback(this)));
	}

	/**
	 * Posting defers the scroll until after the current message, for example after the error has
	 * been set on the field.
	 */
	private void scrollToView(final View view)
	{
		new Handler(Looper.getMainLooper()).post(() -> scrollView.smoothScrollTo(0, view.getTop()));
	}

	/**
	 * Read only at save time. A null result stores no gender in ApisData.
	 */
	private ApisData.Gender selectedGender()
	{
		if (gender.getCheckedPosition() == 0)
		{
			return ApisData.Gender.MALE;
		}
		else if (gender.getCheckedPosition() == 1)
		{
			return ApisData.Gender.FEMALE;
		}
		else
		{
			return null;
		}
	}

	private ApisData.Salutation selectedSalutation()
	{
		if (salutation.getCheckedPosition() == 0)
		{
			return ApisData.Salutation.MR;
		}
		else if (salutation.getCheckedPosition() == 1)
		{
			return ApisData.Salutation.MRS;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Asks the presenter whether the field's displayed text is acceptable, then shows or clears
	 * the shared apis_field_error on the field's input layout. The returned verdict lets callers
	 * drop model values or choose a scroll target.
	 */
	private boolean validateField(EwCustomTextField field)
	{
		boolean valid = apisDataPresenter.isValid(field.getText());

		if (!valid)
		{
			TextInputHelperKt.setErrorResource(field.getInputLayout(), R.string.apis_field_error);
		}
		else
		{
			TextInputHelperKt.clearError(field.getInputLayout());
		}

		return valid;
	}

	private void hideKeyboard()
	{
		KeyboardHelper.hideKeyboard(scrollView);
	}

	/**
	 * Removes whatever fragment is in fl_main_fragment_container. Used both after a choice is made
	 * and on a back press.
	 */
	private void closeSelectFragment()
	{
		removeFragment(R.id.fl_main_fragment_container);
		hideKeyboard();
	}

	/**
	 * A drawable without bounds draws nothing, so it gets its intrinsic size; a 24x24 icon, for
	 * example, gets Rect(0, 0, 24, 24).
	 */
	private void initErrorIcon()
	{
		errorIcon.setBounds(new Rect(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight()));
	}

	/**
	 * First name offers Next; last name and document id offer Done.
	 */
	private void configureImeOptions()
	{
		firstName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		lastName.setImeOptions(EditorInfo.IME_ACTION_DONE);
		documentId.setImeOptions(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * Opens a date dialog starting at the range's year, month and day, with the range's optional
	 * bounds. The picked date goes to onDatePicked together with the field, which routes it by the
	 * field's id.
	 */
	private void showDatePicker(final EwCustomTextField field, ApisDataPresenter.DatePickerRange range)
	{
		clearAllFocus();

		DatePickerDialog dialog = new DatePickerDialog(this, R.style.DatePicker, (view, year, month, dayOfMonth) -> onDatePicked(field, year, month, dayOfMonth), range.year, range.month, range.day);
		dialog.setOnCancelListener(d -> hideKeyboard());
		// Both buttons use the dialog itself as their click listener, so OK delivers the picked
		// date to the date-set listener and Cancel cancels the dialog, which hides the keyboard.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.global_ok_uc), dialog);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.global_cancel_uc), dialog);

		DatePicker d = dialog.getDatePicker();

		// a value of 0 means no limit
		if (range.maxDate != 0)
		{
			d.setMaxDate(range.maxDate);
		}

		if (range.minDate != 0)
		{
			d.setMinDate(range.minDate);
		}

		hideKeyboard();
		dialog.show();
	}

	// Marks every invalid field and scrolls to the first one found.
	private void validateAllFields()
	{
		// Once this is set, later invalid fields still show their error but no longer move the
		// view. For example, if lastName and documentId are both invalid, both show errors and the
		// view scrolls to lastName.
		boolean scrolled = false;

		if (!validateField(firstName))
		{
			scrolled = true;
			scrollToView(firstName);
		}

		// validateField is evaluated before the flag, so its error is set even when an earlier
		// field already took the scroll.
		if (!validateField(lastName) && !scrolled)
		{
			scrolled = true;
			scrollToView(lastName);
		}

		if (!validateField(birthDate) && !scrolled)
		{
			scrolled = true;

			scrollToView(birthDate);
		}

		if (!validateField(birthPlace) && !scrolled)
		{
			scrolled = true;

			scrollToView(birthPlace);
		}

		if (!validateField(nationality) && !scrolled)
		{
			scrolled = true;

			scrollToView(nationality);
		}

		if (!validateField(documentType) && !scrolled)
		{
			scrolled = true;

			scrollToView(documentType);
		}

		if (!validateField(documentId) && !scrolled)
		{
			scrolled = true;

			scrollToView(documentId);
		}

		if (!validateField(documentIssuer) && !scrolled)
		{
			scrolled = true;

			scrollToView(documentIssuer);
		}

		if (!validateField(validDate) && !scrolled)
		{
			scrolled = true;

			scrollToView(validDate);
		}

		// The checkbox is checked on its own and is never a scroll target.
		if (!confirmation.isChecked())
		{
			confirmation.showError();
		}
		else
		{
			confirmation.clearError();
		}
	}

	/**
	 * month is the picker's zero-based month and is passed to ApisData unchanged. The field text
	 * is then read back from ApisData's getter, so the display matches the stored value. Ids other
	 * than the two date fields are ignored.
	 */
	private void onDatePicked(EwCustomTextField field, int year, int month, int dayOfMonth)
	{
		hideKeyboard();

		ApisData apisData = apisDataPresenter.getApisData();

		switch (field.getId())
		{
			case R.id.birth_date:
				apisData.setBirthDate(year, month, dayOfMonth);
				field.setText(apisData.getBirthDate());
				validateField(field);
			break;
			case R.id.document_valid_date:
				apisData.setValidDate(year, month, dayOfMonth);
				field.setText(apisData.getValidDate());
				validateField(field);
			break;
			default:
		}
	}

	/**
	 * Copies loaded data into the views. Document type is shown from a string resource id that the
	 * presenter derives; 0 means none and leaves the field empty. Switchers are set only when a
	 * value exists, so a null salutation or gender leaves the current position as it is.
	 */
	private void populateForm(ApisData apisData)
	{
		firstName.setText(apisData.getFirstName());
		lastName.setText(apisData.getLastName());
		documentId.setText(apisData.getDocumentId());
		birthDate.setText(apisData.getBirthDate());
		validDate.setText(apisData.getValidDate());
		birthPlace.setText(apisData.getBirthPlace());
		nationality.setText(apisData.getNationality());
		documentIssuer.setText(apisData.getDocumentIssuer());
		documentType.setText(apisDataPresenter.documentTypeStringRes() == 0 ? null : getString(apisDataPresenter.documentTypeStringRes()));

		if (apisData.getSalutation() != null)
		{
			salutation.setCheckedByPosition(salutationIndex(apisData.getSalutation()));
		}

		if (apisData.getGender() != null)
		{
			// Any gender other than MALE maps to position 1.
			int i = apisData.getGender() == ApisData.Gender.MALE ? 0 : 1;
			gender.setCheckedByPosition(i);
		}
	}

	/**
	 * Only the delete button has an action: it clears the stored data through the presenter and
	 * finishes the screen. Cancel passes null and just closes the dialog.
	 */
	private void showDeleteDialog()
	{
		DialogHelper.showDialogWithButtons(this, 0, R.string.module_apisdataform_text_deletedataconfirmation, R.string.global_cancel_uc, null, R.string.global_delete_uc, v ->
		{
			apisDataPresenter.clearData();
			closeScreen();
		});
	}

	/**
	 * For non-null values, this is the inverse of selectedSalutation: MR gives 0 and anything else
	 * gives 1.
	 */
	private int salutationIndex(ApisData.Salutation salutation)
	{
		return salutation == ApisData.Salutation.MR ? 0 : 1;
	}

	/**
	 * While a select list is showing, back closes the list instead of leaving the screen.
	 */
	@Override
	public void onBackPressed()
	{
		if (getSupportFragmentManager().findFragmentById(R.id.fl_main_fragment_container) != null)
		{
			closeSelectFragment();
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * On focus loss, an invalid birth date is also removed from ApisData so a stale value is not
	 * saved. The picker-backed fields follow this pattern, while the typed fields only show the
	 * error.
	 */
	@OnFocusChange
	public void onBirthDate(boolean hasFocus)
	{
		if (!hasFocus)
		{
			if (!validateField(birthDate))
			{
				apisDataPresenter.getApisData().setBirthDate(null);
			}
		}
	}

	/**
	 * Wired to button_delete; asks for confirmation before anything is cleared.
	 */
	@OnClick
	public void onCancel()
	{
		hideKeyboard();
		showDeleteDialog();
	}

	/**
	 * Attached in onCreate. It re-evaluates the error on every click, so ticking the box clears an
	 * error left by a failed save.
	 */
	public void onConfirmationClick(View v)
	{
		if (confirmation.isChecked())
		{
			confirmation.clearError();
		}
		else
		{
			confirmation.showError();
		}
	}

	@OnFocusChange
	public void onCountry(boolean hasFocus)
	{
		if (!hasFocus)
		{
			if (!validateField(birthPlace))
			{
				apisDataPresenter.getApisData().setBirthPlace(null);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is handed to the base class before super.onCreate, and ButterKnife.bind below
		// needs those views to exist.
		setContentLayout(R.layout.activity_apis_data);

		super.onCreate(savedInstanceState);

		// Binding must happen before anything uses the view fields; bindTextListeners and
		// everything after it rely on it.
		unbinder = ButterKnife.bind(this);

		bindTextListeners();

		apisDataPresenter = new ApisDataPresenter();

		setupToolbar(new ToolbarConfig(true, false, true, R.string.product_apisdata_uc,
				false, false));

		initErrorIcon();
		configureImeOptions();

		confirmation.setOnClickListener(this::onConfirmationClick);

		analyticsTracker.trackScreen(pageTrackingHelper.screenName(), pageTrackingHelper.screenClass());
	}

	/**
	 * Unbinding nulls the view fields, so callbacks that arrive later must check isDestroyed
	 * first, as onItemSelected and both callback classes do.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unbinder.unbind();
	}

	@OnFocusChange
	public void onDocIssuer(boolean hasFocus)
	{
		if (!hasFocus)
		{
			if (!validateField(documentIssuer))
			{
				apisDataPresenter.getApisData().setDocumentIssuer(null);
			}
		}
	}

	@OnFocusChange
	public void onDocType(boolean hasFocus)
	{
		if (!hasFocus)
		{
			if (!validateField(documentType))
			{
				apisDataPresenter.getApisData().setDocumentType(null);
			}
		}
	}

	@OnFocusChange
	public void onDocValidDate(boolean hasFocus)
	{
		if (!hasFocus)
		{
			if (!validateField(validDate))
			{
				apisDataPresenter.getApisData().setValidDate(null);
			}
		}
	}

	/**
	 * Typed fields are only validated here. Their text already reached ApisData through the
	 * watchers and is not cleared.
	 */
	@OnFocusChange
	public void onDocumentIdFocusChange(boolean hasFocus)
	{
		if (!hasFocus)
		{
			validateField(documentId);
		}
	}

	@OnFocusChange
	public void onFirstNameFocusChange(boolean hasFocus)
	{
		if (!hasFocus)
		{
			validateField(firstName);
		}
	}

	@OnClick
	public void onGenderSwitcherClick(View v)
	{
		hideKeyboard();
	}

	/**
	 * item is the select item this activity opened, and its id picks the field. model is the
	 * chosen value, cast to CountryModel or DocumentTypeOption to suit that field. A null model
	 * stores nothing, but the list is still closed.
	 */
	@Override
	public void onItemSelected(SelectModel item, Object model)
	{
		// Skips all work once the activity is gone, because the bound views have been nulled by
		// then.
		if (isDestroyed())
		{
			return;
		}

		if (model != null)
		{
			final ApisData apisData = apisDataPresenter.getApisData();

			switch (item.id)
			{
				case R.id.country:
					apisData.setBirthPlace((CountryModel) model);
					birthPlace.setText(apisData.getBirthPlace());
					validateField(birthPlace);
				break;
				case R.id.document_issuer:
					apisData.setDocumentIssuer((CountryModel) model);
					documentIssuer.setText(apisData.getDocumentIssuer());
					validateField(documentIssuer);
				break;
				case R.id.document_type:
					// The option's value is compared with a localized string resource: a match
					// means ID card and anything else means passport. The field text is then
					// re-derived from the presenter rather than taken from the option.
					if (((DocumentTypeOption) model).value.contentEquals(getString(R.string.module_apisdataform_text_value_doctype_id)))
					{
						apisData.setDocumentType(ApisData.DocumentType.ID_CARD);
					}
					else
					{
						apisData.setDocumentType(ApisData.DocumentType.PASSPORT);
					}

					documentType.setText(apisDataPresenter.documentTypeStringRes() == 0 ? null : getString(apisDataPresenter.documentTypeStringRes()));
					validateField(documentType);
				break;
				case R.id.nationality:
					apisData.setNationality((CountryModel) model);
					nationality.setText(apisData.getNationality());
					validateField(nationality);
				break;
			}
		}

		closeSelectFragment();
	}

	@OnFocusChange
	public void onLastNameFocusChange(boolean hasFocus)
	{
		if (!hasFocus)
		{
			validateField(lastName);
		}
	}

	@OnFocusChange
	public void onNationality(boolean hasFocus)
	{
		if (!hasFocus)
		{
			if (!validateField(nationality))
			{
				apisDataPresenter.getApisData().setNationality(null);
			}
		}
	}

	/**
	 * Runs after onCreate has built the presenter. It passes back the ApisData parcel that
	 * onSaveInstanceState wrote under the same key.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		if (apisDataPresenter != null)
		{
			apisDataPresenter.restore(savedInstanceState.getParcelable("ApisData"));
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The load runs on every resume, including the first one after onCreate.
		loadApisData();
	}

	@OnClick
	public void onSalutationSwitcherClick(View v)
	{
		hideKeyboard();
	}

	@OnClick(R.id.button_save)
	public void onSave(View v)
	{
		// When the button can take focus, it takes focus from the field being edited, so that
		// field's focus-loss handler runs before the save check.
		v.requestFocus();
		hideKeyboard();

		// The switchers are not tracked as they change, so their choices are copied in here before
		// canSave checks the data.
		apisDataPresenter.getApisData().setSalutation(selectedSalutation());
		apisDataPresenter.getApisData().setGender(selectedGender());

		if (apisDataPresenter.canSave() && confirmation.isChecked())
		{
			trackPageView();

			// The callback is built on the UI thread. save runs on the shared executor and reports
			// back through the callback, which holds the activity weakly.
			ApisDataErrorCallback callback = new ApisDataErrorCallback(this);
			Renrilor.getSharedExecutor().execute(() -> apisDataPresenter.save(callback));
		}
		else
		{
			validateAllFields();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Written before super so the key is present in the bundle that onRestoreInstanceState
		// later reads.
		outState.putParcelable("ApisData", apisDataPresenter.getApisData());
		super.onSaveInstanceState(outState);
	}

	@OnClick
	public void onSelectBirthplace()
	{
		// Each select opener tags its item with the field's view id, which onItemSelected switches
		// on. The three country lists differ only in title and id.
		SelectModel item = new CountrySelectItem();
		item.titleRes = R.string.module_selectflyup_text_countryheadline;
		item.id = R.id.country;
		openSelectList(item);
	}

	@OnClick
	public void onSelectDoctype()
	{
		// Unlike the country lists, no title resource is set here.
		SelectModel item = new DocumentTypeSelectItem();
		item.id = R.id.document_type;
		openSelectList(item);
	}

	@OnClick
	public void onSelectIssuingCountry()
	{
		SelectModel item = new CountrySelectItem();
		item.titleRes = R.string.module_selectflyup_text_issuerheadline;
		item.id = R.id.document_issuer;
		openSelectList(item);
	}

	@OnClick
	public void onSelectNationality()
	{
		SelectModel item = new CountrySelectItem();
		item.titleRes = R.string.module_selectflyup_text_nationalityheadline;
		item.id = R.id.nationality;
		openSelectList(item);
	}

	@OnClick
	public void onValidDate()
	{
		showDatePicker(validDate, apisDataPresenter.validDateRange());
	}

	/**
	 * Called by the text watcher on every change and stores the text as a String; the same applies
	 * to the two name setters below.
	 */
	public void setDocumentId(CharSequence s)
	{
		apisDataPresenter.getApisData().setDocumentId(s.toString());
	}

	public void setFirstName(CharSequence s)
	{
		apisDataPresenter.getApisData().setFirstName(s.toString());
	}

	public void setLastName(CharSequence s)
	{
		apisDataPresenter.getApisData().setLastName(s.toString());
	}

	public void openSelectList(SelectModel item)
	{
		clearAllFocus();
		// Shows the list in the container that onBackPressed and closeSelectFragment check.
		commitFragment(R.id.fl_main_fragment_container, SelectFragment.newInstance(item));
	}

	@OnClick
	public void onBirthDate()
	{
		showDatePicker(birthDate, apisDataPresenter.birthDateRange());
	}

	/**
	 * Holds the activity weakly so a save still running on the executor does not keep a finished
	 * activity alive. The activity is checked before posting and again inside the UI-thread
	 * runnable, because it may be destroyed in between.
	 */
	private static final class ApisDataErrorCallback implements ApisDataPresenter.ApisDataErrorListener
	{
		private final WeakReference<ApisDataActivity> activityRef;

		ApisDataErrorCallback(final ApisDataActivity activity)
		{
			activityRef = new WeakReference<>(activity);
		}

		/**
		 * The message is not shown; instead the whole form is re-validated so the offending fields
		 * are marked.
		 */
		@Override
		public void onValidationError(String message)
		{
			if (activityRef.get() == null || activityRef.get().isDestroyed())
			{
				return;
			}

			activityRef.get().runOnUiThread(() ->
			{
				ApisDataActivity activity = activityRef.get();
				if (activity != null && !activity.isDestroyed())
				{
					activity.validateAllFields();
				}
			});
		}

		/**
		 * Posts a back press to the UI thread, which closes an open select list or otherwise
		 * leaves the screen.
		 */
		@Override
		public void onBackRequested()
		{
			if (activityRef.get() == null || activityRef.get().isDestroyed())
			{
				return;
			}

			activityRef.get().runOnUiThread(() -> activityRef.get().onBackPressed());
		}
	}

	/**
	 * Uses the same weak reference and double isDestroyed check as the error callback, and
	 * delivers loaded data to populateForm on the UI thread.
	 */
	private static final class ApisDataLoadCallback implements ApisDataPresenter.ApisDataLoadListener
	{
		private final WeakReference<ApisDataActivity> activityRef;

		ApisDataLoadCallback(final ApisDataActivity activity)
		{
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onLoaded(final ApisData apisData)
		{
			if (activityRef.get() == null || activityRef.get().isDestroyed())
			{
				return;
			}

			activityRef.get().runOnUiThread(() ->
			{
				ApisDataActivity activity = activityRef.get();
				if (activity != null && !activity.isDestroyed())
				{
					activity.populateForm(apisData);
				}
			});
		}
	}
}
