/*
 * Fills the new-member form, checks the duplicate-e-mail message shown when the e-mail field loses
 * focus, and checks that a password mismatch stops the sign-up. It then checks the member that the
 * server stores once the form is accepted. Server answers arrive on other threads, so waitFor
 * polls the message view or the dialog text.
 */
package com.norladex.chasephoto.UI.Member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.norladex.chasephoto.R;
import com.norladex.chasephoto.server.ShopState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the new-member form, its checks, the e-mail check on leaving the field, and the stored member. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends MemberTestBase {

    static void type(RegisterActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Focus to the field, then away from it, as a user tapping the next field does. */
    static void leave(RegisterActivity a, int id) {
        // Focus always moves to NewMemberName, so calling this with NewMemberName itself would not
        // take focus away from the field.
        View v = a.findViewById(id);
        v.requestFocus();
        a.findViewById(R.id.NewMemberName).requestFocus();
    }

    @Test
    public void registersMemberAfterChecks() throws Exception {
        server.addMember("taken@example.com", "pw1234", "已註冊");
        final RegisterActivity a = keep(Robolectric.buildActivity(RegisterActivity.class).setup()).get();
        final TextView dupMsg = (TextView) a.findViewById(R.id.EmailDuplicateErrMSG);

        // a taken e-mail is reported when the field loses focus, a free one clears the message
        type(a, R.id.NewMemberEmail, "taken@example.com");
        leave(a, R.id.NewMemberEmail);
        // The duplicate check asks the server, so the message view is polled until it shows.
        waitFor(() -> dupMsg.getVisibility() == View.VISIBLE);
        assertEquals("Email地址已經被申請了喔！", dupMsg.getText().toString());
        type(a, R.id.NewMemberEmail, "new@example.com");
        leave(a, R.id.NewMemberEmail);
        waitFor(() -> dupMsg.getVisibility() == View.GONE);

        type(a, R.id.NewMemberPassword, "abc123");
        type(a, R.id.NewMemberPasswordAgain, "abc124");
        type(a, R.id.NewMemberName, "林小美");
        ((RadioButton) a.findViewById(R.id.radioButtonFemale)).setChecked(true);
        type(a, R.id.NewMemberBirthYear, "85");
        ((Spinner) a.findViewById(R.id.SpinnerMonth)).setSelection(2);
        ((Spinner) a.findViewById(R.id.SpinnerDay)).setSelection(6);
        type(a, R.id.NewMemberPhoneCell, "0912345678");
        ((Spinner) a.findViewById(R.id.MemberAddressCitySpinner)).setSelection(2);
        // Lets posted work from the city choice run before an area is chosen from the area
        // spinner.
        idle();
        ((Spinner) a.findViewById(R.id.MemberAddressAreaSpinner)).setSelection(1);
        type(a, R.id.editText_road, "台灣大道");
        type(a, R.id.editText_ext, "1號");
        idle();

        // the mistake: the two passwords differ
        a.findViewById(R.id.button_confirm).performClick();
        // The mismatch is caught before any request, so one idle is enough to show its dialog.
        idle();
        assertEquals("密碼兩次輸入不同，請確認", dialogText());
        // No member is created for the new address while the passwords differ.
        assertNull(server.member("new@example.com"));

        type(a, R.id.NewMemberPasswordAgain, "abc123");
        a.findViewById(R.id.button_confirm).performClick();
        waitFor(() -> "申請成功!".equals(dialogText()));

        ShopState.Member m = server.member("new@example.com");
        assertEquals("abc123", m.password);
        assertEquals("F", m.sex);
        // The year "85" becomes "085", month index 2 becomes "03" and day index 6 becomes "07",
        // which gives "0850307".
        assertEquals("0850307", m.birthday);
        assertEquals("0912345678", m.mobile);
        // The stored city field joins the chosen city and area with "###", while the full address
        // joins city, area, road and number with no separator.
        assertEquals("台中市###西屯區", m.addrCity);
        assertEquals("台中市西屯區台灣大道1號", m.addrFull);
        assertEquals("台灣大道", m.addrRoad);
    }
}
