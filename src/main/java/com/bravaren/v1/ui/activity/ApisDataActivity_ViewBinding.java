/*
 * The views it attaches listeners to are kept in its own fields so unbind can later detach those
 * same listeners. Clicks go through DebouncingOnClickListener. Each picker-backed field gets two
 * handlers: a click handler that opens its picker or list, and a focus handler that validates it.
 * Typed fields get only focus handlers, and the switchers and buttons get only click handlers.
 * Construction needs the activity's content views to exist, and unbind can succeed only once.
 */
package com.bravaren.v1.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomCheckBox;
import com.bravaren.v1.ui.customview.EwCustomSwitcher;
import com.bravaren.v1.ui.customview.EwCustomTextField;
import com.renrilor.android.R;

/**
 * Connects ApisDataActivity to its views: it looks each view up, assigns the field and forwards
 * listeners to the activity's handlers (LegacyToolbarActivity finds the toolbar views itself).
 * unbind reverses all of it.
 */
public class ApisDataActivity_ViewBinding implements Unbinder
{
	/**
	 * The bound activity. unbind sets it to null, so a second call throws.
	 */
	private ApisDataActivity target2;
	/**
	 * This field and the view fields below are kept only so unbind can remove listeners from the
	 * same views.
	 */
	private View firstNameView;
	private View lastNameView;
	private View documentIdView;
	private View birthDateView;
	private View birthPlaceView;
	private View nationalityView;
	private View documentTypeView;
	private View documentIssuerView;
	private View validDateView;
	private View salutationView;
	private View genderView;
	private View saveButton;
	private View deleteButton;

	/**
	 * Every view is looked up with a required lookup, so a missing id fails here. The description
	 * strings name the field and methods that need that view.
	 */
	public ApisDataActivity_ViewBinding(ApisDataActivity target, View source)
	{
		target2 = target;

		target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_apis_data, "field 'scrollView'", ScrollView.class);
		firstNameView = Utils.findRequiredView(source, R.id.first_name, "field 'firstName' and method 'onFirstNameFocusChange'");
		target.firstName = Utils.castView(firstNameView, R.id.first_name, "field 'firstName'", EwCustomTextField.class);
		firstNameView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.onFirstNameFocusChange(hasFocus);
			}
		});
		lastNameView = Utils.findRequiredView(source, R.id.last_name, "field 'lastName' and method 'onLastNameFocusChange'");
		target.lastName = Utils.castView(lastNameView, R.id.last_name, "field 'lastName'", EwCustomTextField.class);
		lastNameView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.onLastNameFocusChange(hasFocus);
			}
		});
		documentIdView = Utils.findRequiredView(source, R.id.document_id, "field 'documentId' and method 'onDocumentIdFocusChange'");
		target.documentId = Utils.castView(documentIdView, R.id.document_id, "field 'documentId'", EwCustomTextField.class);
		documentIdView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.onDocumentIdFocusChange(hasFocus);
			}
		});
		// Two overloads share this name: onBirthDate() opens the date picker on click, and
		// onBirthDate(boolean) validates on focus change.
		birthDateView = Utils.findRequiredView(source, R.id.birth_date, "field 'birthDate', method 'onBirthDate', and method 'onBirthDate'");
		target.birthDate = Utils.castView(birthDateView, R.id.birth_date, "field 'birthDate'", EwCustomTextField.class);
		// The debouncing listener ignores a rapid second click, so a double tap does not open two
		// pickers.
		birthDateView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onBirthDate();
			}
		});
		birthDateView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.onBirthDate(hasFocus);
			}
		});
		// R.id.country is bound to birthPlace, matching the id that onSelectBirthplace puts on its
		// select item.
		birthPlaceView = Utils.findRequiredView(source, R.id.country, "field 'birthPlace', method 'onSelectBirthplace', and method 'onCountry'");
		target.birthPlace = Utils.castView(birthPlaceView, R.id.country, "field 'birthPlace'", EwCustomTextField.class);
		birthPlaceView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onSelectBirthplace();
			}
		});
		birthPlaceView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.onCountry(hasFocus);
			}
		});
		nationalityView = Utils.findRequiredView(source, R.id.nationality, "field 'nationality', method 'onSelectNationality', and method 'onNationality'");
		target.nationality = Utils.castView(nationalityView, R.id.nationality, "field 'nationality'", EwCustomTextField.class);
		nationalityView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onSelectNationality();
			}
		});
		nationalityView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.onNationality(hasFocus);
			}
		});
		documentTypeView = Utils.findRequiredView(source, R.id.document_type, "field 'documentType', method 'onSelectDoctype', and method 'onDocType'");
		target.documentType = Utils.castView(documentTypeView, R.id.document_type, "field 'documentType'", EwCustomTextField.class);
		documentTypeView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onSelectDoctype();
			}
		});
		documentTypeView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.onDocType(hasFocus);
			}
		});
		documentIssuerView = Utils.findRequiredView(source, R.id.document_issuer, "field 'documentIssuer', method 'onSelectIssuingCountry', and method 'onDocIssuer'");
		target.documentIssuer = Utils.castView(documentIssuerView, R.id.document_issuer, "field 'documentIssuer'", EwCustomTextField.class);
		documentIssuerView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onSelectIssuingCountry();
			}
		});
		documentIssuerView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.onDocIssuer(hasFocus);
			}
		});
		validDateView = Utils.findRequiredView(source, R.id.document_valid_date, "field 'validDate', method 'onValidDate', and method 'onDocValidDate'");
		target.validDate = Utils.castView(validDateView, R.id.document_valid_date, "field 'validDate'", EwCustomTextField.class);
		validDateView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onValidDate();
			}
		});
		validDateView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.onDocValidDate(hasFocus);
			}
		});
		salutationView = Utils.findRequiredView(source, R.id.salutation, "field 'salutation' and method 'onSalutationSwitcherClick'");
		target.salutation = Utils.castView(salutationView, R.id.salutation, "field 'salutation'", EwCustomSwitcher.class);
		salutationView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onSalutationSwitcherClick(v);
			}
		});
		genderView = Utils.findRequiredView(source, R.id.gender, "field 'gender' and method 'onGenderSwitcherClick'");
		target.gender = Utils.castView(genderView, R.id.gender, "field 'gender'", EwCustomSwitcher.class);
		genderView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onGenderSwitcherClick(v);
			}
		});
		// No listener is attached here; the activity attaches onConfirmationClick itself in
		// onCreate.
		target.confirmation = Utils.findRequiredViewAsType(source, R.id.confirmation, "field 'confirmation'", EwCustomCheckBox.class);
		// The save button is not stored on the activity; only its click listener is wired.
		saveButton = Utils.findRequiredView(source, R.id.button_save, "method 'onSave'");
		saveButton.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onSave(v);
			}
		});
		// button_delete routes to onCancel, which asks for confirmation before clearing data.
		deleteButton = Utils.findRequiredView(source, R.id.button_delete, "method 'onCancel'");
		deleteButton.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onCancel();
			}
		});

		Context context = source.getContext();
		// Resolved through ContextCompat using the context of the bound source view.
		target.errorIcon = ContextCompat.getDrawable(context, R.drawable.ic_validation_error);
	}

	/**
	 * Nulls the activity's view fields first, then detaches each listener before dropping the view
	 * reference. errorIcon stays assigned. A second call throws because target2 is already null.
	 */
	@Override
	public void unbind()
	{
		ApisDataActivity target = target2;

		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}

		target2 = null;

		target.scrollView = null;
		target.firstName = null;
		target.lastName = null;
		target.documentId = null;
		target.birthDate = null;
		target.birthPlace = null;
		target.nationality = null;
		target.documentType = null;
		target.documentIssuer = null;
		target.validDate = null;
		target.salutation = null;
		target.gender = null;
		target.confirmation = null;

		// Clearing the listeners stops each view from referencing the anonymous listeners, which
		// capture the activity.
		firstNameView.setOnFocusChangeListener(null);
		firstNameView = null;
		lastNameView.setOnFocusChangeListener(null);
		lastNameView = null;
		documentIdView.setOnFocusChangeListener(null);
		documentIdView = null;
		birthDateView.setOnClickListener(null);
		birthDateView.setOnFocusChangeListener(null);
		birthDateView = null;
		birthPlaceView.setOnClickListener(null);
		birthPlaceView.setOnFocusChangeListener(null);
		birthPlaceView = null;
		nationalityView.setOnClickListener(null);
		nationalityView.setOnFocusChangeListener(null);
		nationalityView = null;
		documentTypeView.setOnClickListener(null);
		documentTypeView.setOnFocusChangeListener(null);
		documentTypeView = null;
		documentIssuerView.setOnClickListener(null);
		documentIssuerView.setOnFocusChangeListener(null);
		documentIssuerView = null;
		validDateView.setOnClickListener(null);
		validDateView.setOnFocusChangeListener(null);
		validDateView = null;
		salutationView.setOnClickListener(null);
		salutationView = null;
		genderView.setOnClickListener(null);
		genderView = null;
		saveButton.setOnClickListener(null);
		saveButton = null;
		deleteButton.setOnClickListener(null);
		deleteButton = null;
	}
}
