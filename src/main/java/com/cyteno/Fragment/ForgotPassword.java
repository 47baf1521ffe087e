/*
 * Dialog that asks for an email for a password reset and passes the result back through static
 * fields on SignIn. Send runs validation and, only if it passes, stores the email and status "1"
 * before dismissing; Cancel stores "-1" and dismisses. The button listeners are set in onStart,
 * after the dialog exists, so a failed check leaves the dialog open. Any dismissal is also
 * forwarded to the host activity when it implements OnDismissListener.
 */
package com.cyteno.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyteno.R;

public class ForgotPassword extends DialogFragment {
	EditText forgetEmail;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View dialogView = getActivity().getLayoutInflater().inflate(R.layout.forgot_password,null);
		forgetEmail = (EditText) dialogView.findViewById(R.id.forget_mobile_number_et);
		builder.setView(dialogView)
				.setCancelable(false)
				.setPositiveButton("Send", null)
				.setNegativeButton("Cancel", null);

		return builder.create();
	}
		/**
		 * The buttons exist only once the dialog is shown, so listeners go here; the null
		 * listeners given to the builder would close the dialog on any click.
		 */
		@Override
		public void onStart() {
			super.onStart();

			AlertDialog dialog = (AlertDialog) getDialog();
			if(dialog != null) {
				Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
				Button negativeButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);

				positiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if(validation()){
							SignIn.emailData = forgetEmail.getText().toString();
							SignIn.dialogButtonStatus = "1";
							dismiss();
						}
					}
				});

				negativeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SignIn.dialogButtonStatus = "-1";
						dismiss();
					}
				});
			}
		}

	private boolean validation() {
		EditText field[] = {forgetEmail};
		String hint[] = {"Enter Email"};
		Boolean flag = true;
		for (int i = 0; i < field.length; i++) {
			if (field[i].getText().length() <= 0) {
				showHintMsg(field[i], hint[i]);
				flag = false;
			}
		}

		String email = forgetEmail.getText().toString();

		if ((!email.isEmpty() || !email.equals(""))
				&& !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			showHintMsg(forgetEmail, "Enter valid Email");
			flag = false;
		}
		return flag;
	}


	/**
	 * Clearing the text is what makes the red hint visible in place of the rejected input.
	 */
	private void showHintMsg(View editText, String hint_text) {

		if (editText instanceof EditText) {
			((EditText) editText).setHintTextColor(Color.RED);
			((EditText) editText).setHint(hint_text);
			((EditText) editText).setText("");
		} else {
			((TextView) editText).setHintTextColor(Color.RED);
			((TextView) editText).setHint(hint_text);
			((TextView) editText).setText("");
		}


	}

	/**
	 * Tells the host activity about the dismissal when it implements the listener, after Send or
	 * Cancel alike.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		final Activity activity = getActivity();
		if (activity instanceof DialogInterface.OnDismissListener) {
			((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}
}
