/*
 * Base activity that gives subclasses form validation and small helpers. isValid on
 * TextInputLayouts picks its rule set only by how many layouts are passed: five means the first
 * registration step, one the second step, two the sign-in form, and any other count passes
 * unchecked. Each check marks the first failing field with an error message and stops, after
 * clearing errors on the fields that passed before it.
 */
package net.pelvevel.isporty;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

import net.pelvevel.isporty.chat.PublicFunctions;

public abstract class BaseActivity extends AppCompatActivity {
    PublicFunctions pf = new PublicFunctions();


    public PublicFunctions pf() {
        return pf;
    }


    /**
     * Fails if any field has fewer than 3 characters; an empty argument list returns true.
     */
    protected boolean isValid(AppCompatEditText... inputs) {

        for (AppCompatEditText input : inputs) {
            if (input.getText().length() < 3) {
                return false;
            }
        }
        return true;
    }

    protected boolean isValid(TextInputLayout... inputs) {


        TextInputLayout[] all = inputs.clone();


        if (all.length == 5) {
            //REGISTRATION- PHASE ONE
            return regPhaseOne(all);
        } else if (all.length == 1) {
            //REGISTRATION- PHASE TWO
            return regPhaseTwo(all);

        } else if (all.length == 2) {
            //SIGN IN FORM
            //EMPTY FIELDS VALIDATION
            for (TextInputLayout input : all) {
                // Fields after the first empty one keep whatever error state they had, since the
                // loop returns at once.
                if (input.getEditText().getText().length() == 0) {

                    input.setErrorEnabled(true);
                    input.setError("Field is Empty");
                    return false;

                } else {

                    input.setErrorEnabled(false);
                }

            }
        }


        return true;
    }

    private boolean regPhaseOne(TextInputLayout[] all) {

        //REGISTRATION- PHASE ONE OF REGISTRATION ACTIVITY
        //EMPTY FIELDS VALIDATION

        for (TextInputLayout input : all) {
            if (input.getEditText().getText().length() == 0) {
                //FIELD IS EMPTY
                input.setErrorEnabled(true);
                input.setError("Field is Empty");

                return false;
            } else {

                input.setErrorEnabled(false);

            }

        }


        //email validation
        TextInputLayout emailInputLayout = all[3];

        // The email is checked only after all five fields are non-empty, and it must be the fourth
        // argument.
        if (!isValidEmail(emailInputLayout.getEditText().getText().toString())) {
            //INPUT EMAIL ADDRESS IS NOT VALID EMAIL
            emailInputLayout.setErrorEnabled(true);
            emailInputLayout.setError("Enter Valid Email Address");

            return false;
        } else {

            emailInputLayout.setErrorEnabled(false);
        }


        //password validation
        TextInputLayout passwordInputLayout = all[4];

        // The password, fifth in order, needs 6 or more characters, so "abcde" passes the empty
        // check but fails here.
        if (passwordInputLayout.getEditText().getText().length() < 6) {
            //PASSWORD IS TOO SHORT
            passwordInputLayout.setErrorEnabled(true);
            passwordInputLayout.setError("Password at least 6 Characters");

            return false;
        } else {

            passwordInputLayout.setErrorEnabled(false);
        }


        return true;
    }

    private boolean regPhaseTwo(TextInputLayout[] all) {

        if (all[0].getEditText().getText().length() == 0) {
            //FIELD IS EMPTY

            all[0].setErrorEnabled(true);
            all[0].setError("Field is Empty");

            return false;
        } else {

            all[0].setErrorEnabled(false);

        }

        return true;
    }

    //UTILITIES

    protected boolean isValidPhone(String phone) {
        // Shows a toast on failure as a side effect, unlike isValidEmail, which only returns the
        // result.
        boolean check = !TextUtils.isEmpty(phone) && android.util.Patterns.PHONE.matcher(phone)
                .matches();
        if (!check) {
            Toast.makeText(this, "Enter Valid Phone Number", Toast.LENGTH_SHORT).show();
        }
        return check;
    }

    protected boolean isValidEmail(String email) {

        // Null or empty text fails before the pattern is tried.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(
                email)
                .matches();

    }


    protected void setBakListener(View view){
        // A click on the given view acts like the system Back button.
        view.setOnClickListener(v -> onBackPressed());
    }

}
